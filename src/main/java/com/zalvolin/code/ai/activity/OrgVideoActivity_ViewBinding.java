/*
 * Copies views out of the activity's layout into the fields of OrgVideoActivity and hooks their
 * click handling. The constructor looks up each view in source by resource id and casts it to the
 * field's type before assigning it. Six views (centre button, speed, back, status, exit and
 * fullscreen) also get a listener that sends every click to target.onViewClicked. Because unbind
 * is empty, the fields and listeners stay in place for as long as the views do.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.video.VmaVideoView;

import pl.droidsonroids.gif.GifImageView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

import wendu.dsbridge.DWebView;

public class OrgVideoActivity_ViewBinding implements Unbinder {
  @UiThread
  public OrgVideoActivity_ViewBinding(final OrgVideoActivity target, View source) {
    target.surfaceView = ViewFinder.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", VmaVideoView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SeekBar.class);
    target.mIvLoadingBg = ViewFinder.findRequiredViewAsType(source, R.id.mIvLoadingBg, "field 'mIvLoadingBg'", ImageView.class);
    target.ivLoading = ViewFinder.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    // Reused for each view that needs both a field and a listener, so the cast and
    // setOnClickListener act on the same looked-up instance.
    View view;
    // Looked up untyped first, then cast on the next line, because the listener is set on the
    // plain View reference.
    view = ViewFinder.findRequiredView(source, R.id.video_center, "field 'btnCenter' and method 'onViewClicked'");
    target.btnCenter = ViewFinder.castView(view, R.id.video_center, "field 'btnCenter'", ImageView.class);
    // Every clickable view goes to the one onViewClicked, so the activity has to tell the buttons
    // apart by the view it receives.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.currentTv = ViewFinder.findRequiredViewAsType(source, R.id.current, "field 'currentTv'", TextView.class);
    target.totalTv = ViewFinder.findRequiredViewAsType(source, R.id.total, "field 'totalTv'", TextView.class);
    target.tvVideoTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'tvVideoTitle'", TextView.class);
    target.layoutTop = ViewFinder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutBottom = ViewFinder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ConstraintLayout.class);
    // Same pattern as the centre button: one lookup, one cast into the field, then one listener
    // that forwards to onViewClicked.
    view = ViewFinder.findRequiredView(source, R.id.video_speed, "field 'videoSpeed' and method 'onViewClicked'");
    target.videoSpeed = ViewFinder.castView(view, R.id.video_speed, "field 'videoSpeed'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.video_back, "field 'videoBack' and method 'onViewClicked'");
    target.videoBack = ViewFinder.castView(view, R.id.video_back, "field 'videoBack'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vvLoad = ViewFinder.findRequiredViewAsType(source, R.id.vvLoad, "field 'vvLoad'", VideoView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivStatus, "field 'ivStatus' and method 'onViewClicked'");
    target.ivStatus = ViewFinder.castView(view, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivExit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = ViewFinder.castView(view, R.id.ivExit, "field 'ivExit'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only as a field here; no listener is attached to the web view or its container.
    target.mWebView = ViewFinder.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", DWebView.class);
    target.mConstraintWebView = ViewFinder.findRequiredViewAsType(source, R.id.mConstraintWebView, "field 'mConstraintWebView'", ConstraintLayout.class);
    // The refresh image gets a field but no click listener in this binding.
    target.btnReflash = ViewFinder.findRequiredViewAsType(source, R.id.btnReflash, "field 'btnReflash'", ImageView.class);
    target.mIvLoading = ViewFinder.findRequiredViewAsType(source, R.id.mIvLoading, "field 'mIvLoading'", GifImageView.class);
    target.mIvLoadingOut = ViewFinder.findRequiredViewAsType(source, R.id.mIvLoadingOut, "field 'mIvLoadingOut'", GifImageView.class);
    target.volumeProgress = ViewFinder.findRequiredViewAsType(source, R.id.volumeProgress, "field 'volumeProgress'", SeekBar.class);
    target.clVolume = ViewFinder.findRequiredViewAsType(source, R.id.clVolume, "field 'clVolume'", ConstraintLayout.class);
    // The field name and the layout id differ here (ivBufferBg against ivCenterBg), so renaming
    // either side means updating this lookup.
    target.ivBufferBg = ViewFinder.findRequiredViewAsType(source, R.id.ivCenterBg, "field 'ivBufferBg'", ImageView.class);
    // The sixth and last view whose clicks go to onViewClicked.
    view = ViewFinder.findRequiredView(source, R.id.mBtnFullscreen, "field 'mBtnFullscreen' and method 'onViewClicked'");
    target.mBtnFullscreen = ViewFinder.castView(view, R.id.mBtnFullscreen, "field 'mBtnFullscreen'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Kept as a plain View with no cast, so any view type in the layout satisfies it.
    target.bottomBarBg = ViewFinder.findRequiredView(source, R.id.bottom_bar_bg, "field 'bottomBarBg'");
    target.llVideoPoint = ViewFinder.findRequiredViewAsType(source, R.id.llVideoPoint, "field 'llVideoPoint'", RelativeLayout.class);
  }

  /**
   * Clears nothing, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
