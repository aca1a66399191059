/*
 * Entry screen of the art section. onClick tells views apart by id and either finishes, opens the
 * course or gallery screen, or fetches extension data. When that fetch succeeds, openExpand passes
 * the result to ExpandActivity.
 */
package com.zalvolin.code.art.activity;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.CheckPointBean;

import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ToastUtils;

public class ArtMainActivity extends BaseRxActivity {
    @Override
    public void initViews() {
        setContentView(R.layout.activity_main_art);
        ButterKnife.bind(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Two different views open the same course screen.
            case R.id.mBtnMainClass:
            case R.id.ivCourse:
                startActivity(new Intent(this, ArtCourseActivity.class));
                break;
            case R.id.ivGallery:
                startActivity(new Intent(this, GalleryActivity.class));
                break;
            case R.id.ivExpand:
                // 拓展
                openExpand();
                break;
        }
    }

    /**
     * Requests checkpoints on the io scheduler and hides the loading indicator in both outcomes.
     * An error shows a toast and nothing opens. The list is sent as a Serializable extra, so the
     * cast succeeds only if the list object received is Serializable.
     */
    public final void openExpand(){
        // 加载拓展数据
        showLoadingCheckReturn();
        send(ApiClient.getInstance().getCheckPoints()
                        .subscribeOn(Schedulers.io())
                , new ApiCallback<List<CheckPointBean>>() {
                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        ToastUtils.show(getThisActivity(), "数据加载异常，请稍候再试");
                    }

                    @Override
                    public void onSuccess(List<CheckPointBean> data) {
                        hideLoading();
                        Intent intent = new Intent(getThisActivity(), ExpandActivity.class);
                        intent.putExtra("expandData", (Serializable) data);
                        startActivity(intent);
                    }
                });
    }
}
