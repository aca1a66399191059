/*
 * Shows a full-screen reminder that cannot be cancelled and loops the hint video from the eye-care
 * setting, which is stored as JSON in preferences. When there is no setting or no hint video, the
 * video view is hidden. The continue button only notifies the listener. The dialog does not
 * dismiss itself, so the listener decides what happens next. Callers can pause and resume playback
 * around their own lifecycle.
 */
package com.zalvolin.code.scratch.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.EyeCareBean;

import unnamed.AppConfig;
import unnamed.GsonHelper;
import unnamed.SpUtils;

/**
 * The eye-care reminder: plays the stored setting's hint video until the child chooses to go on.
 */
public class EyeCareDialog extends Dialog {
    private final VideoView videoView;
    private OnContinueListener listener;

    public interface OnContinueListener {
        void onContinue();
    }

    public EyeCareDialog(Context context) {
        super(context, R.style.dialog_with_bg);
        setContentView(R.layout.dialog_eye_care);
        setCancelable(false);
        videoView = findViewById(R.id.vvEyeCare);
        String data = SpUtils.getString(AppConfig.eyeCareKey);
        // An empty stored string skips parsing and is treated as no setting.
        EyeCareBean bean = TextUtils.isEmpty(data) ? null : new GsonHelper().fromJson(data, EyeCareBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getHint_video())) {
            videoView.setVideoPath(bean.getHint_video());
            // Looping can only be set once the media is prepared.
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        } else {
            // With the view gone, resumePlayback never calls start on a view with no path.
            videoView.setVisibility(View.GONE);
        }
        findViewById(R.id.btnEyeCareContinue).setOnClickListener(v -> {
            // With no listener the tap does nothing and the dialog stays open.
            if (listener != null) listener.onContinue();
        });
    }

    public void setOnContinueListener(OnContinueListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The immersive flags are applied again on every show, and then the video starts if it is
        // visible.
        applyImmersiveMode();
        resumePlayback();
    }

    public void pausePlayback() {
        videoView.pause();
    }

    public void resumePlayback() {
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.start();
        }
    }

    public void applyImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
