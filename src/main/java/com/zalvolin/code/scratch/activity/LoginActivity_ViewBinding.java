/*
 * Binds LoginActivity's views from a given source view when the binding is constructed. Twelve
 * views are looked up by resource id and stored in the activity's fields. Seven clickable views,
 * five of them also stored in fields, all forward their clicks to the single onViewClicked method.
 * Everything happens in the constructor, and unbind does nothing afterwards.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LoginActivity_ViewBinding implements Unbinder {
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Each lookup pairs a resource id with the expected class and a text naming the target field.
    // The layout behind source must contain every one of these ids.
    target.etPhone = ViewFinder.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etSMSCode = ViewFinder.findRequiredViewAsType(source, R.id.etSMSCode, "field 'etSMSCode'", EditText.class);
    target.etInviteCode = ViewFinder.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", EditText.class);
    // This one local is reused for each clickable view. The plain View is found first so a
    // listener can be attached to it, then cast into the typed field.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = ViewFinder.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    // The handler passes the clicked view straight through, so onViewClicked must tell the seven
    // sources apart by v itself, for example by its id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMAC = ViewFinder.findRequiredViewAsType(source, R.id.tvMAC, "field 'tvMAC'", TextView.class);
    target.llInputPhone = ViewFinder.findRequiredViewAsType(source, R.id.llInputPhone, "field 'llInputPhone'", LinearLayout.class);
    target.llSMSCode = ViewFinder.findRequiredViewAsType(source, R.id.llSMSCode, "field 'llSMSCode'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.btnGetSmsCode, "field 'btnGetSmsCode' and method 'onViewClicked'");
    // This view is cast to TextView rather than Button, so the activity's btnGetSmsCode field must
    // accept a TextView.
    target.btnGetSmsCode = ViewFinder.castView(view, R.id.btnGetSmsCode, "field 'btnGetSmsCode'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivPhoneClear, "field 'ivPhoneClear' and method 'onViewClicked'");
    target.ivPhoneClear = ViewFinder.castView(view, R.id.ivPhoneClear, "field 'ivPhoneClear'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivPwClear, "field 'ivPwClear' and method 'onViewClicked'");
    target.ivPwClear = ViewFinder.castView(view, R.id.ivPwClear, "field 'ivPwClear'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivClear3, "field 'ivClear3' and method 'onViewClicked'");
    target.ivClear3 = ViewFinder.castView(view, R.id.ivClear3, "field 'ivClear3'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two protocol views are looked up only to attach click handlers, and no field keeps a
    // reference to them.
    view = ViewFinder.findRequiredView(source, R.id.mBtnPrivacyProtocol, "method 'onViewClicked'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.mBtnUseProtocol, "method 'onViewClicked'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nothing is cleared here, so the activity's fields and the attached listeners stay in place
   * after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
