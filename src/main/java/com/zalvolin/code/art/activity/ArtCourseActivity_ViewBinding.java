/*
 * Binds ArtCourseActivity's fields to the views of its layout; ButterKnife.bind in initViews finds
 * this class by name and runs the constructor. Each view is looked up by id under source and cast
 * to the field's type. Four views (tvLessonTitle1, clChoose, ivBack, ivNoneDateBack) forward
 * clicks to target.onClick, matching the ids in its @OnClick list.
 */
package com.zalvolin.code.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.CenterTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ArtCourseActivity_ViewBinding implements Unbinder {
  @UiThread
  public ArtCourseActivity_ViewBinding(final ArtCourseActivity target, View source) {
    View view;
    // The field tvLessonTitle is bound to id tvLessonTitle1, which is the id onClick switches on.
    view = ViewFinder.findRequiredView(source, R.id.tvLessonTitle1, "field 'tvLessonTitle' and method 'onClick'");
    target.tvLessonTitle = ViewFinder.castView(view, R.id.tvLessonTitle1, "field 'tvLessonTitle'", CenterTextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.discreteScrollView = ViewFinder.findRequiredViewAsType(source, R.id.recycleView, "field 'discreteScrollView'", DiscreteScrollView.class);
    target.ivStage = ViewFinder.findRequiredViewAsType(source, R.id.ivStage, "field 'ivStage'", ImageView.class);
    target.tvStage = ViewFinder.findRequiredViewAsType(source, R.id.tvStage, "field 'tvStage'", TextView.class);
    target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.ivNoneDate = ViewFinder.findRequiredViewAsType(source, R.id.ivNoneDate, "field 'ivNoneDate'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.clChoose, "field 'clChoose' and method 'onClick'");
    target.clChoose = ViewFinder.castView(view, R.id.clChoose, "field 'clChoose'", ConstraintLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExpand = ViewFinder.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    // ivBack and ivNoneDateBack have no field: only their click listener is attached, and onClick
    // finishes the screen for either one.
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivNoneDateBack, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Empty, so the fields and listeners stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
