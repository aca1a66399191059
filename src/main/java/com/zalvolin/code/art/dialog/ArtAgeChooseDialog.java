/*
 * Full-screen dialog that lets the user pick one of up to three learning stages. On show it uses
 * the age ranges it already holds, or fetches the "art" ranges through ApiClient. Each range at
 * index 0 to 2 fills one column of views, and its button is styled by comparing the range id with
 * the id saved under SP_KEY_AGE_RANGE_ID. Picking a stage hands the id to the listener and
 * restyles every button. The close icon dismisses the dialog only once some id has been saved.
 */
package com.zalvolin.code.art.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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
import com.zalvolin.code.logic.bean.AgeRangeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ToastUtils;
import unnamed.AppConfig;
import unnamed.SpUtils;
import unnamed.ImageLoader;
import unnamed.ApiClient;

public class ArtAgeChooseDialog extends Dialog {

    @BindView(R.id.tvStageOne)
    public TextView tvStageOne;
    @BindView(R.id.tvStageTwo)
    public TextView tvStageTwo;
    @BindView(R.id.tvStageThree)
    public TextView tvStageThree;

    @BindView(R.id.tvRangeLevel1)
    public TextView tvRangeLevel1;
    @BindView(R.id.tvS2)
    public TextView tvS2;
    @BindView(R.id.tvS3)
    public TextView tvS3;
    @BindView(R.id.tvRangeName1)
    public TextView tvRangeName1;
    @BindView(R.id.tvRangeName2)
    public TextView tvRangeName2;
    @BindView(R.id.tvRangeName3)
    public TextView tvRangeName3;

    @BindView(R.id.ivRangeImg1)
    public ImageView ivRangeImg1;
    @BindView(R.id.ivRangeImg2)
    public ImageView ivRangeImg2;
    @BindView(R.id.ivRangeImg3)
    public ImageView ivRangeImg3;

    /**
     * Serves as the dialog's context and is also used for toasts, resources, image loads and
     * posting work to the UI thread.
     */
    public Activity activity;

    /**
     * Null until it is loaded or assigned, and show() uses that null to decide whether to fetch.
     * Index i fills stage i+1, and entries after the third are skipped by applyRange.
     */
    public List<AgeRangeBean> ageRanges;

    public OnStageSelectedListener selectionListener;

    public ArtAgeChooseDialog(Activity context) {
        super(context, R.style.dialog);
        this.activity = context;
    }

    /**
     * Applies sticky immersive full-screen flags only on API 19 (KITKAT) and above. On older
     * versions the call changes nothing.
     */
    public final void hideSystemUi(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

    }

    /**
     * On success, stores a new copy of the response and posts every entry for display. On error it
     * only shows the message, so ageRanges stays null and the next show() fetches again.
     */
    public final void loadAgeRanges() {
        ApiClient.getInstance().getAgeRanges("art").subscribe(new ApiCallback<List<AgeRangeBean>>() {
            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(activity, msg);
            }

            @Override
            public void onSuccess(List<AgeRangeBean> ranges) {
                ageRanges = new ArrayList<>();
                ageRanges.addAll(ranges);
                for (int i = 0; i < ranges.size(); i++) {
                    postRangeUpdate(i, ranges.get(i));
                }
            }
        });
    }

    /**
     * The saved id defaults to -1 when nothing is stored. For example, with saved id 5, the button
     * for range 5 gets the chosen background, muted text and is disabled so it can't be picked
     * again. Every other button gets the unchosen background, white text and stays enabled.
     */
    public final void refreshStageButton(int rangeId, TextView textView) {
        if (SpUtils.getInt(AppConfig.SP_KEY_AGE_RANGE_ID, -1) == rangeId) {
            textView.setBackgroundResource(R.drawable.level_choose_bg);
            textView.setText("已选择");
            textView.setTextColor(activity.getResources().getColor(R.color.level_unchoose_bg));
            textView.setEnabled(false);
        } else {
            textView.setBackgroundResource(R.drawable.level_unchoose_bg);
            textView.setText("选择");
            textView.setTextColor(Color.WHITE);
            textView.setEnabled(true);
        }

    }

    /**
     * A list set before show() skips the network fetch. The list is stored as given, not copied.
     * An empty list leaves every stage button unstyled and inert.
     */
    public void assignAgeRanges(List<AgeRangeBean> ageRanges) {
        this.ageRanges = ageRanges;
    }

    public void setSelectionListener(OnStageSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * runOnUiThread runs the update at once when already on the UI thread and queues it otherwise.
     * This lets the API callback call it from whichever thread it runs on.
     */
    public final void postRangeUpdate(int i, AgeRangeBean bean) {
        activity.runOnUiThread(() -> applyRange(i, bean));
    }

    @OnClick({R.id.tvStageOne, R.id.tvStageTwo, R.id.tvStageThree, R.id.ivClose})
    public void onClick(View view) {
        // Each stage checks the list first, so a missing or short list leaves that button inert.
        switch (view.getId()) {
            case R.id.tvStageOne:
                if (ageRanges != null && ageRanges.size() > 0) {
                    // The listener is expected to store the chosen id; the refresh below reads the
                    // stored value back to style every button. Without a listener this call fails.
                    selectionListener.onStageSelected(ageRanges.get(0).getId());
                    applyRanges();
                }
                break;
            // Stage three needs at least three entries (size > 2), and stage two needs at least
            // two.
            case R.id.tvStageThree:
                if (ageRanges != null && ageRanges.size() > 2) {
                    selectionListener.onStageSelected(ageRanges.get(2).getId());
                    applyRanges();
                }
                break;
            case R.id.tvStageTwo:
                if (ageRanges != null && ageRanges.size() > 1) {
                    selectionListener.onStageSelected(ageRanges.get(1).getId());
                    applyRanges();
                }
                break;
            // With no id saved (-1), the close icon only shows a prompt and turns off cancelling.
            // Back and outside touches then can't close the dialog either, and it never turns
            // cancelling back on.
            case R.id.ivClose:
                if (SpUtils.getInt(AppConfig.SP_KEY_AGE_RANGE_ID, -1) == -1) {
                    ToastUtils.show(activity, "请选择学习阶段");
                    this.setCancelable(false);
                } else {
                    dismiss();
                }
                break;
        }
    }

    /** Styles every stage button, and fills its texts and image, from the loaded ranges. */
    private void applyRanges() {
        // Runs directly rather than through postRangeUpdate, because clicks already arrive on the
        // UI thread.
        for (int i = 0; i < ageRanges.size(); i++) {
            applyRange(i, ageRanges.get(i));
        }
    }

    /**
     * The index picks which trio of views to fill. Each image falls back to its own stage drawable
     * when loading gives nothing. Any index outside 0 to 2 changes nothing.
     */
    private void applyRange(int i, AgeRangeBean bean) {
        if (i == 0) {
            refreshStageButton(bean.getId(), tvStageOne);
            tvRangeLevel1.setText(bean.getRange_level());
            tvRangeName1.setText(bean.getRange_name());
            ImageLoader.with(activity).load(bean.getRange_img())
                    .defaultImage(R.drawable.stage_one)
                    .into(ivRangeImg1);
        } else if (i == 1) {
            refreshStageButton(bean.getId(), tvStageTwo);
            tvS2.setText(bean.getRange_level());
            tvRangeName2.setText(bean.getRange_name());
            ImageLoader.with(activity).load(bean.getRange_img())
                    .defaultImage(R.drawable.stage_two)
                    .into(ivRangeImg2);
        } else if (i == 2) {
            refreshStageButton(bean.getId(), tvStageThree);
            tvS3.setText(bean.getRange_level());
            tvRangeName3.setText(bean.getRange_name());
            ImageLoader.with(activity).load(bean.getRange_img())
                    .defaultImage(R.drawable.stage_three)
                    .into(ivRangeImg3);
        }


    }

    /**
     * Binds the views and stretches the window to fill the screen. Dialog.show() runs this before
     * the first display, so the bound views exist before applyRange touches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_age_choose_art);
        ButterKnife.bind(this);
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The window stays non-focusable while it is shown and the immersive flags are put on its
     * decor view, and becomes focusable only afterwards. The ranges are filled in last, once the
     * views are bound.
     */
    @Override
    public void show() {
        getWindow().setBackgroundDrawableResource(R.color.transparent70);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        hideSystemUi(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        if (ageRanges == null) loadAgeRanges();
        else {
            for (int i = 0; i < ageRanges.size(); i++) {
                postRangeUpdate(i, ageRanges.get(i));
            }
        }
    }

    /**
     * Receives the chosen range id. The dialog then rereads the saved id to restyle its buttons,
     * so the chosen stage shows as selected only if the implementation saves the id under
     * SP_KEY_AGE_RANGE_ID.
     */
    public interface OnStageSelectedListener {
        void onStageSelected(int rangeId);
    }

}
