/*
 * A dialog that shows an update's title and description, then reports download progress through
 * updateProgress().
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;

/**
 * An update's title and description with its download progress.
 */
public class UpdateProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView progressText;

    public UpdateProgressDialog(Context context, int themeResId, String title, String description) {
        super(context, themeResId);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.tvUpdateTitle)).setText(title);
        ((TextView) findViewById(R.id.tvUpdateDesc)).setText(description);
        progressBar = findViewById(R.id.pbUpdate);
        progressText = findViewById(R.id.tvUpdateProgress);
    }

    /**
     * Takes a percentage and gives the same number to the bar; the text appends a percent sign, so
     * 42 shows as 42%. It touches views, so it must be called on the main thread.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }
}
