/*
 * Shows a full-screen choice dialog over a transparent background, with next and reset actions.
 * The caller stores a selection with setSelection, and the next button passes that value to the
 * listener's onNext, while reset calls onReset. show() puts the window up without focus, applies
 * the immersive flags, then restores focus and swallows back and home key releases. The dialog has
 * no countdown, so it waits for a button press.
 */
package com.zalvolin.code.art.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;

import unnamed.BaseDialog;

public class ButtonInteractDialog extends BaseDialog {

    public interface ButtonInteractListener {
        void onReset();

        void onNext(int selection);
    }

    public ButtonInteractListener listener;
    /**
     * Holds 0 until setSelection is called, and each next click sends it unchanged.
     */
    public int selection;

    public ButtonInteractDialog(Context context, ButtonInteractListener listener) {
        super(context, R.style.dialog_with_bg);
        this.listener = listener;
    }

    private void hideSystemUi(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    @OnClick({R.id.clNext, R.id.clReset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clNext: {
                listener.onNext(selection);
            }
            break;
            case R.id.clReset: {
                listener.onReset();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_button_interact);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show() {
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // As in the completion dialog, the window is added without focus and made focusable only
        // after the immersive flags are set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        hideSystemUi(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Consume back and home key releases so the dialog cannot be left that way
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME);
            }
        });
    }
}
