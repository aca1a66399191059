/*
 * Binds EditImgActivity's CropView field and sends taps on mIvRotate, mIvReset, mIvSure and ivBack
 * to target.onClick, which chooses the action by view id.
 */
package com.zalvolin.code.art.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.CropView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EditImgActivity_ViewBinding implements Unbinder {
  @UiThread
  public EditImgActivity_ViewBinding(final EditImgActivity target, View source) {
    View view;
    // The CropView is the only view kept as a field; the four controls are reached only through
    // the View passed to onClick.
    target.mIvEditImg = ViewFinder.findRequiredViewAsType(source, R.id.mIvEditImg, "field 'mIvEditImg'", CropView.class);
    view = ViewFinder.findView(source, R.id.mIvRotate, "method 'onClick'");
    // Each listener forwards the tapped view unchanged.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.mIvReset, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.mIvSure, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Leaves the field and the listeners as the constructor set them.
   */
  @Override
  public void unbind() {
  }
}
