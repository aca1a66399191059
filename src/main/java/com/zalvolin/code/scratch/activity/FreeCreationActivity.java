/*
 * Lists the user's own creations in a three-column grid. FreeCreationPresenter loads them on every
 * onResume, and the results arrive through userCreationRsp or userCreationError. A response with
 * total 0 shows the free_null placeholder instead of the grid. The other buttons open a dialog for
 * a new creation, titled from the login user's name, or the samples screen.
 */
package com.zalvolin.code.scratch.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.net.bean.RspGetUserCreationRsp;

import java.util.List;

import unnamed.AppConfig;
import unnamed.CreationListAdapter;
import unnamed.FreeCreationPresenter;
import unnamed.FreeCreationView;
import unnamed.GridSpaceItemDecoration;
import unnamed.NewCreationDialog;
import unnamed.ToastUtils;

public class FreeCreationActivity extends BaseRxActivity<FreeCreationPresenter> implements FreeCreationView {

    public RecyclerView recyclerView;

    public CreationListAdapter adapter;
    /**
     * Every load asks for page 0 with a page size of 1000, so everything comes back in one
     * request.
     */
    public Integer pageNum = 0;
    public Integer pageSize = 1000;
    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_create_free);
    }

    @Override
    public void initData() {
        // The presenter is set before onResume's first loadPage needs it.
        setPresenter(new FreeCreationPresenter(this));
        findViewById(R.id.ivBack).setOnClickListener(this::clickBack);
        recyclerView = findViewById(R.id.free_list);
        findViewById(R.id.free_new).setOnClickListener(this::clickNew);
        findViewById(R.id.free_ps).setOnClickListener(this::clickSamples);
        ImageView orgLogo=findViewById(R.id.orgLogo);
    }

    @Override
    public void loadDataInBackground() {

    }
    private void clickBack(View v) {
        finish();
    }

    @Override
    public void onDataReady() {

        // The layout manager and spacing are attached here, and the data is attached later by
        // showList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.dp_20px),
                getResources().getDimensionPixelSize(R.dimen.dp_20px),
                ContextCompat.getColor(this, android.R.color.transparent));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridLayoutManager);
    }
    /**
     * Handed to each adapter as its callback, so the adapter can trigger a full reload of the
     * list.
     */
    private void reload() {
        loadPage();
    }
    public final void loadPage() {
        showLoadingCheckReturn();
        mPresenter.getUserCreation(pageNum, pageSize);
    }
    private void clickNew(View v) {
        // Fallback text used when AppConfig has no login user.
        String studentName = "null";
        if (AppConfig.getLoginUser() != null) {
            studentName = AppConfig.getLoginUser().getStudent_name();
        }
        // The dialog is prefilled with the student's name followed by "的作品".
        NewCreationDialog dialog = new NewCreationDialog(getThisActivity(), R.style.dialog, studentName + "的作品");
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 让对话框可以弹出输入法
        // The back key cannot cancel this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void clickSamples(View v) {
        Intent intent = new Intent(getThisActivity(), SampleActivity.class);
        startActivity(intent);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refreshed after returning from the dialog or
        // from the samples screen.
        loadPage();
    }
    public final void showList(List<RspGetUserCreationRsp.Records> records) {
        // Each call builds a new adapter around the given records and the reload callback.
        adapter = new CreationListAdapter(this, records, () -> reload());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void userCreationRsp(RspGetUserCreationRsp rsp) {
        hideLoading();
        // The choice is made on total, not on the record list. A null response or a total of 0
        // shows the placeholder.
        if (rsp != null && rsp.getTotal() != 0) {
            findViewById(R.id.free_null).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showList(rsp.getRecords());
        } else {
            findViewById(R.id.free_null).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void userCreationError(String res, String msg) {
        // The toast is shown and loading hidden. The grid and placeholder keep their previous
        // visibility.
        ToastUtils.show(getThisActivity(), "数据加载异常了哦");
        hideLoading();
    }
}
