/*
 * Wires the views of SayListenActivity into its fields and forwards their clicks to its onClick.
 * Each view is looked up by id in the source view; views that are both fields and click targets
 * are looked up once, cast to the field type, then given a listener. ivBack only gets a listener
 * and no field, and unbind does nothing.
 */
package com.zalvolin.code.logic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class SayListenActivity_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread; every lookup is a required one, and all click listeners call the same
   * target.onClick, which switches on the view id.
   */
  @UiThread
  public SayListenActivity_ViewBinding(SayListenActivity target, View source) {
    target.ivDesign = ViewFinder.findRequiredViewAsType(source, R.id.ivDesign, "field 'ivDesign'", ImageView.class);
    View view;
    // One lookup serves both the field and the click listener, so field and listener always refer
    // to the same view.
    view = ViewFinder.findRequiredView(source, R.id.tvSoundTime, "field 'tvSoundTime' and method 'onClick'");
    target.tvSoundTime = ViewFinder.castView(view, R.id.tvSoundTime, "field 'tvSoundTime'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivMicrophone, "field 'ivMicrophone' and method 'onClick'");
    target.ivMicrophone = ViewFinder.castView(view, R.id.ivMicrophone, "field 'ivMicrophone'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivPause, "field 'ivPause' and method 'onClick'");
    target.ivPause = ViewFinder.castView(view, R.id.ivPause, "field 'ivPause'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivReset, "field 'ivReset' and method 'onClick'");
    target.ivReset = ViewFinder.castView(view, R.id.ivReset, "field 'ivReset'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivComplete, "field 'ivComplete' and method 'onClick'");
    target.ivComplete = ViewFinder.castView(view, R.id.ivComplete, "field 'ivComplete'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivSound, "field 'ivSound' and method 'onClick'");
    target.ivSound = ViewFinder.castView(view, R.id.ivSound, "field 'ivSound'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Display-only views: assigned to fields without a click listener.
    target.tvGoldNum = ViewFinder.findRequiredViewAsType(source, R.id.tvGoldNum, "field 'tvGoldNum'", TextView.class);
    target.vvLoad = ViewFinder.findRequiredViewAsType(source, R.id.vvLoad, "field 'vvLoad'", VideoView.class);
    target.mIvSLLoadingBg = ViewFinder.findRequiredViewAsType(source, R.id.mIvSLLoadingBg, "field 'mIvSLLoadingBg'", ImageView.class);
    target.ivUserAudio = ViewFinder.findRequiredViewAsType(source, R.id.ivUserAudio, "field 'ivUserAudio'", ImageView.class);
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // ivBack has no field; it is looked up only to receive clicks.
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
  /**
   * Empty body, so unbinding neither clears the fields nor removes the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
