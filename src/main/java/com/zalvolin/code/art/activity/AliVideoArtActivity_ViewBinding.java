/*
 * Wires an AliVideoArtActivity to its inflated layout. The constructor looks up each view by
 * resource id under source, casts it to the type the target field declares and stores it on the
 * target. Six views (btnCenter, videoSpeed, videoBack, ivStatus, ivExit, mBtnFullscreen) also get
 * a ClickListener that passes the clicked view to target.onViewClicked, so that one handler serves
 * all six and must tell them apart by view. The source view must already hold the layout, so
 * binding happens after the content view is set. unbind does nothing, so the fields and listeners
 * stay in place.
 */
package com.zalvolin.code.art.activity;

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

public class AliVideoArtActivity_ViewBinding implements Unbinder {
  @UiThread
  public AliVideoArtActivity_ViewBinding(final AliVideoArtActivity target, View source) {
    // Views that have a field but no handler go through findRequiredViewAsType, which finds and
    // casts in one call.
    target.surfaceView = ViewFinder.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", VmaVideoView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SeekBar.class);
    // view is reused as scratch for each view that needs both a field and a click listener: it is
    // found once, cast into the field, then given the listener.
    View view;
    // The description names both the field and the handler this view feeds.
    view = ViewFinder.findRequiredView(source, R.id.video_center, "field 'btnCenter' and method 'onViewClicked'");
    target.btnCenter = ViewFinder.castView(view, R.id.video_center, "field 'btnCenter'", ImageView.class);
    // The listener captures target, which is why target is final, and forwards the clicked view
    // unchanged; onViewClicked has to tell the six buttons apart by that view.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currentTv = ViewFinder.findRequiredViewAsType(source, R.id.current, "field 'currentTv'", TextView.class);
    target.totalTv = ViewFinder.findRequiredViewAsType(source, R.id.total, "field 'totalTv'", TextView.class);
    target.tvVideoTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'tvVideoTitle'", TextView.class);
    target.layoutTop = ViewFinder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutBottom = ViewFinder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ConstraintLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.video_speed, "field 'videoSpeed' and method 'onViewClicked'");
    target.videoSpeed = ViewFinder.castView(view, R.id.video_speed, "field 'videoSpeed'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.video_back, "field 'videoBack' and method 'onViewClicked'");
    target.videoBack = ViewFinder.castView(view, R.id.video_back, "field 'videoBack'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vvLoad = ViewFinder.findRequiredViewAsType(source, R.id.vvLoad, "field 'vvLoad'", VideoView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivStatus, "field 'ivStatus' and method 'onViewClicked'");
    target.ivStatus = ViewFinder.castView(view, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLoadingBg = ViewFinder.findRequiredViewAsType(source, R.id.mIvLoadingBg, "field 'mIvLoadingBg'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivExit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = ViewFinder.castView(view, R.id.ivExit, "field 'ivExit'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The web view and the loading images are asked for as their library classes (DWebView,
    // GifImageView), so the layout entries for these ids have to be of those classes for the casts
    // to fit.
    target.mWebView = ViewFinder.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", DWebView.class);
    target.mConstraintWebView = ViewFinder.findRequiredViewAsType(source, R.id.mConstraintWebView, "field 'mConstraintWebView'", ConstraintLayout.class);
    target.btnReflash = ViewFinder.findRequiredViewAsType(source, R.id.btnReflash, "field 'btnReflash'", ImageView.class);
    target.mIvLoading = ViewFinder.findRequiredViewAsType(source, R.id.mIvLoading, "field 'mIvLoading'", GifImageView.class);
    target.mIvLoadingOut = ViewFinder.findRequiredViewAsType(source, R.id.mIvLoadingOut, "field 'mIvLoadingOut'", GifImageView.class);
    target.volumeProgress = ViewFinder.findRequiredViewAsType(source, R.id.volumeProgress, "field 'volumeProgress'", SeekBar.class);
    target.clVolume = ViewFinder.findRequiredViewAsType(source, R.id.clVolume, "field 'clVolume'", ConstraintLayout.class);
    // Field and id differ here: ivBufferBg is bound to the view whose id is ivCenterBg.
    target.ivBufferBg = ViewFinder.findRequiredViewAsType(source, R.id.ivCenterBg, "field 'ivBufferBg'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.mBtnFullscreen, "field 'mBtnFullscreen' and method 'onViewClicked'");
    target.mBtnFullscreen = ViewFinder.castView(view, R.id.mBtnFullscreen, "field 'mBtnFullscreen'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView returns the view uncast, so bottomBarBg holds it as a plain View.
    target.bottomBarBg = ViewFinder.findRequiredView(source, R.id.bottom_bar_bg, "field 'bottomBarBg'");
    target.llVideoPoint = ViewFinder.findRequiredViewAsType(source, R.id.llVideoPoint, "field 'llVideoPoint'", RelativeLayout.class);
  }

  /**
   * Empty, so nothing is cleared: the target keeps its view references and every listener stays
   * attached after unbind.
   */
  @Override
  public void unbind() {
  }
}
