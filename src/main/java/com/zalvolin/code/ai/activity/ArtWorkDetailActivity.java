/*
 * Shows one art work's details. The student's name, organisation and age come from the person info
 * cached in AppConfig, and the upload date, image and checkpoint name come from the ArtWorkBean
 * passed in the "artWorkBean" extra. Either part is skipped when its source is null, leaving the
 * layout's text in place. The only action is the back button, which closes the screen.
 */
package com.zalvolin.code.ai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.ArtWorkBean;
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.view.RoundImageView;

import java.util.Date;

import unnamed.AppConfig;
import unnamed.AppInitializer;

public class ArtWorkDetailActivity extends BaseRxActivity {
    @BindView(R.id.mTvName)
    public TextView mTvName;
    @BindView(R.id.mTvOrgName)
    public TextView mTvOrgName;
    @BindView(R.id.mTvAge)
    public TextView mTvAge;
    @BindView(R.id.mTvDate)
    public TextView mTvDate;
    @BindView(R.id.mTvWorkTitle)
    public TextView mTvWorkTitle;
    @BindView(R.id.mIvHead)
    public RoundImageView mIvHead;
    @BindView(R.id.mIvWork)
    public ImageView mIvWork;
    public PersonInfo personInfo;
    public ArtWorkBean artWork;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        setInitActivityView(false);
        super.onCreate(bundle);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_art_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initData() {
        personInfo = AppConfig.getPersonInfo();
        // A missing extra gives null here, so the work fields below are left unset.
        artWork = (ArtWorkBean) getIntent().getSerializableExtra("artWorkBean");
        if (null != personInfo) {
            mTvName.setText(personInfo.getStudent_name());
            mTvOrgName.setText(personInfo.getOrg_name());
            // Any exception while building the birthday date or computing the age is only printed,
            // and the age text keeps its layout value.
            try {
                mTvAge.setText(AppInitializer.getAge(
                        new Date(personInfo.getStudent_birthday())) + "岁");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != artWork) {
            mTvDate.setText("上传时间：" + AppInitializer.formatDate(artWork.getCreate_time(), "yyyy-MM-dd"));
            // Glide loads the image asynchronously into mIvWork, bound to this activity.
            Glide.with(getThisActivity()).load(artWork.getResource_url()).into(mIvWork);
            mTvWorkTitle.setText(artWork.getCheckpoint_name());
        }
    }
    
    @OnClick({R.id.mBtnBack})
    public void onViewClick(final View view) {
        switch (view.getId()) {
            case R.id.mBtnBack:
                finish();
                break;
        }
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }
}
