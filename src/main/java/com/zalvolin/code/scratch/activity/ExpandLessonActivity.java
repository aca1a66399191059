/*
 * Shows the expand courses in a four-column grid. The list is fetched from ApiClient on every
 * onResume, with a loading indicator up while the request runs. A null or empty result hides the
 * grid and shows the free_null placeholder instead. onDataReady parses the cached login JSON from
 * SpUtils and swallows any failure.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.ExpandCourseBean;
import com.zalvolin.code.common.bean.LoginRspBean;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.AppConfig;
import unnamed.ApiClient;
import unnamed.ExpandLessonAdapter;
import unnamed.GridSpaceItemDecoration;
import unnamed.GsonHelper;
import unnamed.SpUtils;

public class ExpandLessonActivity extends BaseRxActivity {


    public RecyclerView recyclerView;

    public ExpandLessonAdapter adapter;
    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_expand_lesson);
    }

    @Override
    public void initData() {
        findViewById(R.id.ivBack).setOnClickListener(this::clickBack);
        recyclerView = findViewById(R.id.rvExpandLesson);
        setupView();

    }

    @Override
    public void onDataReady() {
        loadCachedUser();
    }

    @Override
    public void loadDataInBackground() {
    }

    public void setupView() {

        // Four columns. The decoration adds 20px-dimen spacing on both axes, drawn in a
        // transparent color.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.dp_20px),
                getResources().getDimensionPixelSize(R.dimen.dp_20px),
                ContextCompat.getColor(this, android.R.color.transparent));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridLayoutManager);
    }
    private void clickBack(View v) {
        finish();
    }

    public final void loadLessons() {
        showLoadingCheckReturn();
        // The request is subscribed on the IO scheduler. The loading indicator shown above is
        // hidden in both callbacks.
        send(ApiClient.getInstance().getExpandCourses().subscribeOn(Schedulers.io()),new ApiCallback<List<ExpandCourseBean>>(){

            @Override
            public void onError(String error, String msg) {
                // On error only the indicator is removed. The grid and placeholder keep their
                // previous visibility.
                hideAppLoading();
            }

            @Override
            public void onSuccess(List<ExpandCourseBean> rsp) {
                hideAppLoading();
                if (rsp != null && rsp.size() != 0) {
                    findViewById(R.id.free_null).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A fresh adapter is built for every successful load, replacing the previous
                    // one.
                    adapter = new ExpandLessonAdapter(getThisActivity(), rsp);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.free_null).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Any exception from reading or parsing the cached login info is printed and otherwise
     * ignored.
     */
    public final void loadCachedUser() {
        try {
            GsonHelper helper = new GsonHelper();
            LoginRspBean rsp = helper.fromJson(SpUtils.getString(AppConfig.KEY_LOGIN_INFO), LoginRspBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onDataReady refreshes the grid each time the screen comes
        // back to the front.
        loadLessons();
    }
}
