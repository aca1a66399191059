/*
 * Shows a student's header (portrait, name, organisation, age) and a list of that student's works
 * under two tabs, art works and project works. Each tab's list is fetched from the API the first
 * time the tab is shown and cached in a field, so later switches reuse it. A scroll listener moves
 * the tab bar into a container pinned at the top once the header has scrolled past a fixed height,
 * and moves it back when scrolling returns.
 */
package com.zalvolin.code.ai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.ArtWorkBean;
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.bean.ScratchProjectBean;
import com.zalvolin.code.common.view.MyScrollView;

import java.util.Date;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppInitializer;
import unnamed.ArtWorkAdapter;
import unnamed.ClickUtils;
import unnamed.ScratchProjectAdapter;

public class MyWorkActivity extends BaseRxActivity {
    @BindView(R.id.mWorkList)
    public RecyclerView mWorkList;
    @BindView(R.id.mScrollView)
    public MyScrollView mScrollView;
    @BindView(R.id.mRgWork)
    public RadioGroup mRgWork;
    @BindView(R.id.mArtWork)
    public RadioButton mArtWork;
    @BindView(R.id.ll_fixed_parent)
    public LinearLayout llFixed;
    @BindView(R.id.inside_fixed_bar_parent)
    public LinearLayout insideFixedBarParent;

    /**
     * Both adapters are rebuilt each time a list is shown, rather than updated in place.
     */
    public ScratchProjectAdapter scratchAdapter;
    public ArtWorkAdapter artAdapter;
    /**
     * A null list means it has not been loaded yet. After the first successful fetch the list is
     * kept, and an error leaves it null so the next tab switch fetches again.
     */
    public List<ScratchProjectBean> scratchProjects;
    public List<ArtWorkBean> artWorks;
    /**
     * Scroll offset in pixels at which the tab bar becomes pinned, derived from 230dp.
     */
    public int fixedBarThreshold;
    @BindView(R.id.mIvHead)
    public ImageView mIvHead;
    @BindView(R.id.mTvName)
    public TextView mTvName;
    @BindView(R.id.mTvOrgName)
    public TextView mTvOrgName;
    @BindView(R.id.mTvAge)
    public TextView mTvAge;
    @BindView(R.id.mIvNull)
    public ImageView mIvNull;
    public PersonInfo personInfo;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }


    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_work);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        fixedBarThreshold = ClickUtils.dpToPx(230.0F);
        personInfo = (PersonInfo) getIntent().getSerializableExtra("personInfo");
        if (personInfo != null) {
            Glide.with(getThisActivity()).load(personInfo.getStudent_portrait()).placeholder(R.drawable.default_head).into(mIvHead);
            mTvName.setText(personInfo.getStudent_name());
            mTvOrgName.setText(personInfo.getOrg_name());

            try {
                // If computing the age from the birthday throws, the error is only logged, and the
                // age label keeps its layout text.
                mTvAge.setText(AppInitializer.getAge(new Date(personInfo.getStudent_birthday())) + "岁");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.mBtnBack).setOnClickListener(view -> onBackClicked(view));
        // The listener is attached before the art tab is checked, so the check on the next line is
        // delivered to onWorkTypeChanged when it changes the checked state.
        mRgWork.setOnCheckedChangeListener((group, checkedId) -> onWorkTypeChanged(group, checkedId));

        mArtWork.setChecked(true);
        // Pin the tab bar to the top once the header has scrolled past the threshold
        mScrollView.setScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset. At 230dp and density 2 the threshold is 460px,
                // so t=460 pins the bar and t=459 returns it. The parent checks keep the move from
                // repeating on every scroll event, and removeView runs before addView because a
                // view cannot have two parents.
                if (t >= fixedBarThreshold) {
                    if (mRgWork.getParent() != llFixed) {
                        insideFixedBarParent.removeView(mRgWork);
                        llFixed.addView(mRgWork);
                        llFixed.setBackgroundColor(getThisActivity().getResources().getColor(R.color.white));
                        // The list scrolls by itself only while the bar is pinned. Inside the
                        // header it scrolls with the outer scroll view.
                        mWorkList.setNestedScrollingEnabled(true);
                    }
                } else {
                    if (mRgWork.getParent() != insideFixedBarParent) {
                        llFixed.removeView(mRgWork);
                        llFixed.setBackgroundColor(getThisActivity().getResources().getColor(R.color.transparent));
                        insideFixedBarParent.addView(mRgWork);
                        mWorkList.setNestedScrollingEnabled(false);
                    }
                }
            }
        });
        getArtProject();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Any id other than the art tab counts as the project tab.
     */
    private void onWorkTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.mArtWork) {
            if (artWorks == null) {
                getArtProject();
            } else
                showArtWorks(artWorks);
        } else {
            if (scratchProjects == null) {
                getScratchProject();
            } else
                showScratchProjects(scratchProjects);

        }
    }

    /**
     * A null or empty list still installs an adapter, but also shows the mIvNull placeholder. A
     * non-empty list hides it.
     */
    public final void showArtWorks(List<ArtWorkBean> list) {
        artAdapter = new ArtWorkAdapter(this, list);
        mWorkList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mWorkList.setNestedScrollingEnabled(false);
        mWorkList.setAdapter(artAdapter);
        if (list == null||list.size()==0){
            mIvNull.setVisibility(View.VISIBLE);
        }else {
            mIvNull.setVisibility(View.GONE);

        }
    }

    /**
     * Same as showArtWorks, for project entries.
     */
    public final void showScratchProjects(List<ScratchProjectBean> list) {
        scratchAdapter = new ScratchProjectAdapter(this, list);
        mWorkList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mWorkList.setNestedScrollingEnabled(false);
        mWorkList.setAdapter(scratchAdapter);
        if (list == null||list.size()==0){
            mIvNull.setVisibility(View.VISIBLE);
        }else {
            mIvNull.setVisibility(View.GONE);

        }
    }

    /**
     * On success the response is cached in artWorks before it is shown. On error only the loading
     * indicator is hidden, so the previous content stays on screen.
     */
    public void getArtProject() {
        showLoadingCheckReturn();
        send(ApiClient.getInstance().getArtProjects(), new ApiCallback<List<ArtWorkBean>>() {
            @Override
            public void onError(String code, String msg) {
                hideLoading();

            }

            @Override
            public void onSuccess(List<ArtWorkBean> response) {
                hideLoading();
                artWorks = response;
                showArtWorks(response);
            }
        });
    }

    /**
     * Same as getArtProject, for the project tab, caching into scratchProjects.
     */
    public void getScratchProject() {
        showLoadingCheckReturn();
        send(ApiClient.getInstance().getScratchProjects(), new ApiCallback<List<ScratchProjectBean>>() {
            @Override
            public void onError(String code, String msg) {
                hideLoading();

            }

            @Override
            public void onSuccess(List<ScratchProjectBean> response) {
                hideLoading();
                scratchProjects = response;
                showScratchProjects(response);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setInitActivityView(false) is called before super.onCreate, in the same order as in
        // MyDataActivity.
        setInitActivityView(false);
        super.onCreate(savedInstanceState);
    }
}
