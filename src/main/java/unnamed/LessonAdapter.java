/*
 * Fills each card that CardAdapter supplies with the lesson's name and picture. On a tap it starts
 * LessonSectionActivity with extras that identify the course and the kind of lesson.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zalvolin.code.common.bean.LessonBean;
import com.zalvolin.code.scratch.activity.LessonSectionActivity;

import java.util.List;

/**
 * The lessons of a course in the lesson centre; a tap opens the lesson's sections.
 */
public class LessonAdapter extends CardAdapter<LessonBean> {
    /**
     * One uuid for the whole list; every lesson opens under this same course.
     */
    private final String courseUuid;

    public LessonAdapter(Context context, List<LessonBean> lessons, String courseUuid) {
        super(context, lessons);
        this.courseUuid = courseUuid;
    }

    @Override
    protected void bind(Holder holder, LessonBean lesson) {
        holder.name.setText(lesson.getName());
        picture(holder, lesson.getImage_url());
    }

    @Override
    protected void onClick(LessonBean lesson, int position) {
        // Only the course uuid and the tapped lesson's type go along; the lesson's own data and
        // its position are not passed.
        context.startActivity(new Intent(context, LessonSectionActivity.class)
                .putExtra("courseUuid", courseUuid)
                .putExtra("type", lesson.getType()));
    }
}
