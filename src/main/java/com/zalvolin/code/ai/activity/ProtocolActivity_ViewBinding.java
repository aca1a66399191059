/*
 * Assigns ProtocolActivity's title and protocol text views from the source view by id. unbind is
 * empty, so both stay assigned afterwards.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ViewFinder;

public class ProtocolActivity_ViewBinding implements Unbinder {
  /**
   * The back button is not bound here; the activity finds it itself.
   */
  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
    target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvProtocol = ViewFinder.findRequiredViewAsType(source, R.id.mTvProtocol, "field 'mTvProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
