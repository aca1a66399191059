/*
 * Binds EditPersonalInfoActivity by hand. Each field gets the view with its id from the given
 * root, looked up as the field's type. Four clickable views forward their clicks to onViewClick,
 * which switches on the clicked view's id.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
  @UiThread
  public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
    target.mEditName = ViewFinder.findRequiredViewAsType(source, R.id.mEditName, "field 'mEditName'", EditText.class);
    View view;
    // When a view is both a field and a click target, one findRequiredView lookup serves both:
    // castView types it for the field, and the same view receives the listener.
    view = ViewFinder.findRequiredView(source, R.id.mTvBirthday, "field 'mTvBirthday' and method 'onViewClick'");
    target.mTvBirthday = ViewFinder.castView(view, R.id.mTvBirthday, "field 'mTvBirthday'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRadioGroup = ViewFinder.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioBoy = ViewFinder.findRequiredViewAsType(source, R.id.mRadioBoy, "field 'mRadioBoy'", RadioButton.class);
    view = ViewFinder.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onViewClick'");
    target.mIvHead = ViewFinder.castView(view, R.id.mIvHead, "field 'mIvHead'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // mIvHead2 has no field. It is looked up only so that its clicks also reach onViewClick, where
    // they open the same avatar dialog as mIvHead.
    view = ViewFinder.findRequiredView(source, R.id.mIvHead2, "method 'onViewClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mBtnOk, "method 'onViewClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * No work is done here, so the fields and listeners set in the constructor stay in place.
   */
  @Override
  public void unbind() {
  }
}
