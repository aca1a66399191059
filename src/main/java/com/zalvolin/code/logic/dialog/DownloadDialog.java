/*
 * Dialog that starts a download and shows its progress. Tapping ivDownload swaps the button for
 * the progress view and the downloading image, calls DownloadActionListener.onDownload and sets
 * downloading. The caller then drives the view through setMaxProgress and setProgress. Before
 * downloading is set, ivBack finishes the current activity through ActivityWatcher; after that it
 * does nothing. show() enters immersive mode and installs a key listener that consumes back and
 * home releases.
 */
package com.zalvolin.code.logic.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.RundProgressView;

import unnamed.ActivityWatcher;

/**
 * 下载使用对话框
 */
public class DownloadDialog extends Dialog {

    public DownloadActionListener listener;

    /**
     * Becomes true once the download button is tapped, which stops ivBack from finishing the
     * activity.
     */
    public boolean downloading=false;

    @BindView(R.id.ivDownloading)
    public ImageView ivDownloading;
    @BindView(R.id.ivComplete)
    public ImageView ivComplete;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivDownload)
    public ConstraintLayout ivDownload;
    @BindView(R.id.rvProgress)
    public RundProgressView rvProgress;

    public DownloadDialog(@NonNull Activity activity, DownloadActionListener listener) {
        super(activity, R.style.dialog);
        this.listener = listener;
    }

    /**
     * Returns true for a back or home key-up whether or not downloading is set, so the back key
     * never cancels this dialog; every other key or action returns false.
     */
    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                if (downloading){
                 return true;
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public final void hideSystemUi(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
    }

    /**
     * Wraps onKey as the dialog's OnKeyListener; show() calls it after the window is displayed.
     */
    public final void installKeyListener() {
        setOnKeyListener((dialog, keyCode, event) -> onKey(dialog, keyCode, event));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_download);
        ButterKnife.bind(this);

        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        // The window is added as non-focusable, so showing it does not bring back the hidden
        // system bars. The immersive flags are set on the decor view before focus is allowed
        // again.
        getWindow().setBackgroundDrawableResource(R.color.transparent70);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        hideSystemUi(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        installKeyListener();
    }

    /**
     * postInvalidate posts the redraw to the UI thread, so progress updates may come from another
     * thread.
     */
    public void setProgress(int progress) {
        rvProgress.setCurrentProgress(progress);
        rvProgress.postInvalidate();
    }

    /**
     * Unlike setProgress, this requests no redraw.
     */
    public void setMaxProgress(int maxProgress){
        rvProgress.setMaxProgress(maxProgress);
    }

    /**
     * The binding class attaches this handler to ivDownload and ivBack.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDownload:
                rvProgress.setVisibility(View.VISIBLE);
                ivDownloading.setVisibility(View.VISIBLE);
                // Hiding the download container also stops further taps on it, so onDownload is
                // not called twice from this button.
                ivDownload.setVisibility(View.GONE);
                listener.onDownload();
                downloading=true;
                break;
            case R.id.ivBack:
                if (!downloading){
                    // Finishes the host activity but does not dismiss the dialog itself.
                    ActivityWatcher.getInstance().finishCurrent();
                }
                break;
        }
    }

    public interface DownloadActionListener {
        void onDownload();
    }
}
