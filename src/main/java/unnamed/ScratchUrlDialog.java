package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalvolin.code.common.bean.ScratchURLData;
import com.zalvolin.code.scratch.activity.ScratchActivity;

/**
 * A project shown in the Scratch page, as its data asks (player only, for a homework's picture).
 */
public class ScratchUrlDialog extends BaseDialog {
    public final WebView webView;

    public ScratchUrlDialog(Activity activity, ScratchURLData data) {
        super(activity);
        webView = new WebView(activity);
        // The Scratch page needs JavaScript to run.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // Set after setContentView, so the dialog fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.loadUrl(ScratchActivity.pageUrl(data, null));
    }
}
