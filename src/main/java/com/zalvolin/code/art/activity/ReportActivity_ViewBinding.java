/*
 * Binds ReportActivity's fields to views in the given source view. Text and image views are looked
 * up by id and cast to their field types. The photo, the teacher image and the back button also
 * get click listeners, and each one forwards the clicked view to target.onClick, which dispatches
 * on its id. The description strings name the field or method, so a missing or mistyped view can
 * be reported. unbind clears nothing, so the target keeps its references.
 */
package com.zalvolin.code.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ReportActivity_ViewBinding implements Unbinder {
  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    target.tvCourseName = ViewFinder.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvUpdateTime = ViewFinder.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
    View view;
    // The photo is both a field and a click target, so the one found view is cast into the field
    // and then given the listener.
    view = ViewFinder.findRequiredView(source, R.id.ivUserPhoto, "field 'ivUserPhoto' and method 'onClick'");
    target.ivUserPhoto = ViewFinder.castView(view, R.id.ivUserPhoto, "field 'ivUserPhoto'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivStudentHead = ViewFinder.findRequiredViewAsType(source, R.id.ivStudentHead, "field 'ivStudentHead'", ImageView.class);
    target.tvStudentName = ViewFinder.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
    target.tvStudentAge = ViewFinder.findRequiredViewAsType(source, R.id.tvStudentAge, "field 'tvStudentAge'", TextView.class);
    target.ivFirst = ViewFinder.findRequiredViewAsType(source, R.id.ivFirst, "field 'ivFirst'", ImageView.class);
    target.tvFirst = ViewFinder.findRequiredViewAsType(source, R.id.tvFirst, "field 'tvFirst'", TextView.class);
    target.tvScend = ViewFinder.findRequiredViewAsType(source, R.id.tvScend, "field 'tvScend'", TextView.class);
    target.ivScend = ViewFinder.findRequiredViewAsType(source, R.id.ivScend, "field 'ivScend'", ImageView.class);
    target.tvThree = ViewFinder.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextView.class);
    target.ivThree = ViewFinder.findRequiredViewAsType(source, R.id.ivThree, "field 'ivThree'", ImageView.class);
    target.tvStudyDay = ViewFinder.findRequiredViewAsType(source, R.id.tvStudyDay, "field 'tvStudyDay'", TextView.class);
    target.tvStar = ViewFinder.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", TextView.class);
    target.tvProjectCount = ViewFinder.findRequiredViewAsType(source, R.id.tvProjectCount, "field 'tvProjectCount'", TextView.class);
    // The teacher image follows the same pattern: one lookup serves both the field and the
    // listener through which onClick opens the section detail.
    view = ViewFinder.findRequiredView(source, R.id.ivTeacherCall, "field 'ivTeacherCall' and method 'onClick'");
    target.ivTeacherCall = ViewFinder.castView(view, R.id.ivTeacherCall, "field 'ivTeacherCall'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is not stored in a field; it only gets a listener, because onClick needs
    // nothing from it but its id.
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
