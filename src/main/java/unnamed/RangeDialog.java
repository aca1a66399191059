/*
 * Lists age ranges, each as a heading followed by its courses as tappable rows, with the current
 * course marked. setCurrent stores the mark in the course beans themselves. fill() rebuilds the
 * rows from those beans, so a mark set before or after the dialog is created is drawn either way.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.bean.ArtAgeBean;

import java.util.List;

/**
 * The gallery's age-range picker: each age range with its courses under it, the current course marked; a
 * tap on a course hands its range and the course to the listener and closes.
 */
public class RangeDialog extends Dialog {
    public interface OnRangeSelectedListener {
        void onRangeSelected(String rangeLevel, int ageRangeId, ArtAgeBean.CourseListBean course);
    }

    private final List<ArtAgeBean> ranges;
    private OnRangeSelectedListener listener;
    /**
     * Null until onCreate, which is how setCurrent knows whether rows exist yet.
     */
    private LinearLayout list;

    public RangeDialog(Activity activity, List<ArtAgeBean> ranges) {
        super(activity, R.style.dialog);
        this.ranges = ranges;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the course now shown. */
    public void setCurrent(String rangeLevel, String courseName) {
        // Changes the caller's beans in place: a course is checked only when both its range level
        // and its name match, so setCurrent("L2", "Birds") clears a course called Birds in range
        // L1.
        for (ArtAgeBean range : ranges) {
            if (range.getCourse_list() != null) {
                for (ArtAgeBean.CourseListBean course : range.getCourse_list()) {
                    course.setChecked(TextUtils.equals(rangeLevel, range.getRange_level())
                            && TextUtils.equals(courseName, course.getCourse_name()));
                }
            }
        }
        // Before onCreate only the flags change, and onCreate's own fill() draws them.
        if (list != null) {
            fill();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_range);
        list = findViewById(R.id.llRanges);
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        fill();
    }

    private void fill() {
        // Clears the old rows first, so filling again after setCurrent does not add a second copy.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ArtAgeBean range : ranges) {
            // Range headings are plain text views with no click listener.
            TextView title = new TextView(getContext());
            title.setText(range.getRange_level() + " " + range.getRange_name());
            list.addView(title);
            // A range with a null course list shows its heading and no rows.
            if (range.getCourse_list() == null) {
                continue;
            }
            for (ArtAgeBean.CourseListBean course : range.getCourse_list()) {
                TextView row = (TextView) inflater.inflate(R.layout.item_choose_row, list, false);
                row.setText(course.getCourse_name());
                // The checked flag becomes the row's selected state, which the row layout can draw
                // as the mark.
                row.setSelected(course.isChecked());
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        // Reports the range level, the range id and the course bean, then closes
                        // the dialog.
                        listener.onRangeSelected(range.getRange_level(), range.getId(), course);
                    }
                    dismiss();
                });
                list.addView(row);
            }
        }
    }
}
