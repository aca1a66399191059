/*
 * Lists the sample projects in a three-column grid of cards. initData asks the server through
 * ApiClient, and the callback either fills the grid or shows a toast, hiding the loading indicator
 * in both cases.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.net.bean.RspScratchSample;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.CardAdapter;
import unnamed.PlaygroundModel;
import unnamed.ToastUtils;

/**
 * The sample projects of free creation; a tap opens one in the Scratch editor to make it the student's own.
 */
public class SampleActivity extends BaseRxActivity {
    public RecyclerView rvList;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_pad_list);
        ((TextView) findViewById(R.id.tvTitle)).setText("作品样例");
        rvList = findViewById(R.id.rvList);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        // The loading indicator stays up until one of the two callbacks hides it.
        showLoadingCheckReturn();
        send(ApiClient.getInstance().getScratchSamples(), new ApiCallback<List<RspScratchSample>>() {
            @Override
            public void onSuccess(List<RspScratchSample> samples) {
                hideAppLoading();
                // The empty-state view shows when the server returns no samples; the adapter is
                // still set, with nothing in it.
                findViewById(R.id.free_null).setVisibility(samples.isEmpty() ? View.VISIBLE : View.GONE);
                rvList.setAdapter(new CardAdapter<RspScratchSample>(SampleActivity.this, samples) {
                    @Override
                    protected void bind(Holder holder, RspScratchSample sample) {
                        holder.name.setText(sample.getSample_name());
                        picture(holder, sample.getSample_cover());
                    }

                    @Override
                    protected void onClick(RspScratchSample sample, int position) {
                        // The sample's name and file become the project's, and FREE mode makes the
                        // editor's needSubmit "false".
                        startActivity(ScratchActivity.editor(SampleActivity.this, sample.getSample_name(),
                                sample.getScratch_file(), PlaygroundModel.FREE));
                    }
                });
            }

            // On failure no adapter is set, so the grid stays empty and free_null keeps its
            // visibility from the layout.
            @Override
            public void onError(String code, String msg) {
                hideAppLoading();
                ToastUtils.show(SampleActivity.this, "数据加载异常了哦");
            }
        });
    }

    /**
     * Nothing is loaded here; the request in initData does the loading.
     */
    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void onDataReady() {
    }
}
