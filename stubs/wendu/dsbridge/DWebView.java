/*
 * Stand-in for DSBridge's DWebView (wendu.dsbridge), which no registry here serves. The app uses it only as the
 * WebView it is: pages talk to the app through the JavaScript interfaces the screens add.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DWebView extends WebView {
    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
