package com.zalvolin.code.ai;

import com.zalvolin.code.common.BaseRxActivity;

/** Staging placeholder: the real MainActivity is not yet in the build (README, "Not yet in the build"). */
public class MainActivity extends BaseRxActivity {
    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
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
}
