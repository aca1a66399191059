/*
 * A yes/no dialog on the dialog_tip layout that shows a message and reports which button was
 * tapped to an optional listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;

/**
 * Asks the user to confirm a step (leaving a lesson, logging out, updating); the listener hears the answer.
 */
public class ExitConfirmDialog extends Dialog {
    private ExitConfirmListener listener;

    public interface ExitConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ExitConfirmDialog(Context context, int themeResId) {
        // Without a message, the default exit question is shown.
        this(context, themeResId, "确定要退出吗？");
    }

    public ExitConfirmDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tvTipMessage)).setText(message);
        findViewById(R.id.btnTipCancel).setOnClickListener(v -> {
            // The dialog closes before the listener runs; with no listener set, either button only
            // closes it.
            dismiss();
            if (listener != null) listener.onCancel();
        });
        findViewById(R.id.btnTipConfirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });
    }

    public void setListener(ExitConfirmListener listener) {
        this.listener = listener;
    }
}
