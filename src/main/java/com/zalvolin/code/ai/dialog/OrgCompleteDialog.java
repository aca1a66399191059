/*
 * Full-screen result dialog that counts the shown score up by the currency amount, one step per
 * 400 ms RxTimer tick. Each step plays a coin sound and flies the currency icon toward the score
 * image. After the last step it plays a one-, two- or three-star sound and cancels the timer. show
 * prepares the window, fills the texts and starts the sequence. dismiss cancels the timer and
 * releases the MediaPlayer, which is static and so shared by every instance. The Next button only
 * calls the listener and does not dismiss the dialog.
 */
package com.zalvolin.code.ai.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;

import io.reactivex.disposables.Disposable;

import unnamed.BaseDialog;
import unnamed.RxTimer;

/**
 * 结算界面 Dialog.
 */
public class OrgCompleteDialog extends BaseDialog {

  public OnNextListener listener;
  @BindView(R.id.tvStage)
  public TextView tvStage;
  @BindView(R.id.ivStage)
  public ImageView ivStage;
  @BindView(R.id.ivMove)
  public ImageView ivMove;
  @BindView(R.id.ivAddCurrency)
  public ImageView ivAddCurrency;
  @BindView(R.id.tvAddCurrency)
  public TextView tvAddCurrency;

  /**
   * Incremented once per counting tick, so it ends at the starting score plus addCurrency.
   */
  public int score;
  public int tickCount;
  public Context context;
  /**
   * Static, so a dismiss or playSound in any instance releases the player another instance may be
   * using.
   */
  public static MediaPlayer mediaPlayer;
  /**
   * Sets both the number of counting ticks and which star sound plays at the end.
   */
  public int addCurrency = 0;

  public OrgCompleteDialog(Context context, int score, int addCurrency, OnNextListener listener) {
    super(context);
    this.context = context;
    this.listener = listener;
    this.score = score;
    this.addCurrency = addCurrency;
  }

  @OnClick({
          R.id.tvNext,
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvNext:
        listener.onNext();
        break;
      default:
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_org_complete);
    ButterKnife.bind(this);
    if (getWindow() != null) {
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  @Override
  public void show() {

    getWindow().setBackgroundDrawableResource(R.color.transparent70);
    // Set the dialog to not focusable.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    super.show();
    // Set the immersive flag.
    // Set the content to appear under the system bars so that the content
    // doesn't resize when the system bars hide and show.
    hideSystemUi(getWindow().getDecorView());
    // Make the dialog focusable again once it is shown.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    // Filled after super.show, which runs onCreate on the first show, so the bound views exist by
    // this point.
    tvStage.setText(score + "");
    // With zero currency the currency views are hidden. The sequence still runs, and its first
    // tick goes straight to the final sound.
    if (addCurrency == 0) {
      tvAddCurrency.setVisibility(View.GONE);
      ivAddCurrency.setVisibility(View.GONE);
    } else {
      tvAddCurrency.setText("+" + addCurrency);
    }
    runScoreSequence();
  }

  private void hideSystemUi(View v) {
    // The immersive flags are applied only from KitKat on, since the sticky immersive mode needs
    // that API level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  @Override public void dismiss() {
    super.dismiss();
    // Cancelling stops later ticks from touching views or starting sounds after the dialog closes.
    RxTimer.cancel();
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
      }
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  public final void runScoreSequence() {
    RxTimer.interval(400L, new RxTimer.TickListener() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onTick(Long count) {
        // tickCount starts at 0 for a fresh dialog and is never reset, so showing the same dialog
        // again does no more counting.
        if (tickCount < addCurrency) {
          score++;
          tvStage.setText(score + "");
          playSound(R.raw.goldsound, false);
          animateAddCurrency();
        } else {
          // Example with addCurrency 2 and score 10: ticks 0 and 1 show 11 and 12, and tick 2
          // plays the two-star sound and cancels. A value of 0, or 3 and above, falls through to
          // the three-star sound.
          if (addCurrency == 1) {
            playSound(R.raw.evaluate_one_stars, true);
          } else if (addCurrency == 2) {
            playSound(R.raw.evaluate_two_stars, true);
          } else {
            playSound(R.raw.evaluate_three_stars, true);
          }
          RxTimer.cancel();
        }
        tickCount++;
      }
    }
    );
  }

  /**
   * Returns without playing once the dialog is not showing. Any exception, including one from a
   * failed create, is printed and ignored so a tick never crashes.
   */
  public final void playSound(int resId, boolean fullVolume) {
    try {
      if (!isShowing()) {
        return;
      }

      // The previous tick's player is released before it is replaced; the latest is released in
      // dismiss.
      if (mediaPlayer != null) {
        mediaPlayer.release();
      }
      mediaPlayer = MediaPlayer.create(context, resId);
      mediaPlayer.start();
      // Counting coin sounds play at half volume and the final star sound plays at full volume.
      if (!fullVolume) {
        mediaPlayer.setVolume(0.5F, 0.5F);
      } else {
        mediaPlayer.setVolume(1.0F, 1.0F);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the view's [x, y] position in window coordinates.
   */
  public int[] getViewLocation(View view) {
    int[] location = new int[2];
    view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
    return location;
  }

  /**
   * Builds a quadratic curve from ivMove's position to ivStage's, with the control point at
   * (ivStage x, ivMove y). For example, from (100, 800) to (500, 200) the control point is (500,
   * 800), so the icon first sweeps sideways and then curves toward the stage. The 400 ms duration
   * matches the tick interval.
   */
  public final void animateAddCurrency() {
    Path path = new Path();
    path.moveTo(getViewLocation(ivMove)[0], getViewLocation(ivMove)[1]);
    path.quadTo(getViewLocation(ivStage)[0], getViewLocation(ivMove)[1], getViewLocation(ivStage)[0],
        getViewLocation(ivStage)[1]);
    ObjectAnimator anim = ObjectAnimator.ofFloat(ivAddCurrency, ImageView.X, ImageView.Y, path);
    anim.setDuration(400);
    anim.start();
  }

  /**
   * Callback for the Next button.
   */
  public interface OnNextListener {
    void onNext();
  }
}
