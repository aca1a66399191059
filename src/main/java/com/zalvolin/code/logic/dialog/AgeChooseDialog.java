/*
 * Shows a full-screen stage picker. Each show() call fetches the age ranges from ApiClient, keeps
 * them in rangeList and binds the first three to the fixed stage buttons, texts and images on the
 * UI thread. A stage button passes its range id to OnStageSelectListener and then binds all
 * buttons again, so the listener must already have stored that id under AppConfig.KEY_AGE_RANGE_ID
 * for the tapped button to show as chosen. The close icon dismisses only once some id is stored;
 * until then it shows a toast and makes the dialog non-cancelable. Views are assigned through
 * AgeChooseDialog_ViewBinding when onCreate calls ButterKnife.bind.
 */
package com.zalvolin.code.logic.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ImageLoader;
import unnamed.SpUtils;
import unnamed.ToastUtils;

/**
 * Dialog that lets the user pick one of up to three learning stages; the chosen stage id is read
 * from SpUtils under AppConfig.KEY_AGE_RANGE_ID, where -1 means nothing chosen yet.
 */
public class AgeChooseDialog extends Dialog {

    @BindView(R.id.tvStageOne)
    public TextView tvStageOne, tvStageTwo, tvStageThree,
            tvRangeLevel1, tvS2, tvS3, tvRangeName1, tvRangeName2, tvRangeName3;
    @BindView(R.id.ivRangeImg1)
    public ImageView ivRangeImg1, ivRangeImg2, ivRangeImg3;

    /**
     * Null until the first successful load, so the click handlers check it and its size before
     * reading an index; each load replaces it with a new list.
     */
    public List<AgeRangeBean> rangeList;

    /**
     * Host activity, used for posting to the UI thread, for resources and toasts, and as the
     * ImageLoader context.
     */
    public Activity activity;
    public AgeChooseDialog.OnStageSelectListener stageListener;

    public AgeChooseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * IMMERSIVE_STICKY exists from API 19 (KITKAT), so on older versions the system bars stay
     * visible. The layout flags let content draw behind the bars, and sticky immersive mode lets a
     * swipe bring the bars back only for a moment.
     */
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
     * Called from show(), so the ranges are fetched again every time the dialog opens. rangeList
     * keeps every returned range, but bindRange has views only for positions 0 to 2 and skips the
     * rest.
     */
    public final void loadRanges() {
        ApiClient.getInstance().getAgeRanges("think")
                .subscribe(new ApiCallback<List<AgeRangeBean>>() {
                    @Override
                    public void onSuccess(List<AgeRangeBean> ageRangeBeans) {
                        rangeList = new ArrayList<>();
                        rangeList.addAll(ageRangeBeans);
                        // The callback may run off the main thread, so each range is posted to the
                        // UI thread before any view is touched.
                        for (int i = 0; i < ageRangeBeans.size(); i++) {
                            AgeRangeBean rangeBean = ageRangeBeans.get(i);
                            bindRangeOnUiThread(i, rangeBean);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Without the stages none can be chosen: the user is told, and the dialog
                        // closes so that the stage button can load them again.
                        ToastUtils.show(activity, "\u6570\u636e\u52a0\u8f7d\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                        dismiss();
                    }
                });
    }

    public final void bindRangeOnUiThread(int i, AgeRangeBean rangeBean) {
        activity.runOnUiThread(()->bindRange(i,rangeBean));
    }

    /**
     * 绑定更新对应的阶段按钮的状态
     */
    public final void updateStageView(int stageId, TextView view) {
        // Compares the stored id, which defaults to -1 when nothing is stored, with stageId. For
        // example, with stored id 5 and stage ids 3, 5 and 7, the second button gets the chosen
        // background and text and is disabled, while the first and third stay enabled with white
        // text. A disabled view takes no clicks, so tapping the current stage again does nothing.
        if (SpUtils.getInt(AppConfig.KEY_AGE_RANGE_ID, -1) == stageId) {
            view.setBackgroundResource(R.drawable.level_choose_bg);
            view.setText("\u5df2\u9009\u62e9");
            view.setTextColor(activity.getResources().getColor(R.color.level_unchoose_bg));
            view.setEnabled(false);
        } else {
            view.setBackgroundResource(R.drawable.level_unchoose_bg);
            view.setText("\u9009\u62e9");
            view.setTextColor(Color.WHITE);
            view.setEnabled(true);
        }
    }

    /** Binds every stage button, and its texts and image, to the loaded ranges. */
    private void bindRanges() {
        // Called from the click handler, which already runs on the UI thread, so the ranges are
        // bound directly without runOnUiThread.
        for (int i = 0; i < rangeList.size(); i++) {
            bindRange(i, rangeList.get(i));
        }
    }

    /**
     * Maps a list position to one fixed set of views; a position above 2 matches no branch and
     * binds nothing.
     */
    private void bindRange(int position, AgeRangeBean rangeBean) {
        if (position == 0) {
            //第一阶段
            updateStageView(rangeBean.getId(), tvStageOne);
            tvRangeLevel1.setText(rangeBean.getRange_level());
            tvRangeName1.setText(rangeBean.getRange_name());
            ImageLoader.with(activity).load(rangeBean.getRange_img()).defaultImage(R.drawable.stage_one).into(ivRangeImg1);
        } else if (position == 1) {
            updateStageView(rangeBean.getId(), tvStageTwo);
            tvS2.setText(rangeBean.getRange_level());
            tvRangeName2.setText(rangeBean.getRange_name());
            ImageLoader.with(activity).load(rangeBean.getRange_img()).defaultImage(R.drawable.stage_two).into(ivRangeImg2);
        } else if (position == 2) {
            updateStageView(rangeBean.getId(), tvStageThree);
            tvS3.setText(rangeBean.getRange_level());
            tvRangeName3.setText(rangeBean.getRange_name());
            ImageLoader.with(activity).load(rangeBean.getRange_img()).defaultImage(R.drawable.stage_three).into(ivRangeImg3);
        }

    }

    /**
     * One handler for the three stage buttons and the close icon; the binding class routes each
     * click here and the view id picks the case.
     */
    @OnClick({R.id.tvStageOne, R.id.tvStageTwo, R.id.tvStageThree, R.id.ivClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStageOne:
                // The size check covers loads that return fewer ranges than there are buttons. For
                // example, with two ranges, tapping the third button does nothing.
                if (rangeList != null && rangeList.size() > 0) {
                    // The listener is called first, so it must store the new id before every
                    // button is bound again (the one chosen before included); stageListener must
                    // be set or this throws.
                    stageListener.onStageSelected(rangeList.get(0).getId());
                    bindRanges();
                }
                break;
            case R.id.tvStageTwo:
                if (rangeList != null && rangeList.size() > 1) {
                    stageListener.onStageSelected(rangeList.get(1).getId());
                    bindRanges();
                }

                break;
            case R.id.tvStageThree:
                if (rangeList != null && rangeList.size() > 2) {
                    stageListener.onStageSelected(rangeList.get(2).getId());
                    bindRanges();
                }
                break;
            case R.id.ivClose:
                //当前未选择任何阶段，则不允许关闭
                if (SpUtils.getInt(AppConfig.KEY_AGE_RANGE_ID,-1)==-1){
                    // Making the dialog non-cancelable stops the back key from closing it while no
                    // stage is stored.
                    ToastUtils.show(activity,"\u8bf7\u9009\u62e9\u5b66\u4e60\u9636\u6bb5");
                    //防止不选择阶段就用系统按钮关闭
                    setCancelable(false);
                }else {
                    // dismiss() closes the dialog whatever its cancelable flag is, so once an id
                    // is stored this branch closes it even after setCancelable(false).
                    dismiss();
                }
                break;
        }
    }

    /**
     * ButterKnife.bind must come after setContentView, because it looks the views up in the
     * window's decor view through AgeChooseDialog_ViewBinding. The window is then stretched to
     * fill the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_age_choose);
        ButterKnife.bind(this);
        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        getWindow().setBackgroundDrawableResource(R.color.transparent70);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The window is added as non-focusable, so showing it does not take focus and bring back
        // the hidden system bars. The immersive flags are set on the dialog's decor view, and only
        // after that is focus allowed again.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        hideSystemUi(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Loading starts after super.show(), which runs onCreate on the first show, so the views
        // are already bound when the callback fills them.
        loadRanges();
    }

    public void setStageListener(OnStageSelectListener listener) {
        stageListener = listener;
    }

    /**
     * rangeId is the id of the tapped AgeRangeBean. The dialog reads the choice back from SpUtils,
     * not from this call, so implementations need to store it there.
     */
    public interface OnStageSelectListener {
        void onStageSelected(int rangeId);
    }
}
