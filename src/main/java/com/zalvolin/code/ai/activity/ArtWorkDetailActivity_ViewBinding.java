/*
 * Fills ArtWorkDetailActivity's seven view fields from a root view by layout id and expected type,
 * then attaches a click listener to the back button. Each lookup passes a text naming the field or
 * method it serves, and unbind releases nothing.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.RoundImageView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ArtWorkDetailActivity_ViewBinding implements Unbinder {

    @UiThread
    public ArtWorkDetailActivity_ViewBinding(final ArtWorkDetailActivity target, View source) {
        target.mTvName = ViewFinder.findViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvOrgName = ViewFinder.findViewAsType(source, R.id.mTvOrgName, "field 'mTvOrgName'", TextView.class);
        target.mTvAge = ViewFinder.findViewAsType(source, R.id.mTvAge, "field 'mTvAge'", TextView.class);
        target.mTvDate = ViewFinder.findViewAsType(source, R.id.mTvDate, "field 'mTvDate'", TextView.class);
        target.mTvWorkTitle = ViewFinder.findViewAsType(source, R.id.mTvWorkTitle, "field 'mTvWorkTitle'", TextView.class);
        target.mIvHead = ViewFinder.findViewAsType(source, R.id.mIvHead, "field 'mIvHead'", RoundImageView.class);
        target.mIvWork = ViewFinder.findViewAsType(source, R.id.mIvWork, "field 'mIvWork'", ImageView.class);
        // The back button has no field and is only a click target; its listener forwards to
        // onViewClick, whose only case closes the activity.
        ViewFinder.findView(source, R.id.mBtnBack, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
