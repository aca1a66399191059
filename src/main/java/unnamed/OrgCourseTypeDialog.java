/*
 * Lists course types as tappable rows in a dialog. A tap reports the chosen type to the listener,
 * if any, and then closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.OrgCourseTypeBean;

import java.util.List;

/**
 * The picker of the organisation's course types: one row per type; a tap hands that type to the listener and
 * closes.
 */
public class OrgCourseTypeDialog extends Dialog {
    public interface OnSelectListener {
        void onSelect(OrgCourseTypeBean type);
    }

    private final List<OrgCourseTypeBean> types;
    private OnSelectListener listener;

    public OrgCourseTypeDialog(Context context, List<OrgCourseTypeBean> types) {
        super(context, R.style.dialog);
        // Kept until onCreate, where the rows are built; changes to the list after the first show
        // do not reach the rows.
        this.types = types;
    }

    /**
     * Read at tap time, so it can be set before or after the dialog is shown.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_choose);
        LinearLayout list = findViewById(R.id.llCourses);
        // One row per type, in list order; an empty list leaves only the close button.
        for (OrgCourseTypeBean type : types) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_choose_row, list, false);
            row.setText(type.getType_name());
            row.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    listener.onSelect(type);
                }
                dismiss();
            });
            list.addView(row);
        }
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
    }
}
