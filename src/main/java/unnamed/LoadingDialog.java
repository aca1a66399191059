package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;

/**
 * The "loading" spinner with its message.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_with_bg);
        setContentView(R.layout.dialog_loading);
        // Back does not close it, so the caller has to dismiss it.
        setCancelable(false);
        messageView = findViewById(R.id.tvLoadingMessage);
    }

    public TextView getMessageView() {
        return messageView;
    }

    /** Shows the dialog over a full-screen activity without bringing back the system bars. */
    @Override
    public void show() {
        // Not focusable while it shows, so its window does not bring back the system bars. The
        // immersive flags go on the decor view after show, then focus is allowed again so the
        // dialog takes input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /** Shows the dialog as an ordinary one, over a screen that keeps its system bars. */
    public void showNormal() {
        // Keeps the window's default flags and system UI.
        super.show();
    }
}
