/*
 * Shows dialogs in the app's dialog style while keeping the activity's immersive full-screen look.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zalvolin.code.ai21.R;

/**
 * A dialog over the app's full-screen activities: it shows without bringing back the system bars.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        this(context, R.style.dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The window is unfocusable while it is added, so showing it does not bring the system
        // bars back. The immersive flags then go on the dialog's own decor view, and focus is
        // restored last so the dialog can take input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
