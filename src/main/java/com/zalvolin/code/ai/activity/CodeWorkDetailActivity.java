/*
 * Shows the signed-in student's name, organisation and age next to one uploaded work: its title,
 * upload date and picture. initViews inflates the layout and binds the views. initData then fills
 * them from the person info stored in AppConfig and from the ScratchProjectBean passed in the
 * launching Intent, so it must run after initViews. The back button is the only click handled.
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
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.bean.ScratchProjectBean;
import com.zalvolin.code.common.view.RoundImageView;

import java.util.Date;

import unnamed.AppConfig;
import unnamed.AppInitializer;

public class CodeWorkDetailActivity extends BaseRxActivity {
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

    /**
     * Read from AppConfig in initData. When it is null, the name, organisation and age views keep
     * their layout text.
     */
    public PersonInfo personInfo;
    public ScratchProjectBean project;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_art_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        personInfo = AppConfig.getPersonInfo();
        // The caller must put the work under the key "ScratchProjectBean". Without it, project is
        // null and the date, title and picture are left unfilled.
        project = (ScratchProjectBean) getIntent().getSerializableExtra("ScratchProjectBean");

        if (personInfo != null) {
            mTvName.setText(personInfo.getStudent_name());
            mTvOrgName.setText(personInfo.getOrg_name());
            // The age conversion has its own try, so a failure there only leaves the age view
            // untouched while name and organisation stay filled. The suffix 岁 marks years of age.
            try {
                mTvAge.setText(AppInitializer.getAge(new Date(personInfo.getStudent_birthday())) + "岁");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (project != null) {
            // Only the day part is shown, in yyyy-MM-dd form, after the 上传时间 (upload time) label.
            mTvDate.setText("上传时间：" + AppInitializer.formatDate(project.getCreate_time(), "yyyy-MM-dd"));
            Glide.with(getThisActivity()).load(project.getCheckpoint_picture()).into(mIvWork);
            mTvWorkTitle.setText(project.getProject_name());
        }
    }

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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already in place while the base class's
        // onCreate runs.
        setInitActivityView(false);
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.mBtnBack})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnBack:
                finish();
                break;
            default:
                break;
        }
    }
}
