/*
 * Shows a horizontally scrolling carousel of checkpoint cards passed in through the "expandData"
 * intent extra, with one dot per card in container marking the current card. initViews must run
 * before initData, because initData configures the views that ButterKnife binds. showData copies
 * the list into a new adapter and restores the card at selectedIndex. The carousel's item-changed
 * listener then calls updateSelection, and a card tap calls scrollToPosition. selectedIndex is
 * saved to preferences as a string in onPause and parsed back in initData, so the chosen card
 * survives leaving the screen.
 */
package com.zalvolin.code.art.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.common.view.CenterTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityWatcher;
import unnamed.AppConfig;
import unnamed.CardTransformer;
import unnamed.CheckPointAdapter;
import unnamed.ClickUtils;
import unnamed.FileUtils2;
import unnamed.Logger;
import unnamed.Orientation;
import unnamed.SpUtils;
import unnamed.ToastUtils;

public class ExpandActivity extends BaseRxActivity {

    /**
     * Being static, this value outlives the activity instance; initData overwrites it only when
     * the saved preference parses as an integer.
     */
    public static int selectedIndex;

    @BindView(R.id.ivStage)
    public ImageView ivStage;

    @BindView(R.id.tvStage)
    public TextView tvStage;

    @BindView(R.id.container)
    public LinearLayout container;

    @BindView(R.id.ivNoneDate)
    public ImageView ivNoneDate;

    @BindView(R.id.clChoose)
    public ConstraintLayout clChoose;

    @BindView(R.id.tvExpand)
    public TextView tvExpand;

    @BindView(R.id.clNoneDate)
    public ConstraintLayout clNoneDate;

    @BindView(R.id.recycleView)
    public DiscreteScrollView discreteScrollView;

    @BindView(R.id.tvLessonTitle1)
    public CenterTextView tvLessonTitle;

    public String token;

    /**
     * Each showData call replaces this with a fresh copy; updateSelection indexes it with both
     * selectedIndex and the carousel position.
     */
    public List<CheckPointBean> checkPoints = new ArrayList<>();

    /**
     * Stays null when no expandData arrives, because showData is then never called.
     */
    public CheckPointAdapter adapter;

    public RoundedImageView selectedView;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_course_art);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        token = SpUtils.getString(AppConfig.KEY_MAC_KEY);
        if (token == null) {
            ToastUtils.show(getThisActivity(), "登录过期，请重新登录");
            ActivityWatcher.getInstance().finishAll();
        }
        getIntent().getStringExtra("course_uuid");
        discreteScrollView.setOrientation(Orientation.HORIZONTAL);
        // Turning off change animations makes the notifyItemChanged call in updateSelection redraw
        // a card in place instead of cross-fading it.
        DefaultItemAnimator animator = (DefaultItemAnimator) discreteScrollView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        discreteScrollView.setItemTransformer(
                new CardTransformer.Builder()
                        .setMaxScale(1.0F)
                        .setMinScale(0.78F)
                        .build());
        discreteScrollView.addOnItemChangedListener((holder, position) -> updateSelection(holder, position));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.item_anim);
        discreteScrollView.setLayoutAnimation(controller);
        tvLessonTitle.setVisibility(View.INVISIBLE);
        clChoose.setVisibility(View.GONE);
        tvExpand.setVisibility(View.VISIBLE);
        List<CheckPointBean> expandData = (List<CheckPointBean>) getIntent().getSerializableExtra("expandData");
        // A missing or empty list shows the no-data panel and sets no adapter.
        if (expandData != null && expandData.size() > 0) {
            try {
                // A missing or non-numeric saved value throws NumberFormatException, which is
                // caught below, and selectedIndex keeps its earlier value (0 in a fresh process).
                selectedIndex = new Integer(SpUtils.getString("SP_EXPAND_ITEM_INDEX"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showData(expandData, true);
        } else {
            clNoneDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDataInBackground() {
        FileUtils2.createDirectory(AppConfig.ROOT_PATH + "/VMA/VIDEO/");
    }

    @Override
    public void onDataReady() {

    }

    /**
     * Adds a round white dot 10 by 10 pixels with a 10-pixel end margin; LinearLayout.LayoutParams
     * sizes are in pixels.
     */
    public final void addIndicator(int position) {
        RoundedImageView indicator = new RoundedImageView(getThisActivity());
        indicator.setOval(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.setMarginEnd(10);
        indicator.setLayoutParams(params);
        indicator.setImageResource(android.R.color.white);
        // 指示点的id即其位置，updateSelection按位置查找
        indicator.setId(position);
        container.addView(indicator);
    }

    public final void clearIndicators() {
        container.removeAllViews();
    }

    /**
     * Copies the list so later changes to the caller's list do not reach the adapter; needAnimation
     * decides whether the entry layout animation plays.
     */
    public final void showData(List<CheckPointBean> checkPoints, boolean needAnimation) {
        if (checkPoints == null) return;
        this.checkPoints = new ArrayList<>();
        this.checkPoints.addAll(checkPoints);
        adapter = new CheckPointAdapter(getThisActivity(), this.checkPoints);
        adapter.setOnItemClickListener((position) -> {
            scrollToPosition(position);
        });
        adapter.notifyDataSetChanged();
        discreteScrollView.setAdapter(adapter);
        // Restores the saved card before the optional entry animation plays the cards in with
        // item_anim.
        discreteScrollView.scrollToPosition(selectedIndex);
        if (needAnimation) discreteScrollView.scheduleLayoutAnimation();
        // Clearing first keeps repeated calls from stacking dots; for three checkpoints the dots
        // get ids 0, 1 and 2.
        clearIndicators();
        for (int i = 0; i < this.checkPoints.size(); i++) {
            addIndicator(i);
        }
    }

    @OnClick
    public void onClick(View view) {
        // Taps that ClickUtils judges too fast are dropped; clicks on the other views the binding
        // routes here, such as clChoose, do nothing.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.ivNoneDateBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the selected flag of the previously recorded card and redraws it, then colours the
     * dot whose id equals position blue and every other dot white, and records position. Moving
     * from card 1 to card 2 of three: card 1 is deselected, dot 2 turns blue, dots 0 and 1 turn
     * white, and selectedIndex becomes 2.
     */
    private void updateSelection(RecyclerView.ViewHolder viewHolder, int position) {
        // The bound check keeps a stale saved index, such as 5 with only three cards, from
        // throwing.
        if (selectedIndex < checkPoints.size()) {
            checkPoints.get(selectedIndex).setSelected(false);
            adapter.notifyItemChanged(selectedIndex);
        }
        for (int i = 0; i < checkPoints.size(); i++) {
            selectedView = findViewById(i);
            if (i == position) {
                selectedView.setImageResource(R.color.lesson_text_blue);
            } else {
                selectedView.setImageResource(android.R.color.white);
            }
            selectedIndex = position;
        }
    }

    public boolean isTransparentEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stored as a string because initData reads it back with getString and parses it.
        SpUtils.putString("SP_EXPAND_ITEM_INDEX", selectedIndex + "");
    }

    /**
     * Records the tapped position at once, so onPause saves it even before the smooth scroll
     * settles.
     */
    private void scrollToPosition(int position) {
        Logger.debug("是否滑动", "监听到了");
        discreteScrollView.smoothScrollToPosition(position);
        selectedIndex = position;
    }
}
