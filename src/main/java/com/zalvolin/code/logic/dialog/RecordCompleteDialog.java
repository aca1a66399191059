/*
 * Runs a one-time reward reveal inside a full-screen dialog. Every 400 ms it animates one star,
 * flies a coin image toward the currency icon, adds one to the shown total, reports the new total
 * through the callback and plays a coin sound. After starCount steps it hides the "+N" text and
 * plays a closing sound chosen by starCount. When that sound ends, it calls onCompleted and
 * dismisses. All sounds share the static player, and dismiss releases it; setCurrencyAmount and
 * setStarCount must be called before onCreate runs, because onCreate reads both.
 */
package com.zalvolin.code.logic.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Path;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolin.code.ai21.R;

public class RecordCompleteDialog extends Dialog {
    public RewardCallback callback;

    @BindView(R.id.ivAddCurrency)
    public ImageView ivAddCurrency;
    @BindView(R.id.ivAddCurrency2)
    public ImageView ivAddCurrency2;
    @BindView(R.id.ivAddCurrency3)
    public ImageView ivAddCurrency3;
    @BindView(R.id.ivComplete)
    public ImageView ivComplete;
    @BindView(R.id.vCenter)
    public View vCenter;

    @BindView(R.id.ivStarsLeft)
    public ImageView ivStarsLeft;
    @BindView(R.id.ivStarsMiddle)
    public ImageView ivStarsMiddle;
    @BindView(R.id.ivStarsRight)
    public ImageView ivStarsRight;
    @BindView(R.id.ivCurrency)
    public ImageView ivCurrency;
    @BindView(R.id.tvCurrency)
    public TextView tvCurrency;
    @BindView(R.id.tvAddCurrency)
    public TextView tvAddCurrency;

    /**
     * Starting total shown in tvCurrency; each reveal step adds one, so 10 with three stars ends
     * at 13.
     */
    public int currencyAmount;
    /**
     * Step the next timer tick shows, counting from 0 up to starCount; it is never reset, so the
     * sequence runs once per instance.
     */
    public int revealStep;
    /**
     * Sets both the number of reveal steps and the closing sound. Only three star views exist, so
     * with 5 the fourth and fifth steps add currency and play the coin sound with no star.
     */
    public int starCount = 3;
    /**
     * Static, so only one player exists across all instances; each playSound call releases the
     * previous one and replaces it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Used for runOnUiThread and as the context for MediaPlayer.create.
     */
    public Activity activity;
    public RecordCompleteDialog(@NonNull Activity context, RewardCallback callback) {
        super(context);
        this.activity = context;
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // Releasing here stops any sound still playing, including the closing one, and clears the
        // shared player so the next playSound starts fresh.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.dismiss();
    }

    public final void setImmersiveUi(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Only slots 0 and 1 are filled with the screen x and y; slots 2 and 3 stay 0.
     */
    public int[] getScreenLocation(View v) {
        int[] loc = new int[4];
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        loc[0] = location[0];
        loc[1] = location[1];

        return loc;
    }

    public final void startRevealSequence() {
        final Handler handler = new Handler(Looper.getMainLooper());

        // Reveals one step every 400 ms until starCount is reached.
        handler.postDelayed(new Runnable() {
            // Example with starCount 2: step 0 shows the left star and first coin, step 1 the
            // middle star and second coin, and step 2 takes the closing path with the two-star
            // sound.
            private void revealStepUi() {

                // Step 0 has no starCount check, so even with starCount 0 the left star and first
                // coin animate; the "+N" text pulses only on this step.
                if (revealStep == 0) {

                    playStarAnimation(ivStarsLeft);
                    flyToCurrency(ivAddCurrency);
                    scaleText(tvAddCurrency, 1.5f, 1f);

                } else if (revealStep == 1 && revealStep < starCount) {

                    playStarAnimation(ivStarsMiddle);
                    ivAddCurrency2.setVisibility(View.VISIBLE);

                    flyToCurrency(ivAddCurrency2);

                } else if (revealStep == 2 && revealStep < starCount) {

                    playStarAnimation(ivStarsRight);
                    ivAddCurrency3.setVisibility(View.VISIBLE);
                    flyToCurrency(ivAddCurrency3);
                }

                // The total rises once per step below starCount; the step equal to starCount is
                // the closing step.
                if (revealStep < starCount) {
                    currencyAmount++;
                    tvCurrency.setText(currencyAmount + "");

                    callback.onCurrencyAdded(currencyAmount);
                    playSound(R.raw.goldsound, false);
                } else {
                    tvAddCurrency.setVisibility(View.INVISIBLE);
                    // Any count other than 1 or 2, including 0 and values above 3, plays the
                    // three-star sound.
                    if (starCount == 1) {
                        playSound(R.raw.evaluate_one_stars, true); // 1 star sound
                    } else if (starCount == 2) {
                        playSound(R.raw.evaluate_two_stars, true); // 2 star sound
                    } else {
                        playSound(R.raw.evaluate_three_stars, true); // 3 star sound
                    }
                }
            }

            @Override
            public void run() {
                // The handler uses the main looper, so runOnUiThread runs revealStepUi at once,
                // before revealStep is incremented below, and it sees the current step.
                activity.runOnUiThread(() -> revealStepUi());

                // Reposting stops once revealStep reaches starCount, giving starCount+1 ticks; 2
                // stars means ticks at 400, 800 and 1200 ms.
                if (revealStep < starCount) {
                    revealStep++;
                    handler.postDelayed(this, 400);
                }


            }

        }, 400);

    }

    /**
     * Does nothing once the dialog is no longer showing, so ticks still pending after dismiss stay
     * silent.
     */
    public final void playSound(int resId, final boolean dismissAfterPlayingSound) {
        try {
            if (!isShowing()) {
                return;
            }
            // The player of the sound before is released before the next one is made.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(activity, resId);
            mediaPlayer.start();
            // Coin sounds play at half volume, the closing sound at full.
            if (!dismissAfterPlayingSound) {
                mediaPlayer.setVolume(0.5f, 0.5f);
            } else {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only the closing sound ends the dialog, and the isShowing check keeps
                    // onCompleted from firing after an earlier dismiss.
                    if (dismissAfterPlayingSound) {
                        if (isShowing()) {
                            callback.onCompleted();
                            dismiss();
                        }
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_complete);

        // Fills the annotated view fields; every later step uses them, so this must come right
        // after setContentView.
        ButterKnife.bind(this);

        // Reads the values given by the setters, which must be set before show triggers onCreate.
        tvCurrency.setText(currencyAmount + "");
        tvAddCurrency.setText("+" + starCount);

        // The first tick fires 400 ms after creation.
        startRevealSequence();

        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        }

    }

    public void setCurrencyAmount(int currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    /**
     * The view's drawable must be an AnimationDrawable, or the cast throws.
     */
    public final void playStarAnimation(ImageView view) {

        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.start();

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        view.startAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    public final void scaleText(TextView textView, float fromScale, float toScale) {

        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        textView.startAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    public final void flyToCurrency(ImageView coinView) {

        int[] origin = new int[2];
        coinView.getLocationInWindow(origin);

        Path path = new Path();
        path.moveTo(origin[0], origin[1]);
        // The control point shares the coin's y and the icon's x, so the coin first moves sideways
        // and then curves onto the icon.
        path.quadTo(getScreenLocation(ivCurrency)[0], //anchor point x
                origin[1],                            //anchor point y
                getScreenLocation(ivCurrency)[0],     //destination x
                getScreenLocation(ivCurrency)[1]);    //destination y

        // Moves the view's X and Y together along the path over 400 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(coinView, View.X, View.Y, path);
        anim.setDuration(400);
        anim.start();
    }


    @Override
    public void show() {
        getWindow().setBackgroundDrawableResource(R.color.transparent70);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The window is added non-focusable and gets the immersive flags before it becomes
        // focusable again, so showing it does not bring back the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        setImmersiveUi(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * onCurrencyAdded gets the running total after each step; onCompleted fires once, when the
     * closing sound finishes while the dialog is still showing.
     */
    public interface RewardCallback {
        void onCompleted();

        void onCurrencyAdded(int currencyAmount);
    }
}
