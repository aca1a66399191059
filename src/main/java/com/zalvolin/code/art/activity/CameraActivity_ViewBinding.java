/*
 * Sets six of CameraActivity's view fields in one pass inside the constructor, attaching the
 * forwarding click listener to each view right after it is stored; unbind leaves all of this in
 * place.
 */
package com.zalvolin.code.art.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Binds CameraActivity's views and sends every click to its onClick(View), including taps on the
 * SurfaceView, which reapply the camera parameters.
 */
public class CameraActivity_ViewBinding implements Unbinder {
  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    // Holds each looked-up view long enough to cast it into a field and attach its listener.
    View view;
    // Each view is looked up once and used twice, for the field and for the listener, so target's
    // field and the clicked view are the same object.
    view = ViewFinder.findView(source, R.id.svCamera, "field 'svCamera' and method 'onClick'");
    target.svCamera = ViewFinder.castView(view, R.id.svCamera, "field 'svCamera'", SurfaceView.class);
    // The tapped view goes to onClick unchanged, and CameraActivity's switch on view.getId() picks
    // the action.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.ivCamera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = ViewFinder.castView(view, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.ivCancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = ViewFinder.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.ivComplete, "field 'ivComplete' and method 'onClick'");
    target.ivComplete = ViewFinder.castView(view, R.id.ivComplete, "field 'ivComplete'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.ivCameraFlash, "field 'ivCameraFlash' and method 'onClick'");
    target.ivCameraFlash = ViewFinder.castView(view, R.id.ivCameraFlash, "field 'ivCameraFlash'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivCameraSwitch goes to onClick like the rest and reaches switchCamera only after the
    // fast-click check.
    view = ViewFinder.findView(source, R.id.ivCameraSwitch, "field 'ivCameraSwitch' and method 'onClick'");
    target.ivCameraSwitch = ViewFinder.castView(view, R.id.ivCameraSwitch, "field 'ivCameraSwitch'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The fields and listeners stay as they were set; nothing is detached.
   */
  @Override
  public void unbind() {
  }
}
