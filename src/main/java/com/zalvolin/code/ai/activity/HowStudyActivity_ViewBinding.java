/*
 * Binds HowStudyActivity by hand. mIvPic gets the view with that id from the given root as an
 * ImageView, and the back button's clicks are forwarded to onViewClick.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class HowStudyActivity_ViewBinding implements Unbinder {
  @UiThread
  public HowStudyActivity_ViewBinding(final HowStudyActivity target, View source) {
    target.mIvPic = ViewFinder.findRequiredViewAsType(source, R.id.mIvPic, "field 'mIvPic'", ImageView.class);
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
   * Does nothing, so the bound field and listener stay set.
   */
  @Override
  public void unbind() {
  }
}
