/*
 * Wires LogicMainActivity's four clickable views, ivBack, cvCourse, ivGallery and ivExpand, to its
 * single onClick. No fields are bound, so each view is looked up only to attach a listener.
 */
package com.zalvolin.code.logic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LogicMainActivity_ViewBinding implements Unbinder {
  @UiThread
  public LogicMainActivity_ViewBinding(LogicMainActivity target, View source) {
    View view;
    // The local view is reused for each lookup. Each listener captures target and passes on the
    // clicked view, and onClick tells the views apart by id.
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cvCourse, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivGallery, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivExpand, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @UiThread
  public void unbind() {

  }
}
