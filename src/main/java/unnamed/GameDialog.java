package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.logic.bean.AddGoldCoinBean;
import com.zalvolin.code.logic.bean.LevelEndDTO;
import com.zalvolin.code.logic.bean.LogicLevelBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The thinking test's game: its H5 page from the app's local web server, full screen over the intro clip. The
 * page stays hidden until startGame. The page talks to the app as the video screens' games do ("android"):
 * addGoldCoin(stars, gameIndex, isLastTest) gives the child a coin a star, exitGame() says the game is over,
 * which closes the dialog and confirms; the close button cancels. The app talks to the page with
 * window.android.sendMessage(type[, data]): 5 the game to play, 6 the child's coins, 10 start.
 */
public class GameDialog extends BaseDialog {
    public interface GameListener {
        void onConfirm();

        void onCancel();
    }

    private final String url;
    private final String gameIndex;
    private String sectionUuid;
    private int testId;
    private LogicLevelBean.SectionListBean section;
    private GameListener listener;
    private WebView webView;
    private boolean started;

    /** The page at url plays the test (its think test id) of the section (sectionUuid) from its game gameIndex. */
    public GameDialog(Context context, String url, String sectionUuid, int testId, String gameIndex) {
        // The page starts hidden and is only loaded by loadGame.
        super(context, R.style.dialog_game);
        this.url = url;
        this.sectionUuid = sectionUuid;
        this.testId = testId;
        this.gameIndex = gameIndex;
    }

    public void setSectionBean(LogicLevelBean.SectionListBean section) {
        this.section = section;
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back and taps outside do not close it; only the close button or the page's exitGame do.
        setCancelable(false);
        webView = findViewById(R.id.gameWebView);
        if (section != null) {
            ((TextView) findViewById(R.id.tvGameTitle)).setText(section.getSection_name());
        }
        findViewById(R.id.ivGameClose).setOnClickListener(v -> {
            // Closed first, then cancelled; a missing listener just closes it.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    /** Loads the page (with the test's section and id) into the dialog, which must be showing. */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void loadGame(String url, String sectionUuid, int testId) {
        this.sectionUuid = sectionUuid;
        this.testId = testId;
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the page's links inside the WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(url);
    }

    /** Shows the page and starts its game, with the child's coins. */
    public void startGame() {
        started = true;
        webView.setVisibility(View.VISIBLE);
        // The game index is sent quoted as a string, e.g. "2" gives sendMessage(5,"2"); the coin
        // count unquoted, e.g. sendMessage(6,12). Game and coins go before start (10).
        send("5,\"" + gameIndex + "\"");
        send("6," + AppConfig.goldCoinNum);
        send("10");
    }

    /** Plays the game again from its start. */
    public void reset() {
        // Reloads the url given to the constructor, not one later passed to loadGame.
        show();
        webView.loadUrl(url);
        startGame();
    }

    /** The screen is back in front: the page goes on. */
    public void resume() {
        webView.onResume();
        // Before startGame the page stays hidden even when the screen comes back.
        if (started) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    private void send(String args) {
        // A javascript: URL runs the call inside the page.
        webView.loadUrl("javascript:window.android.sendMessage(" + args + ")");
    }

    /** The page's game won stars: a coin each for the child (is_last_test: the last game of the test). */
    @JavascriptInterface
    public void addGoldCoin(int num, int index, int lastTest) {
        LevelEndDTO dto = new LevelEndDTO(sectionUuid, num);
        // The server takes the test id as a string.
        dto.setTest_id(String.valueOf(testId));
        dto.setGame_index(index);
        dto.setIs_last_test(lastTest);
        ApiClient.getInstance().addGoldCoin(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AddGoldCoinBean>() {
                    @Override
                    public void onSuccess(AddGoldCoinBean bean) {
                        // The server's count replaces the local one, which the next startGame
                        // sends to the page.
                        AppConfig.goldCoinNum = bean.getGold_count();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // A failed award is only logged; the game goes on.
                        Logger.warn("GameDialog", "addGoldCoin " + code + " " + msg);
                    }
                });
    }

    /** The page's game is over: the dialog closes and the test is done. */
    @JavascriptInterface
    public void exitGame() {
        // Bridge calls come off the main thread; post moves the dismiss and the listener onto it.
        webView.post(() -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
