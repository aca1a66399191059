/*
 * Shows a full-screen completion screen that animates a star rating, counts coins up and moves on
 * by itself after a short countdown. show() prepares the window, starts a one-second countdown
 * through RxTimer and starts the star sequence. That sequence runs on a main-thread Handler every
 * 400 ms, reading and raising animatedStars until it equals stars, then plays a rating sound. The
 * buttons and the countdown report to the ArtCompleteListener, and reset is refused once the
 * countdown reaches zero. One static MediaPlayer is shared across instances; each playSound call
 * replaces it and dismiss() releases it.
 */
package com.zalvolin.code.art.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Path;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.DrawableTextView;

import io.reactivex.disposables.Disposable;

import unnamed.RxTimer;

public class ArtCompleteDialog extends Dialog {

    /**
     * Callbacks the dialog raises; onNext also comes from the countdown reaching zero, so a
     * listener can receive it without any click.
     */
    public interface ArtCompleteListener {
        void onReset();

        void onNext();

        void onClose();
    }

    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.ivClose)
    public ImageView ivClose;
    @BindView(R.id.ivAddCurrency)
    public ImageView ivAddCurrency;
    @BindView(R.id.ivAddCurrency2)
    public ImageView ivAddCurrency2;
    @BindView(R.id.ivAddCurrency3)
    public ImageView ivAddCurrency3;
    @BindView(R.id.ivStarsLeft)
    public ImageView ivStarsLeft;
    @BindView(R.id.ivStarsMiddle)
    public ImageView ivStarsMiddle;
    @BindView(R.id.ivStarsRight)
    public ImageView ivStarsRight;
    @BindView(R.id.ivCurrency)
    public ImageView ivCurrency;
    @BindView(R.id.dtvReset)
    public DrawableTextView dtvReset;
    @BindView(R.id.dtvNext)
    public DrawableTextView dtvNext;
    @BindView(R.id.tvCurrency)
    public TextView tvCurrency;

    /**
     * Must be set before show(): the countdown and the buttons call it without a null check.
     */
    public ArtCompleteListener listener;
    public Activity activity;
    /**
     * Seconds left before the automatic onNext; show() sets it to 3, each tick lowers it, and
     * dtvReset acts only while it is above zero.
     */
    public int countdown;

    /**
     * Rating to animate, 3 by default; set it before show(), because every 400 ms step of the star
     * sequence compares against it.
     */
    public int stars = 3;
    /**
     * Static, so one player is shared by every instance; each new sound releases and replaces the
     * previous one, and dismiss() releases whatever is current.
     */
    public static MediaPlayer mediaPlayer;

    public ArtCompleteDialog(@NonNull Activity activity, ArtCompleteListener listener) {
        super(activity, R.style.dialog_fullscreen);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before any sound has played, as well as a second
        // dismiss.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        RxTimer.cancel();
        super.dismiss();
    }

    public final void hideSystemUi(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Returns four ints with only the first two filled, the view's x and y on screen; indexes 2
     * and 3 stay 0.
     */
    public int[] getScreenLocation(View view) {
        final int[] screenLocation = new int[4];
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        screenLocation[0] = location[0];
        screenLocation[1] = location[1];
        return screenLocation;
    }

    /**
     * With stars = 3, the steps at animatedStars 0, 1 and 2 pulse the left, middle and right
     * stars, fly a coin, add one to currencyCount and play the coin sound, then increment and
     * repost. The fourth step sees 3 and plays the three-star sound. With stars = 1, the second
     * step already plays the one-star sound.
     */
    public final void startStarAnimation() {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The handler runs on the main looper, so runOnUiThread runs this block at once,
                // before the increment below changes animatedStars.
                activity.runOnUiThread(() -> {
                    if (animatedStars == 0) {
                        pulseImage(ivStarsLeft);
                        flyToCurrency(ivAddCurrency);
                    } else if (animatedStars == 1 && animatedStars < stars) {
                        pulseImage(ivStarsMiddle);
                        ivAddCurrency2.setVisibility(View.VISIBLE);
                        flyToCurrency(ivAddCurrency2);
                    } else if (animatedStars == 2 && animatedStars < stars) {
                        pulseImage(ivStarsRight);
                        ivAddCurrency3.setVisibility(View.VISIBLE);
                        flyToCurrency(ivAddCurrency3);
                    }
                    // When animatedStars equals stars, this is the final step: no coin is added,
                    // only the rating sound plays.
                    if (animatedStars < stars) {
                        currencyCount++;
                        tvCurrency.setText("" + currencyCount);
                        playSound(R.raw.goldsound, false);
                    } else {
                        if (stars == 1) {
                            playSound(R.raw.evaluate_one_stars, true);
                        } else if (stars == 2) {
                            playSound(R.raw.evaluate_two_stars, true);
                        } else {
                            playSound(R.raw.evaluate_three_stars, true);
                        }
                    }
                });

                // Reposting stops once animatedStars reaches stars, so the final rating step runs
                // once.
                if (animatedStars < stars) {
                    animatedStars++;
                    handler.postDelayed(this, 400);
                }
            }
        };
        handler.postDelayed(runnable, 400);
    }

    /**
     * Count of star steps done; it starts at 0 and is never reset here, so it carries over to any
     * later show() of the same instance.
     */
    public int animatedStars;
    /**
     * Coin total shown in tvCurrency; it is seeded by setCurrencyCount and raised by one for each
     * animated star.
     */
    public int currencyCount;

    @OnClick({R.id.ivClose, R.id.dtvReset, R.id.dtvNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose: {
                RxTimer.cancel();
                listener.onClose();
            }
            break;
            case R.id.dtvNext: {
                RxTimer.cancel();
                listener.onNext();
            }
            break;
            case R.id.dtvReset: {
                // Reset is ignored once the countdown has reached zero, because onNext has already
                // been sent by then.
                if (countdown > 0) {
                    RxTimer.cancel();
                    listener.onReset();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that the views it looks up exist.
        setContentView(R.layout.dialog_complete_art);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        getWindow().setWindowAnimations(R.style.dialog_fade);
        // While hidden, the close button takes no clicks, which leaves next, reset and the
        // countdown as the ways forward.
        ivClose.setVisibility(View.GONE);
    }

    public final void playSound(int raw, boolean playOnceFinished) {
        try {
            // Sounds that the star sequence asks for after dismissal are dropped here.
            if (!isShowing()) {
                return;
            }
            // Only one sound plays at a time: the previous player is released even if it is still
            // playing.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(activity, raw);
            mediaPlayer.start();
            // Coin sounds play at half volume and rating sounds at full volume.
            if (!playOnceFinished) {
                mediaPlayer.setVolume(0.5f, 0.5f);
            } else {
                mediaPlayer.setVolume(1f, 1f);
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    if (playOnceFinished && isShowing()) {

                    }
                }
            });
        } catch (Exception e) {
            // Any failure, such as a resource that cannot be played, is printed and swallowed, so
            // the star sequence keeps going.
            e.printStackTrace();
        }
    }

    public final void pulseImage(ImageView iv) {
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) iv.getDrawable();
        frameAnimation.start();
        // The view shrinks from 150% to its normal size around its centre over 200 ms while its
        // frame animation runs.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        iv.startAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    /**
     * Moves the coin image along a curve from its own window position to ivCurrency's screen
     * position over 400 ms, with View.X and View.Y driven from the path. The control point takes
     * ivCurrency's x and the coin's y, so the curve leaves sideways before it bends toward the
     * target.
     */
    public final void flyToCurrency(ImageView iv) {
        int[] location = new int[2];
        iv.getLocationInWindow(location);
        Path path = new Path();
        path.moveTo(location[0], location[1]);
        path.quadTo((getScreenLocation(ivCurrency))[0], location[1], getScreenLocation(ivCurrency)[0], getScreenLocation(ivCurrency)[1]);
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, View.X, View.Y, path);
        animator.setDuration(400);
        animator.start();
    }

    @Override
    public void show() {
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The window is shown while it cannot take focus, and it becomes focusable only after the
        // immersive flags are set on its decor view, so those flags are already applied when it
        // gains focus.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        hideSystemUi(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Ticks one second apart lower the countdown from 3 to 2, 1 and 0, showing "2 S", "1 S"
        // and "0 S"; at 0 the tick sends onNext and cancels the timer.
        countdown = 3;
        RxTimer.interval(1000l, new RxTimer.TickListener() {
            @Override
            public void onTick(Long t) {
                if (countdown != -1) {
                    countdown--;
                    if (countdown == 0) {
                        listener.onNext();
                        RxTimer.cancel();
                    }
                    tvTime.setText(countdown + " S");
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
        // The star sequence starts right after the countdown, so the two run side by side.
        startStarAnimation();
        // Consume back and home key releases so the dialog cannot be left that way
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME);
            }
        });
    }

    /**
     * Call this before show(), because each animated star adds one to this value and writes it to
     * tvCurrency.
     */
    public void setCurrencyCount(int currencyCount) {
        this.currencyCount = currencyCount;
    }
}
