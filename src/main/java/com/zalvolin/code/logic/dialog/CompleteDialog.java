/*
 * Full-screen result dialog with a white background. It reports reset, next and close clicks to
 * the CompleteActionListener given at construction. Callers can set the currency count and the
 * reset and next labels once onCreate has bound the views. show() enters immersive mode and
 * consumes back and home key releases, so the back key does not close it. dismiss() also releases
 * the shared static mediaPlayer when one is set.
 */
package com.zalvolin.code.logic.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;

/**
 * 完成对话框
 */
public class CompleteDialog extends Dialog {

    public CompleteActionListener listener;

    /**
     * Assigned by CompleteDialog_ViewBinding during onCreate, which the first show() runs; until
     * then they are null, so the setters below work only after the dialog has been shown.
     */
    public ImageView ivClose, ivAddCurrency, ivAddCurrency2, ivAddCurrency3,
            ivStarsLeft, ivStarsMiddle, ivStarsRight, ivCurrency;
    public TextView tvTime, tvReset, tvNext, tvCurrency;

    public CompleteDialog(@NonNull Activity activity, CompleteActionListener listener) {
        super(activity, R.style.dialog_fullscreen);
        this.listener = listener;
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
     * Null or empty text leaves the current label unchanged; the same holds for setResetText.
     */
    public void setNextText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvNext.setText(text);
        }
    }

    public void setResetText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvReset.setText(text);
        }
    }

    /**
     * No ids are given here; the binding class attaches this handler to ivClose, clReset and
     * clNext. Each case forwards to listener, which must be non-null.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                listener.onClose();
                break;
            case R.id.clReset:
                listener.onReset();
                break;
            case R.id.clNext:
                listener.onNext();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_complete);
        ButterKnife.bind(this);

        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        getWindow().setWindowAnimations(R.style.dialog_fade);
        // The close icon is hidden when the dialog is created, so onClose can fire only after
        // something makes ivClose visible again.
        ivClose.setVisibility(View.GONE);
    }

    /**
     * Shows count as plain decimal text; for example, 12 is shown as "12".
     */
    public void setCurrency(int count) {
        tvCurrency.setText(String.valueOf(count));
    }

    /**
     * Static, so a single player is shared by every instance, and whichever dialog is dismissed
     * first releases it.
     */
    public static MediaPlayer mediaPlayer;
    @Override
    public void dismiss() {
        // The player is set to null after release, so a later dismiss skips it instead of
        // releasing it twice.
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        hideSystemUi(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Consumes the key-up of back and home. A dialog is cancelled on the back key-up, so back
        // no longer closes it; key-down events and all other keys pass through.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        });
    }

    public interface CompleteActionListener {
        void onReset();

        void onNext();

        void onClose();
    }
}
