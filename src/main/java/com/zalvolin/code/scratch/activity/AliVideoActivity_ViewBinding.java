/*
 * Assigns AliVideoActivity's view fields from the given root view and wires click handling. Seven
 * bound fields (llExit, tvExit, btnCenter, videoSpeed, videoBack, tvRefreshList, mBtnFullscreen)
 * and two views kept in no field (vSpeed, vBack) get a ClickListener. All nine listeners forward
 * to the single target.onViewClicked(v), so that method must tell the views apart by the view it
 * is given. The local view variable is reassigned inside each findView call and then receives the
 * listener, so each setOnClickListener must directly follow its own lookup. unbind is empty, so
 * fields and listeners stay in place.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.video.VmaVideoView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AliVideoActivity_ViewBinding implements Unbinder {
  @UiThread
  public AliVideoActivity_ViewBinding(AliVideoActivity target, View source) {
    View view;
    // llExit is bound as a TextView here, whatever its name suggests; a layout view of another
    // type would fail this cast.
    target.llExit = ViewFinder.castView(view = ViewFinder.findView(source, R.id.llExit, "field 'llExit' and method 'onViewClicked'"), R.id.llExit, "field 'llExit'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExit = ViewFinder.castView(view = ViewFinder.findView(source, R.id.tvExit, "field 'tvExit' and method 'onViewClicked'"), R.id.tvExit, "field 'tvExit'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Several fields take ids that differ from their names: surfaceView uses surface_view,
    // progressBar uses progress, currentTv and totalTv use current and total.
    target.surfaceView = ViewFinder.findViewAsType(source, R.id.surface_view, "field 'surfaceView'", VmaVideoView.class);
    target.progressBar = ViewFinder.findViewAsType(source, R.id.progress, "field 'progressBar'", SeekBar.class);
    target.dlVideo = ViewFinder.findViewAsType(source, R.id.dlVideo, "field 'dlVideo'", DrawerLayout.class);
    target.tvTask = ViewFinder.findViewAsType(source, R.id.tvTask, "field 'tvTask'", TextView.class);
    target.btnCenter = ViewFinder.castView(view = ViewFinder.findView(source, R.id.video_center, "field 'btnCenter' and method 'onViewClicked'"), R.id.video_center, "field 'btnCenter'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.currentTv = ViewFinder.findViewAsType(source, R.id.current, "field 'currentTv'", TextView.class);
    target.totalTv = ViewFinder.findViewAsType(source, R.id.total, "field 'totalTv'", TextView.class);
    target.tvVideoTitle = ViewFinder.findViewAsType(source, R.id.tvVideoTitle, "field 'tvVideoTitle'", TextView.class);
    target.layoutTop = ViewFinder.findViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.layoutBottom = ViewFinder.findViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ConstraintLayout.class);
    target.videoSpeed = ViewFinder.castView(view = ViewFinder.findView(source, R.id.video_speed, "field 'videoSpeed' and method 'onViewClicked'"), R.id.video_speed, "field 'videoSpeed'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoBack = ViewFinder.castView(view = ViewFinder.findView(source, R.id.video_back, "field 'videoBack' and method 'onViewClicked'"), R.id.video_back, "field 'videoBack'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvRefreshList is cast to ConstraintLayout, not TextView, and still forwards clicks to
    // onViewClicked.
    target.tvRefreshList = ViewFinder.castView(view = ViewFinder.findView(source, R.id.tvRefreshList, "field 'tvRefreshList' and method 'onViewClicked'"), R.id.tvRefreshList, "field 'tvRefreshList'", ConstraintLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_loading = ViewFinder.findViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.volumeProgress = ViewFinder.findViewAsType(source, R.id.volumeProgress, "field 'volumeProgress'", SeekBar.class);
    target.clVolume = ViewFinder.findViewAsType(source, R.id.clVolume, "field 'clVolume'", ConstraintLayout.class);
    // ivBufferBg is bound from the ivCenterBg id.
    target.ivBufferBg = ViewFinder.findViewAsType(source, R.id.ivCenterBg, "field 'ivBufferBg'", ImageView.class);
    target.mBtnFullscreen = ViewFinder.castView(view = ViewFinder.findView(source, R.id.mBtnFullscreen, "field 'mBtnFullscreen' and method 'onViewClicked'"), R.id.mBtnFullscreen, "field 'mBtnFullscreen'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVideoViewContainter = ViewFinder.findViewAsType(source, R.id.mVideoViewContainter, "field 'mVideoViewContainter'", RelativeLayout.class);
    // vSpeed and vBack are looked up only to receive click handling; no field keeps them.
    view = ViewFinder.findView(source, R.id.vSpeed, "method 'onViewClicked'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findView(source, R.id.vBack, "method 'onViewClicked'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Neither the fields nor the click listeners are cleared, so the activity keeps its views after
   * this call.
   */
  @Override
  public void unbind() {
  }
}
