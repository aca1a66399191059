/*
 * Card list of expand courses, with name, details and picture bound through CardAdapter. A tap
 * starts LevelActivity for that course.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zalvolin.code.common.bean.ExpandCourseBean;
import com.zalvolin.code.scratch.activity.LevelActivity;

import java.util.List;

/**
 * The expand courses; a tap opens the level screen on the expand course's own courses.
 */
public class ExpandLessonAdapter extends CardAdapter<ExpandCourseBean> {

    public ExpandLessonAdapter(Context context, List<ExpandCourseBean> courses) {
        super(context, courses);
    }

    @Override
    protected void bind(Holder holder, ExpandCourseBean course) {
        holder.name.setText(course.getSetmeal_name());
        holder.info.setText(course.getSetmeal_details());
        picture(holder, course.getSetmeal_picture());
    }

    @Override
    protected void onClick(ExpandCourseBean course, int position) {
        // The course's setmeal uuid travels under the "course_uuid" extra, which LevelActivity
        // reads to pick its courses.
        context.startActivity(new Intent(context, LevelActivity.class).putExtra("course_uuid", course.getSetmeal_uuid()));
    }
}
