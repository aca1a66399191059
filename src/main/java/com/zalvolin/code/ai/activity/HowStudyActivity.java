/*
 * Shows one full-screen help picture whose address arrives in the "learn_help" extra. initViews
 * binds the image view, initData loads the picture into it, and the back button closes the screen.
 */
package com.zalvolin.code.ai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

public class HowStudyActivity extends BaseRxActivity {
    @BindView(R.id.mIvPic)
    public ImageView mIvPic;

    public String picUrl;

    @Override
    public void initViews() {
        setContentView(R.layout.avtivity_how_study);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The caller supplies the picture address under this key. The load below keeps full size
        // but asks for RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888, halving
        // memory for a large image.
        picUrl = getIntent().getStringExtra("learn_help");
        // Load at the original size, decoded as RGB_565
        Glide.with(getThisActivity()).load(picUrl).override(Integer.MIN_VALUE, Integer.MIN_VALUE).format(DecodeFormat.PREFER_RGB_565).into(mIvPic);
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
        // Set before super.onCreate, so it is in place while the base class's onCreate runs.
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
