/*
 * Shows one submitted homework project and the teacher's review of it, and lets the user open the
 * project in the Scratch editor or a player dialog and replay the audio comment. The record
 * arrives as a serializable Intent extra and is read in onDataReady, which fills the bound views
 * and, when an audio URL exists, starts an AudioPlayer at once. The player reports back through
 * the PlaybackListener callbacks: onStateChanged sets the prepared flag and drives the speaker
 * animation, and onDurationChanged writes the length label. The views must be bound in initViews
 * before onDataReady touches them, and the player is released in onDestroy.
 */
package com.zalvolin.code.scratch.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.ScratchURLData;
import com.zalvolin.code.common.bean.UserProject;

import unnamed.PlaybackListener;
import unnamed.AudioPlayer;
import unnamed.PlaygroundModel;
import unnamed.ScratchUrlDialog;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;

public class TaskProjectActivity extends BaseRxActivity implements PlaybackListener {

    @BindView(R.id.ivAnswerStatus)
    public ImageView ivAnswerStatus;
    @BindView(R.id.tvTaskState)
    public TextView tvTaskState;
    @BindView(R.id.ivPicture)
    public ImageView ivPicture;
    @BindView(R.id.tvSubmitTime)
    public TextView tvSubmitTime;
    @BindView(R.id.rivTeacherIcon)
    public RoundedImageView rivTeacherIcon;
    @BindView(R.id.tvTeacherName)
    public TextView tvTeacherName;
    @BindView(R.id.tvCorrectingTime)
    public TextView tvCorrectingTime;
    @BindView(R.id.ivCorrected)
    public ImageView ivCorrected;
    @BindView(R.id.vCorrectedBg)
    public View vCorrectedBg;
    @BindView(R.id.tvSeeMore)
    public TextView tvSeeMore;
    @BindView(R.id.tvComments)
    public TextView tvComments;
    @BindView(R.id.ivPointerAudio)
    public ImageView ivPointerAudio;
    @BindView(R.id.tvAudio)
    public TextView tvAudio;
    @BindView(R.id.ivAudio)
    public ImageView ivAudio;
    @BindView(R.id.tvLevelName)
    public TextView tvLevelName;
    @BindView(R.id.llComments)
    public LinearLayout llComments;
    @BindView(R.id.tvTeacherTips)
    public TextView tvTeacherTips;

    /**
     * Frame animation taken from ivAudio's image; it stays null when the record has no audio
     * comment, which is why onStateChanged checks it before use.
     */
    public AnimationDrawable audioAnimation;
    /**
     * Created in onDataReady and set to null in onDestroy, so code that can run late, such as
     * onPause, has to check it for null.
     */
    public AudioPlayer player;

    /**
     * The record on screen, read from the "recordsBean" extra; onDataReady and every click handler
     * read from it, so the extra must be present when the activity starts.
     */
    public UserProject.RecordsBean recordsBean;
    /**
     * Becomes true once the player reports STATE_PREPARED and is never reset here; tvAudio clicks
     * use it to choose between pause/resume and a fresh play call.
     */
    public boolean prepared = false;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void loadDataInBackground() {

    }
    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, so that the bound view ids can be found
        // in it.
        setContentView(R.layout.activity_task_project);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDataReady() {
        player = new AudioPlayer();
        player.setListener(this);
        recordsBean = (UserProject.RecordsBean) getIntent().getSerializableExtra("recordsBean");
        Glide.with(this).load(recordsBean.getCheckpoint_picture()).into(ivPicture);
        Glide.with(this).load(recordsBean.getTeacher_portrait()).into(rivTeacherIcon);
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        tvTeacherName.setText(recordsBean.getTeacher_name()+"");
        tvLevelName.setText(recordsBean.getCheck_point_name()+"");
        // Only these three status strings change the header; any other value keeps whatever the
        // layout already shows.
        if (recordsBean.getAnswer_status().equals("submit")) {
            ivAnswerStatus.setBackgroundResource(R.drawable.task_project_submit);
            tvTaskState.setText("待批改");
        }else if (recordsBean.getAnswer_status().equals("correction")) {
            ivAnswerStatus.setBackgroundResource(R.drawable.task_project_correction);
            tvTaskState.setText("已点评");
            tvTaskState.setBackgroundResource(R.drawable.task_commented_bg);
            llComments.setVisibility(View.VISIBLE);
            tvTeacherTips.setVisibility(View.GONE);
        }else if (recordsBean.getAnswer_status().equals("correcting")) {
            ivAnswerStatus.setBackgroundResource(R.drawable.task_project_correcting);
            tvTaskState.setText("已点评");
            tvTaskState.setBackgroundResource(R.drawable.task_commented_bg);
            llComments.setVisibility(View.VISIBLE);
            tvTeacherTips.setVisibility(View.GONE);
        }

        // Each time line is filled only when its value is present, so a missing one keeps the
        // layout's text.
        if (recordsBean.getSubmit_time()!=null) {
            tvSubmitTime.setText("提交时间："+TimeFormatter.format(recordsBean.getSubmit_time(),"yyyy-MM-dd HH:mm:ss"));
        }
        if (recordsBean.getCorrecting_time()!=null) {
            tvCorrectingTime.setText("批改时间："+TimeFormatter.format(recordsBean.getCorrecting_time(),"yyyy-MM-dd HH:mm:ss"));
        }
        if (!TextUtils.isEmpty(recordsBean.getComments_text())) {
            tvComments.setText(recordsBean.getComments_text());
            // The check is posted because getLayout returns null until the TextView has been
            // measured and laid out; the null guard covers a view that still has no layout.
            tvComments.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = tvComments.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            // Ellipsis on the last line means the comment was cut short; e.g. a
                            // text that needs five lines in a view showing three gives
                            // ellipsisCount > 0 on line index 2, which reveals tvSeeMore.
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            if (ellipsisCount > 0) {
                                tvSeeMore.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(recordsBean.getComments_audio())) {
            tvAudio.setVisibility(View.VISIBLE);
            ivAudio.setVisibility(View.VISIBLE);
            ivPointerAudio.setVisibility(View.VISIBLE);
            // The cast expects ivAudio's image to be an AnimationDrawable; the reference is kept
            // so playback states can start and stop it.
            audioAnimation = (AnimationDrawable) ivAudio.getDrawable();
            // Playback starts as soon as the page opens; prepared stays false until the player
            // reports STATE_PREPARED.
            player.play(recordsBean.getComments_audio());
        }
    }

    @OnClick({R.id.ivBack, R.id.ivPicture,R.id.tvSeeMore,R.id.tvAudio,R.id.tvCodeEdit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCodeEdit:
                openScratchEditor("false") ;
                break;
            case R.id.ivPicture:
                showScratchUrlDialog();
                break;
            case R.id.tvAudio:
                // Before preparation a click calls play again with the same URL; after it, the
                // click only toggles between pause and resume.
                if (prepared) {
                    if (player.isPlaying()) player.pause();
                    else player.resume();
                }else {
                    player.play(recordsBean.getComments_audio());
                }
                break;
            case R.id.tvSeeMore:
                // Shows the full comment text that tvComments had to cut.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(recordsBean.getComments_text());
                builder.create().show();
                break;
        }
    }

    /**
     * The argument is passed as a string to both "isPlayerOnly" and "readOnly". The editor opens
     * the scratch code that was checked as "sb3URL", as the picture's player does.
     */
    public final void openScratchEditor(String readOnly) {
        // An empty scratch code stops here with a toast, since the editor would have nothing to
        // load.
        if (TextUtils.isEmpty(recordsBean.getScratch_code())) {
            ToastUtils.show(activityContext,"未找到配置文件地址");
            return;
        }
        Intent intent = new Intent(activityContext, ScratchActivity.class);

        intent.putExtra("sectionID", recordsBean.getSection_uuid());
        intent.putExtra("sb3URL", recordsBean.getScratch_code());
        intent.putExtra("projectName", recordsBean.getSection_name());

        // Most extras are strings, but isAutoNext and myHomework are booleans, so the receiving
        // activity must read each one with the matching type.
        intent.putExtra("playgroundModel", PlaygroundModel.HOMEWORK.name());
        intent.putExtra("isPlayerOnly", readOnly);
        intent.putExtra("readOnly", readOnly);
        // need_submit of 0 maps to "false"; any other number, e.g. 1 or 2, maps to "true".
        intent.putExtra("needSubmit", recordsBean.getNeed_submit()==0?"false":"true");
        intent.putExtra("isAutoNext", true);
        intent.putExtra("projectSb3Url", recordsBean.getProject_url());
        intent.putExtra("myHomework", true);
        activityContext.startActivity(intent);
    }

    /**
     * Unlike the editor path, this always opens player-only without submit, and it does not check
     * for an empty scratch code.
     */
    public final void showScratchUrlDialog() {
        ScratchURLData scratchURLData = new ScratchURLData();
        scratchURLData.setSb3Url(recordsBean.getScratch_code());
        scratchURLData.setProjectSb3Url(recordsBean.getProject_url());
        scratchURLData.setIsPlayerOnly("true");
        scratchURLData.setNeedSubmit("false");
        ScratchUrlDialog scratchUrlDialog = new ScratchUrlDialog(this, scratchURLData);
        scratchUrlDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting player to null after release lets onPause skip a released player.
        player.release();
        player = null;
    }

    @Override
    public void onPlaybackCompleted() {

    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onDurationChanged(int duration) {
        // Integer division by 1000 drops the remainder: 65400 gives 65, shown as 65 followed by
        // two apostrophes.
        tvAudio.setText(duration/1000+"''");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses without releasing, so the audio continues only when the user taps tvAudio again,
        // which takes the resume branch because prepared is already true.
        if (player!=null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (state == AudioPlayer.STATE_PREPARED) {
            prepared = true;
        }
        // Pause, stop and completion all end the speaker animation, so it does not keep moving
        // while no sound plays.
        if (state == AudioPlayer.STATE_PAUSED||state == AudioPlayer.STATE_STOPPED||state == AudioPlayer.STATE_COMPLETED) {
            if (audioAnimation != null) {
                audioAnimation.setVisible(true,true);//重置动画到第一帧
                audioAnimation.stop();
            }
        }

        // Any state not handled here leaves the animation as it is.
        if (state == AudioPlayer.STATE_PLAYING) {
            if (audioAnimation != null) {
                audioAnimation.start();
            }
        }
    }
}
