/*
 * Shows one picture full screen in a dialog. The picture is a local file or a URL, depending on
 * which constructor was used. onCreate loads it through ImageLoader, falls back to the art card
 * drawable when loading fails, and closes the dialog when the picture is tapped.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvolin.code.ai21.R;

import java.io.File;

/**
 * Shows a picture of the child's work (a file or a URL) over the whole screen; a tap closes it.
 */
public class CropDialog extends Dialog {
    private final Activity activity;
    private final File file;
    private final String url;

    public CropDialog(Activity activity, File file) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.file = file;
        this.url = null;
    }

    public CropDialog(Activity activity, String url) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.file = null;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crop);
        // The window is sized after setContentView, so the dialog fills the screen whatever size
        // the layout would take.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView image = findViewById(R.id.ivImage);
        // Each constructor sets exactly one of file and url, so a non-null file picks the file and
        // otherwise the URL is loaded.
        ImageLoader loader = file != null ? ImageLoader.with(activity).load(file) : ImageLoader.with(activity).load(url);
        loader.error(R.drawable.art_card).into(image);
        image.setOnClickListener(v -> dismiss());
    }
}
