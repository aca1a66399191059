/*
 * A two-choice dialog reusing dialog_pick for boy or girl, with a cancel that only closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;

/**
 * Lets the user pick the child's gender; the listener gets "boy" or "girl".
 */
public class GenderPickerDialog extends Dialog {
    private OnGenderSelectedListener listener;

    public interface OnGenderSelectedListener {
        void onGenderSelected(String gender);
    }

    public GenderPickerDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_pick);
        TextView boy = findViewById(R.id.tvPickFirst);
        TextView girl = findViewById(R.id.tvPickSecond);
        boy.setText("男孩");
        girl.setText("女孩");
        boy.setOnClickListener(v -> pick("boy"));
        girl.setOnClickListener(v -> pick("girl"));
        findViewById(R.id.tvPickCancel).setOnClickListener(v -> dismiss());
    }

    public void setOnGenderSelectedListener(OnGenderSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Closes first, then reports the fixed key "boy" or "girl" rather than the label shown.
     * Without a listener, a pick only closes the dialog.
     */
    private void pick(String gender) {
        dismiss();
        if (listener != null) listener.onGenderSelected(gender);
    }
}
