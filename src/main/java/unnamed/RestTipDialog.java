/*
 * A dialog on the shared dialog_tip layout that shows a message, or a default rest prompt when
 * none is given, with the cancel button hidden so only confirm remains. Confirm dismisses the
 * dialog first and then calls the listener, if one has been set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;

/**
 * Asks the child to take a rest; its one button closes it.
 */
public class RestTipDialog extends Dialog {
    private RestTipListener listener;

    public interface RestTipListener {
        void onConfirm();
    }

    public RestTipDialog(Context context) {
        this(context, "学习较长时间了，休息一下吧~");
    }

    public RestTipDialog(Context context, String message) {
        super(context, R.style.dialog_with_bg);
        setContentView(R.layout.dialog_tip);
        // Back presses and outside taps cannot close it, so the confirm button is the only way
        // out.
        setCancelable(false);
        ((TextView) findViewById(R.id.tvTipMessage)).setText(message);
        findViewById(R.id.btnTipCancel).setVisibility(View.GONE);
        findViewById(R.id.btnTipConfirm).setOnClickListener(v -> {
            dismiss();
            // The listener is read at click time, so it may be set after construction; with none
            // set, the click just dismisses.
            if (listener != null) listener.onConfirm();
        });
    }

    public void setListener(RestTipListener listener) {
        this.listener = listener;
    }
}
