/*
 * Binds the views of the activity's layout to fields of an AliVideoLogicActivity and wires six
 * clickable views to its single onViewClicked handler. The constructor does all the work at once:
 * each view is looked up by id in the source view, cast to the field's type and stored on the
 * target. The target's fields are therefore filled only after this runs. Each lookup is given text
 * naming the field it serves and, where a listener is wired, the method.
 */
package com.zalvolin.code.logic.activity;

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

public class AliVideoLogicActivity_ViewBinding implements Unbinder {
    /**
     * Marked to run on the UI thread. source is the view whose hierarchy is searched for every id.
     */
    @UiThread
    public AliVideoLogicActivity_ViewBinding(final AliVideoLogicActivity target, View source) {
        target.surfaceView = ViewFinder.findRequiredViewAsType(source, R.id.surface_view,
                "field 'surfaceView'", VmaVideoView.class);
        target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progress,
                "field 'progressBar'", SeekBar.class);
        // For a view that is both a field and a click target, the view is fetched once as a plain
        // View and then cast for the field. The same instance gets the listener.
        View centerView = ViewFinder.findRequiredView(source, R.id.video_center, "field 'btnCenter' and method 'onViewClicked'");
        target.btnCenter = ViewFinder.castView(
                centerView,
                R.id.video_center, "field 'btnCenter'", ImageView.class);
        centerView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same handler, so onViewClicked has to tell the views
                // apart by the View it receives, for example by its id.
                target.onViewClicked(v);
            }
        });
        target.currentTv = ViewFinder.findRequiredViewAsType(source, R.id.current,
                "field 'currentTv'", TextView.class);
        target.totalTv = ViewFinder.findRequiredViewAsType(source, R.id.total,
                "field 'totalTv'", TextView.class);
        target.tvVideoTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvVideoTitle,
                "field 'tvVideoTitle'", TextView.class);
        target.layoutTop = ViewFinder.findRequiredViewAsType(source, R.id.layout_top,
                "field 'layoutTop'", LinearLayout.class);
        // layoutTop and layoutBottom are different container types, LinearLayout and
        // ConstraintLayout, so the layout must use exactly those types for the casts to succeed.
        target.layoutBottom = ViewFinder.findRequiredViewAsType(source, R.id.layout_bottom,
                "field 'layoutBottom'", ConstraintLayout.class);
        View speedView = ViewFinder.findRequiredView(source, R.id.video_speed, "field 'videoSpeed' and method 'onViewClicked'");
        target.videoSpeed = ViewFinder.castView(
                speedView,
                R.id.video_speed, "field 'videoSpeed'", TextView.class);
        speedView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View backView = ViewFinder.findRequiredView(source, R.id.video_back, "field 'videoBack' and method 'onViewClicked'");
        target.videoBack = ViewFinder.castView(
                backView,
                R.id.video_back, "field 'videoBack'", TextView.class);
        backView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // vvLoad is a platform VideoView, separate from the SurfaceView-based surfaceView bound
        // above.
        target.vvLoad = ViewFinder.findRequiredViewAsType(source, R.id.vvLoad,
                "field 'vvLoad'", VideoView.class);
        View statusView = ViewFinder.findRequiredView(source, R.id.ivStatus, "field 'ivStatus' and method 'onViewClicked'");
        target.ivStatus = ViewFinder.castView(
                statusView,
                R.id.ivStatus, "field 'ivStatus'", ImageView.class);
        statusView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvLoadingBg = ViewFinder.findRequiredViewAsType(source, R.id.mIvLoadingBg,
                "field 'mIvLoadingBg'", ImageView.class);
        target.mWebView = ViewFinder.findRequiredViewAsType(source, R.id.mWebView,
                "field 'mWebView'", DWebView.class);
        target.mConstraintWebView = ViewFinder.findRequiredViewAsType(source, R.id.mConstraintWebView,
                "field 'mConstraintWebView'", ConstraintLayout.class);
        target.btnReflash = ViewFinder.findRequiredViewAsType(source, R.id.btnReflash,
                "field 'btnReflash'", ImageView.class);
        target.mIvLoading = ViewFinder.findRequiredViewAsType(source, R.id.mIvLoading,
                "field 'mIvLoading'", GifImageView.class);
        target.mIvLoadingOut = ViewFinder.findRequiredViewAsType(source, R.id.mIvLoadingOut,
                "field 'mIvLoadingOut'", GifImageView.class);
        target.volumeProgress = ViewFinder.findRequiredViewAsType(source, R.id.volumeProgress,
                "field 'volumeProgress'", SeekBar.class);
        target.clVolume = ViewFinder.findRequiredViewAsType(source, R.id.clVolume,
                "field 'clVolume'", ConstraintLayout.class);
        // bottomBarBg is kept as a plain View, so no cast is needed and a view of any type with
        // this id fits.
        target.bottomBarBg = ViewFinder.findRequiredView(source, R.id.bottom_bar_bg,
                "field 'bottomBarBg'");
        target.llVideoPoint = ViewFinder.findRequiredViewAsType(source, R.id.llVideoPoint,
                "field 'llVideoPoint'", RelativeLayout.class);
        View fullscreenView = ViewFinder.findRequiredView(source, R.id.mBtnFullscreen, "field 'mBtnFullscreen' and method 'onViewClicked'");
        target.mBtnFullscreen = ViewFinder.castView(
                fullscreenView,
                R.id.mBtnFullscreen, "field 'mBtnFullscreen'", ImageView.class);
        fullscreenView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivExit has no field. It is looked up only to attach the click listener, so the activity
        // keeps no reference to it.
        ViewFinder.findRequiredView(source, R.id.ivExit, "method 'onViewClicked'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nothing is released here: the target keeps its view references and every view keeps its
     * listener.
     */
    @Override
    public void unbind() {
    }
}
