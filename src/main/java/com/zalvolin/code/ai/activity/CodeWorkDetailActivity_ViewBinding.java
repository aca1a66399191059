/*
 * Binds CodeWorkDetailActivity's views by hand. The constructor looks up each view by id in the
 * given root as the field's type and stores it on the activity. It then routes the back button's
 * clicks to onViewClick.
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

public class CodeWorkDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public CodeWorkDetailActivity_ViewBinding(final CodeWorkDetailActivity target, View source) {
    target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvOrgName = ViewFinder.findRequiredViewAsType(source, R.id.mTvOrgName, "field 'mTvOrgName'", TextView.class);
    target.mTvAge = ViewFinder.findRequiredViewAsType(source, R.id.mTvAge, "field 'mTvAge'", TextView.class);
    target.mTvDate = ViewFinder.findRequiredViewAsType(source, R.id.mTvDate, "field 'mTvDate'", TextView.class);
    target.mTvWorkTitle = ViewFinder.findRequiredViewAsType(source, R.id.mTvWorkTitle, "field 'mTvWorkTitle'", TextView.class);
    target.mIvHead = ViewFinder.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", RoundImageView.class);
    target.mIvWork = ViewFinder.findRequiredViewAsType(source, R.id.mIvWork, "field 'mIvWork'", ImageView.class);
    // The back button has no field. It is looked up only to attach a listener that forwards each
    // click, with the clicked view, to the activity.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.mBtnBack, "method 'onViewClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Does nothing, so the activity's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
