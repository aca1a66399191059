/*
 * A dialog with camera, album and cancel choices. The first two close the dialog and call the
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;

/**
 * Asks where a new photo comes from: the camera or the album.
 */
public class PhotoPickerDialog extends Dialog {
    private Listener listener;

    public interface Listener {
        void onAlbumClick();

        void onCameraClick();
    }

    public PhotoPickerDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_pick);
        TextView camera = findViewById(R.id.tvPickFirst);
        TextView album = findViewById(R.id.tvPickSecond);
        camera.setText("拍照");
        album.setText("从相册选择");
        camera.setOnClickListener(v -> {
            // Dismisses before the callback, so the callback may open the camera or album screen
            // right away.
            dismiss();
            if (listener != null) listener.onCameraClick();
        });
        album.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onAlbumClick();
        });
        // Cancel only closes the dialog; the listener hears nothing.
        findViewById(R.id.tvPickCancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Optional; with no listener set, a choice just closes the dialog.
     */
    public void setOnPickListener(Listener listener) {
        this.listener = listener;
    }
}
