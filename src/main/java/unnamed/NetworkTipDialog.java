/*
 * A dialog with a message and two buttons. Each button closes the dialog and then calls the
 * listener. An optional fullscreen mode hides the system bars while the dialog is shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;

/**
 * Tells the user that the device is offline; confirm leads to the Wi-Fi settings.
 */
public class NetworkTipDialog extends Dialog {
    private final TextView messageView;
    private boolean fullscreen;
    private OnActionListener listener;

    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }

    public NetworkTipDialog(Context context) {
        // Uses the dialog_with_bg style; the layout and both buttons are wired in the constructor,
        // so setMessage works before show().
        super(context, R.style.dialog_with_bg);
        setContentView(R.layout.dialog_tip);
        messageView = findViewById(R.id.tvTipMessage);
        findViewById(R.id.btnTipCancel).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener may safely open
            // another screen or dialog.
            dismiss();
            if (listener != null) listener.onCancel();
        });
        findViewById(R.id.btnTipConfirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Takes effect only on the next show(); a dialog already showing keeps its current window
     * flags.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (fullscreen) {
            // Added before super.show() so the window is created without the status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.show();
        if (fullscreen) {
            // Set after show(), once the decor view exists; sticky immersive hides navigation and
            // status bars, and a swipe reveals them only for a moment.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
