/*
 * Shows the report for one section, chosen by index from a JSON-encoded section list passed in the
 * intent. initData decodes the list, the play info and the index, then picks currentSection.
 * onDataReady calls loadReport, which starts the teacher animation and requests the report by the
 * section's uuid. On success the callback fills in the course name, upload time, photos, student
 * details, up to three knowledge tags and three counters. Clicks enlarge the photo, open the
 * section detail screen or close the screen, and the hardware back key is consumed on key-up.
 */
package com.zalvolin.code.art.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.bean.ReportDetailsREQ;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.bean.ReportBean;

import java.util.List;

import unnamed.ActivityCleaner;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.CropDialog;
import unnamed.GsonHelper;
import unnamed.TimeFormatter;

public class ReportActivity extends BaseRxActivity {
    @BindView(R.id.ivTeacherCall)
    public ImageView ivTeacherCall;
    @BindView(R.id.ivUserPhoto)
    public ImageView ivUserPhoto;
    @BindView(R.id.ivStudentHead)
    public ImageView ivStudentHead;
    @BindView(R.id.tvCourseName)
    public TextView tvCourseName;
    @BindView(R.id.tvUpdateTime)
    public TextView tvUpdateTime;
    @BindView(R.id.tvStudentName)
    public TextView tvStudentName;
    @BindView(R.id.tvStudentAge)
    public TextView tvStudentAge;
    @BindView(R.id.ivFirst)
    public ImageView ivFirst;
    @BindView(R.id.tvFirst)
    public TextView tvFirst;
    @BindView(R.id.tvScend)
    public TextView tvScend;
    @BindView(R.id.ivScend)
    public ImageView ivScend;
    @BindView(R.id.tvThree)
    public TextView tvThree;
    @BindView(R.id.ivThree)
    public ImageView ivThree;
    @BindView(R.id.tvStudyDay)
    public TextView tvStudyDay;
    @BindView(R.id.tvStar)
    public TextView tvStar;
    @BindView(R.id.tvProjectCount)
    public TextView tvProjectCount;

    public String resourceUrl;
    public List<LogicLevelBean.SectionListBean> sectionList;
    /**
     * Index of the section in sectionList; it is also passed out unchanged when the section detail
     * screen is opened.
     */
    public int position;
    public LogicLevelBean.SectionListBean currentSection;
    public VideoPlayBean videoPlayBean;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        position = getIntent().getIntExtra("position", 0);
        String listStr = getIntent().getStringExtra("sectionAllList");
        // The play info is decoded from its own JSON extra and is read only for its task uuid when
        // the teacher image is tapped.
        videoPlayBean = new GsonHelper().fromJson(getIntent().getStringExtra("VideoPlayBean"), VideoPlayBean.class);
        try {
            // A TypeToken carries the generic list type that a plain class literal cannot express;
            // a parse exception is only printed and leaves sectionList as it was.
            sectionList = new GsonHelper().fromJson(listStr, new TypeToken<List<LogicLevelBean.SectionListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // position indexes the decoded list, so it must be below the list size.
        currentSection = sectionList.get(position);
    }

    @Override
    public void onDataReady() {
        loadReport();
    }

    @Override
    public void loadDataInBackground() {

    }

    public final void loadReport() {
        // The layout must give ivTeacherCall an AnimationDrawable or this cast throws; the
        // animation starts before the request, and nothing here stops it.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivTeacherCall.getDrawable();
        animationDrawable.start();
        ReportDetailsREQ reportDetailsREQ = new ReportDetailsREQ(currentSection.getUuid());
        send(ApiClient.getInstance().getReport(reportDetailsREQ), new ApiCallback<ReportBean>() {
            @Override
            public void onSuccess(ReportBean reportBean) {
                tvCourseName.setText(reportBean.getCheckpoint_name());
                tvUpdateTime.setText("上传时间：" + TimeFormatter.format(reportBean.getProject_time()));
                // Kept in a field so that a later tap on the photo can open the same resource in
                // CropDialog.
                resourceUrl = reportBean.getResource_url();
                Glide.with(getThisActivity()).load(reportBean.getResource_url()).into(ivUserPhoto);

                // The placeholder shows until the portrait loads, and circleCrop trims the image
                // to a circle.
                Glide.with(getThisActivity()).load(reportBean.getStudent_portrait()).placeholder(R.drawable.user_photo).circleCrop().into(ivStudentHead);
                tvStudentName.setText(reportBean.getStudent_name());
                tvStudentAge.setText(reportBean.getStudent_age() + "岁");
                showTags(reportBean.getKnowledge_point());
                tvStudyDay.setText(String.valueOf(reportBean.getStudy_count()));
                tvStar.setText(String.valueOf(reportBean.getUser_gold_count()));
                tvProjectCount.setText(String.valueOf(reportBean.getProject_count()));
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    public final void showTags(String tags) {
        // String.split drops trailing empty strings, so "a;b;" gives two tags, while "" gives one
        // empty tag that still shows the first slot with blank text.
        String[] tagsArray = tags.split(";");
        for (int i = 0; i < tagsArray.length; i++) {
            // Each index maps to one fixed slot: "a;b" fills only the first two, a fourth tag or
            // more is ignored, and slots without a tag keep the visibility the layout gives them.
            switch (i) {
                case 0:
                    ivFirst.setVisibility(View.VISIBLE);
                    tvFirst.setVisibility(View.VISIBLE);
                    tvFirst.setText(tagsArray[i]);
                    break;
                case 1:
                    ivScend.setVisibility(View.VISIBLE);
                    tvScend.setVisibility(View.VISIBLE);
                    tvScend.setText(tagsArray[i]);
                    break;
                case 2:
                    ivThree.setVisibility(View.VISIBLE);
                    tvThree.setVisibility(View.VISIBLE);
                    tvThree.setText(tagsArray[i]);
                    break;
            }
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivUserPhoto:
                new CropDialog(this, resourceUrl).show();
                break;
            case R.id.ivTeacherCall:
                // Opens the section detail for the same position and the full list, with the task
                // uuid from the decoded play info.
                ActivityCleaner.openSectionDetail(getThisActivity(), position, sectionList, videoPlayBean.getTask_uuid(),false);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //不做任何操作，屏蔽物理返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true means super.onKeyUp is never reached, so the default key-up back
            // handling is skipped and ivBack is the way to leave.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
