/*
 * Activity that only sets the edit-profile layout; its data hooks do nothing, and it returns false
 * for isStatusBarEnabled.
 */
package com.zalvolin.code.scratch.activity;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;

public class EditProfile extends BaseRxActivity {
    @Override
    public void initViews() {
        setContentView(R.layout.activity_edit_profile);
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

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

}
