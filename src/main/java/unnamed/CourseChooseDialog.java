/*
 * Lists the given courses as rows built when the dialog is first created, each row showing the
 * course name. Rows of locked courses are disabled, so their click handler never runs. An enabled
 * row passes its course to the listener, if one is set, and then closes the dialog. The close icon
 * dismisses without a choice.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.CourseBean;

import java.util.List;

/**
 * The course picker of the course and level screens: one row per course; a tap on a row hands that course to
 * the listener and closes. A locked course (lock_status 0) can't be picked.
 */
public class CourseChooseDialog extends Dialog {
    public interface OnCourseSelectedListener {
        void onCourseSelected(CourseBean course);
    }

    private final List<CourseBean> courses;
    private OnCourseSelectedListener listener;

    public CourseChooseDialog(Context context, List<CourseBean> courses) {
        super(context, R.style.dialog);
        this.courses = courses;
    }

    public void setOnCourseSelectedListener(OnCourseSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_choose);
        LinearLayout list = findViewById(R.id.llCourses);
        for (CourseBean course : courses) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_choose_row, list, false);
            row.setText(course.getCourse_name());
            // lock_status 0 disables the row, and a disabled view receives no clicks.
            row.setEnabled(course.getLock_status() != 0);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCourseSelected(course);
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
            });
            list.addView(row);
        }
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
    }
}
