/*
 * Shows either the user agreement or the privacy policy text, chosen by the "type" string extra of
 * the starting intent, with a back button that closes the screen. initViews inflates the layout
 * and binds the two text fields, and initData reads the extra and fills those fields. initData
 * therefore depends on initViews having run first.
 */
package com.zalvolin.code.ai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;

public class ProtocolActivity extends BaseRxActivity {
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mTvProtocol)
    public TextView mTvProtocol;
    public String type;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setInitActivityView(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The back button is looked up directly rather than through @BindView, so the binding
        // class has no entry for it.
        findViewById(R.id.mBtnBack).setOnClickListener(this::onBackClicked);
        // Calling equals on the literal also handles a missing extra. A null, or any value other
        // than "User" or "Privacy", matches no branch and leaves the layout's default texts.
        type = getIntent().getStringExtra("type");
        if ("User".equals(type)) {
            mTvTitle.setText("用户协议");
            mTvProtocol.setText(getString(R.string.UserProtocol));
        } else if ("Privacy".equals(type)) {
            mTvTitle.setText("隐私协议");
            mTvProtocol.setText(getString(R.string.PrivacyProtocol));
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Nothing is loaded in the background; both texts come from string resources.
     */
    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }
}
