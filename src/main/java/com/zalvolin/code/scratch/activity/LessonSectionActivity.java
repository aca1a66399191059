/*
 * Lists the sections of one course in a four-column grid. initData reads the course uuid and
 * section type from the launching intent. Every onResume fetches the sections for that pair and
 * rebuilds the adapter, showing the freeNull placeholder when the server returns none. The back
 * button finishes the screen.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.LessonSectionBean;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.GsonHelper;
import unnamed.SectionAdapter;
import unnamed.ToastUtils;

public class LessonSectionActivity extends BaseRxActivity {

    @BindView(R.id.rvLesson)
    public RecyclerView rvLesson;
    @BindView(R.id.free_null)
    public LinearLayout freeNull;
    /**
     * Read from the intent extras "courseUuid" and "type"; null when the extra is absent, and
     * passed to getSections unchanged.
     */
    public String courseUuid;
    public String sectionType;
    public List<LessonSectionBean> sectionList;
    public SectionAdapter sectionAdapter;

    /**
     * sectionList starts empty so the first successful load can clear and refill it.
     */
    public LessonSectionActivity() {
        new GsonHelper();
        sectionList = new ArrayList<>();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_lesson_section);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        courseUuid = getIntent().getStringExtra("courseUuid");
        sectionType = getIntent().getStringExtra("type");
        rvLesson.setLayoutManager(new GridLayoutManager(this, 4));
        rvLesson.scheduleLayoutAnimation();
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }

    /**
     * Shows loading, then asks for the sections of courseUuid and sectionType; loading is hidden
     * on both success and error.
     */
    public final void loadSections() {
        showLoadingCheckReturn();
        send(ApiClient.getInstance().getSections(courseUuid, sectionType).subscribeOn(Schedulers.io()),
                new ApiCallback<List<LessonSectionBean>>() {
                    @Override
                    public void onSuccess(List<LessonSectionBean> sections) {
                        hideAppLoading();
                        if (sections.size() != 0) {
                            // A non-empty result refills the existing list in place and gets a
                            // fresh adapter, and the placeholder is hidden.
                            sectionList.clear();
                            sectionList.addAll(sections);
                            sectionAdapter = new SectionAdapter(getThisActivity(), sectionList);
                            sectionAdapter.notifyDataSetChanged();
                            rvLesson.setAdapter(sectionAdapter);
                            freeNull.setVisibility(View.GONE);
                        } else {
                            // An empty result swaps in a new empty list and adapter so old
                            // sections are no longer shown.
                            freeNull.setVisibility(View.VISIBLE);
                            sectionList = new ArrayList<>();
                            sectionAdapter = new SectionAdapter(getThisActivity(), sectionList);
                            sectionAdapter.notifyDataSetChanged();
                            rvLesson.setAdapter(sectionAdapter);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        hideAppLoading();
                        // Only code "999" shows the no-network toast; other errors just hide
                        // loading.
                        if ("999".equals(code)) {
                            ToastUtils.show(getThisActivity(), "当前无网络连接");//当前无网络连接
                        }
                    }
                }
        );
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sections are fetched again on every resume, using the values read in initData.
        loadSections();
    }


}
