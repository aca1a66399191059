/*
 * Assigns MyWorkActivity's bound views without reflection. The constructor looks up eleven views
 * by id in source and stores each in the activity's matching public field, cast to its declared
 * type. No click listeners are set here, because MyWorkActivity attaches its own back, tab and
 * scroll listeners in initData.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.MyScrollView;

import unnamed.ViewFinder;

public class MyWorkActivity_ViewBinding implements Unbinder {
    @UiThread
    public MyWorkActivity_ViewBinding(MyWorkActivity target, View source) {
        // Each lookup is required and names the target field. The scroll view is cast to the
        // custom MyScrollView, whose listener drives the pinned tab bar.
        target.mScrollView = ViewFinder.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", MyScrollView.class);
        target.mRgWork = ViewFinder.findRequiredViewAsType(source, R.id.mRgWork, "field 'mRgWork'", RadioGroup.class);
        target.mWorkList = ViewFinder.findRequiredViewAsType(source, R.id.mWorkList, "field 'mWorkList'", RecyclerView.class);
        target.llFixed = ViewFinder.findRequiredViewAsType(source, R.id.ll_fixed_parent, "field 'llFixed'", LinearLayout.class);
        target.insideFixedBarParent = ViewFinder.findRequiredViewAsType(source, R.id.inside_fixed_bar_parent, "field 'insideFixedBarParent'", LinearLayout.class);
        target.mArtWork = ViewFinder.findRequiredViewAsType(source, R.id.mArtWork, "field 'mArtWork'", RadioButton.class);
        target.mIvHead = ViewFinder.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", ImageView.class);
        target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvOrgName = ViewFinder.findRequiredViewAsType(source, R.id.mTvOrgName, "field 'mTvOrgName'", TextView.class);
        target.mTvAge = ViewFinder.findRequiredViewAsType(source, R.id.mTvAge, "field 'mTvAge'", TextView.class);
        target.mIvNull = ViewFinder.findRequiredViewAsType(source, R.id.mIvNull, "field 'mIvNull'", ImageView.class);
    }

    /**
     * Nothing is released, and the fields stay assigned after unbind.
     */
    @UiThread
    public void unbind() {
    }
}
