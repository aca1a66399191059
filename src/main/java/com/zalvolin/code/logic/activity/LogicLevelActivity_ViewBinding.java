/*
 * Connects LogicLevelActivity's layout to its fields. Each view is looked up in source by id and
 * stored in the matching public field, and clicks on the ivBack view are forwarded to the
 * activity's onClick.
 */
package com.zalvolin.code.logic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LogicLevelActivity_ViewBinding implements Unbinder {
  @UiThread
  public LogicLevelActivity_ViewBinding(LogicLevelActivity target, View source) {
    target.tvCourseName = ViewFinder.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.discreteScrollView = ViewFinder.findRequiredViewAsType(source, R.id.recycleView, "field 'discreteScrollView'", DiscreteScrollView.class);
    target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    View view;
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = ViewFinder.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The view found for ivBack receives the listener, which passes on the clicked view so that
    // onClick can switch on its id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nothing is released here; the fields keep their views.
   */
  @Override
  @UiThread
  public void unbind() {

  }
}
