package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The loading dialog of the video screens, which wait in it for their video: when the video is still not ready
 * LOAD_TIMEOUT_MS after the dialog showed, the dialog closes and its listener hears that loading failed.
 */
public class VideoLoadingDialog extends LoadingDialog {
    public static final long LOAD_TIMEOUT_MS = 15000;

    public interface LoadErrorListener {
        void onLoadError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadErrorListener listener;
    private final Runnable timeout = () -> {
        // Only a dialog that is still showing reports a failure.
        if (isShowing()) {
            dismiss();
            if (listener != null) listener.onLoadError();
        }
    };

    public VideoLoadingDialog(Context context) {
        super(context);
    }

    public void setLoadErrorListener(LoadErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Calling show() again restarts the 15-second wait instead of adding a second timer.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, LOAD_TIMEOUT_MS);
    }

    @Override
    public void dismiss() {
        // Removed first, so a dismiss before the timeout never leads to onLoadError.
        handler.removeCallbacks(timeout);
        super.dismiss();
    }
}
