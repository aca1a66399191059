/*
 * Shows the courses of one course type as a horizontal list with a row of dot indicators, starting
 * from the type and course lists passed in the intent. Picking another type from the title's
 * dialog, and every resume after the first, fetches that type's courses from ApiClient and
 * rebuilds the list and dots through showCourses. currentTypeId carries the chosen type between
 * the dialog and those reloads. Each resume also refreshes the gold count shown in tvStage.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.OrgCourseBean;
import com.zalvolin.code.common.bean.OrgCourseTypeBean;
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.view.CenterTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ClickUtils;
import unnamed.FileUtils2;
import unnamed.OrgCourseAdapter;
import unnamed.OrgCourseTypeDialog;

public class OrgCourseActivity extends BaseRxActivity {

    @BindView(R.id.tvLessonTitle1)
    CenterTextView tvLessonTitle;
    @BindView(R.id.recycleView)
    RecyclerView courseList;
    @BindView(R.id.ivStage)
    ImageView ivStage;
    @BindView(R.id.ivNoneData)
    ImageView ivNoneData;
    @BindView(R.id.tvStage)
    TextView tvStage;
    @BindView(R.id.container)
    LinearLayout container;


    /**
     * Replaced, not updated, on every non-null result passed to showCourses.
     */
    private OrgCourseAdapter adapter;
    private RoundedImageView selectedImage;
    /**
     * Filled from the intent in initData and handed to the type dialog; index 0 is the type shown
     * first.
     */
    private List<OrgCourseTypeBean> courseTypes = new ArrayList<>();
    private List<OrgCourseBean> courses = new ArrayList<>();

    /**
     * Type whose courses are shown; onResume reloads it, so selectCourseType must set it before
     * loading.
     */
    private int currentTypeId;
    /**
     * True until the first onResume, which skips the reload because initData already showed the
     * intent's courses.
     */
    private boolean firstLoad = true;
    @BindView(R.id.clChoose)
    ConstraintLayout clChoose;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_course_org);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {


        // courseTypes must be non-null and non-empty for get(0) below, while a null course list is
        // accepted and only shows the empty image.
        courseTypes = (List<OrgCourseTypeBean>) getIntent().getSerializableExtra("OrgCourseType");
        courses = (List<OrgCourseBean>) getIntent().getSerializableExtra("OrgCourse");

        tvLessonTitle.setText(courseTypes.get(0).getType_name());
        currentTypeId = courseTypes.get(0).getId();

        showCourses(courses);

    }

    @Override
    public boolean isAsyncLoading() {
        return true;
    }

    @Override
    public void loadDataInBackground() {
        FileUtils2.createDirectory(AppConfig.ROOT_PATH + "/VMA/VIDEO/");
    }

    @Override
    public void onDataReady() {

    }

    /**
     * Adds one 10 by 10 oval dot with a margin of 10 at its end; LayoutParams take pixels, so the
     * size does not scale with density. The view id is the course index, so showCourses can find
     * the first dot by id 0.
     */
    private void addIndicator(int id) {
        RoundedImageView imageView = new RoundedImageView(getThisActivity());
        imageView.setOval(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.setMarginEnd(10);
        imageView.setLayoutParams(params);
        imageView.setImageResource(android.R.color.white);

        imageView.setId(id);

        container.addView(imageView);
    }

    private void clearIndicators() {
        container.removeAllViews();
    }


    /**
     * Fetches one type's courses; hideLoading runs on both outcomes to close the indicator shown
     * by selectCourseType, and on error the current list is left as it was.
     */
    private void loadCourses(int typeId) {
        send(ApiClient.getInstance().getCourseList(typeId), new ApiCallback<List<OrgCourseBean>>() {
            @Override
            public void onSuccess(List<OrgCourseBean> data) {
                hideLoading();

                showCourses(data);

            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Null leaves the previous list and adapter in place and only shows the empty image. Otherwise
     * the data is copied into a new list, a new adapter and a horizontal layout manager are set,
     * and the dots are rebuilt: three courses give dots with ids 0, 1 and 2, the first painted
     * blue. An empty list gets no dots and shows the empty image.
     */
    private void showCourses(List<OrgCourseBean> data) {
        if (data == null) {
            ivNoneData.setVisibility(View.VISIBLE);
            return;
        } else {
            courses = new ArrayList<>();
            courses.addAll(data);
            adapter = new OrgCourseAdapter(getThisActivity(), courses);
            courseList.setAdapter(adapter);
            courseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            // Clearing first keeps one dot per course; without it a reload would append to the old
            // dots and repeat their ids.
            clearIndicators();
            for (int i = 0; i < courses.size(); i++) {
                addIndicator(i);
            }

            if (courses != null && courses.size() > 0) {
                // Finds the dot with id 0, the first one added above.
                selectedImage = findViewById(0);
                selectedImage.setImageResource(R.color.lesson_text_blue);
                ivNoneData.setVisibility(View.GONE);
            } else {
                ivNoneData.setVisibility(View.VISIBLE);
            }
        }

    }


    private void loadGoldCount() {
        send(ApiClient.getInstance().getPersonInfo(), new ApiCallback<PersonInfo>() {
            @Override
            public void onSuccess(PersonInfo data) {
                // Appending an empty string makes a CharSequence; setText(int) would treat the
                // count as a string resource id.
                tvStage.setText(data.getGold_count() + "");
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        loadGoldCount();


        if (!firstLoad) {

            loadCourses(currentTypeId);
        } else {
            firstLoad = false;
        }
    }


    @OnClick({R.id.ivBack, R.id.tvLessonTitle1, R.id.clChoose})
    public void onClick(View view) {
        // Returns before the switch when ClickUtils.isFastClick() is true.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {

            case R.id.ivBack:
                finish();
                break;

            case R.id.tvLessonTitle1:
                OrgCourseTypeDialog dialog = new OrgCourseTypeDialog(getThisActivity(), courseTypes);
                // Transparent window background so only the dialog's own layout shows.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnSelectListener(orgCourseTypeBean ->
                {
                    selectCourseType(orgCourseTypeBean);
                });
                dialog.show();
                break;
        }
    }

    /**
     * Sets the title and currentTypeId before the request, so a resume while it is loading also
     * reloads the new type.
     */
    private void selectCourseType(OrgCourseTypeBean orgCourseTypeBean) {
        tvLessonTitle.setText(orgCourseTypeBean.getType_name());
        currentTypeId = orgCourseTypeBean.getId();
        showLoadingCheckReturn();
        loadCourses(orgCourseTypeBean.getId());
    }




}
