/*
 * Connects ArtistActivity's layout to the activity. The constructor looks up nineteen views in
 * source by resource id and stores sixteen of them in target's fields, cast to their widget types.
 * It gives ten of them a click listener that forwards the tapped view to target.onClick, so one
 * method handles all ten ids. All the work happens in the constructor, so target's fields are set
 * by the time it returns; unbind has an empty body.
 */
package com.zalvolin.code.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ArtistActivity_ViewBinding implements Unbinder {
  @UiThread
  public ArtistActivity_ViewBinding(final ArtistActivity target, View source) {
    // Reused for each view that gets a listener, so it holds one lookup until the next replaces
    // it.
    View view;
    // Views with a field but no handler are fetched and cast in one call; the quoted text names
    // the field being filled.
    target.clTakePhoto = ViewFinder.findRequiredViewAsType(source, R.id.clTakePhoto, "field 'clTakePhoto'", ConstraintLayout.class);
    target.clUserOpus = ViewFinder.findRequiredViewAsType(source, R.id.clUserOpus, "field 'clUserOpus'", ConstraintLayout.class);
    target.studentProgress = ViewFinder.findRequiredViewAsType(source, R.id.studentProgress, "field 'studentProgress'", SeekBar.class);
    // A view with both a field and a handler is looked up once, then cast for the field and given
    // the listener, so the field and the clicked view are the same View object.
    view = ViewFinder.findView(source, R.id.ivMicrophone, "field 'ivMicrophone' and method 'onClick'");
    target.ivMicrophone = ViewFinder.castView(view, R.id.ivMicrophone, "field 'ivMicrophone'", ImageView.class);
    // doClick passes the tapped view on unchanged, leaving target.onClick to tell the ids apart by
    // view.getId().
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = ViewFinder.findView(source, R.id.ivPause, "field 'ivPause' and method 'onClick'");
    target.ivPause = ViewFinder.castView(view, R.id.ivPause, "field 'ivPause'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vvLoad = ViewFinder.findRequiredViewAsType(source, R.id.vvLoad, "field 'vvLoad'", VideoView.class);
    target.mIvSLLoadingBg = ViewFinder.findRequiredViewAsType(source, R.id.mIvSLLoadingBg, "field 'mIvSLLoadingBg'", ImageView.class);
    target.tvTips = ViewFinder.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    view = ViewFinder.findView(source, R.id.tvSkipRecord, "field 'tvSkipRecord' and method 'onClick'");
    target.tvSkipRecord = ViewFinder.castView(view, R.id.tvSkipRecord, "field 'tvSkipRecord'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.ivReset, "field 'ivReset' and method 'onClick'");
    target.ivReset = ViewFinder.castView(view, R.id.ivReset, "field 'ivReset'", ImageView.class);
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
    view = ViewFinder.findView(source, R.id.ivArtistRadio, "field 'ivArtistRadio' and method 'onClick'");
    target.ivArtistRadio = ViewFinder.castView(view, R.id.ivArtistRadio, "field 'ivArtistRadio'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRadioBg = ViewFinder.findRequiredViewAsType(source, R.id.ivRadioBg, "field 'ivRadioBg'", ImageView.class);
    view = ViewFinder.findView(source, R.id.ivUserPhoto, "field 'ivUserPhoto' and method 'onClick'");
    target.ivUserPhoto = ViewFinder.castView(view, R.id.ivUserPhoto, "field 'ivUserPhoto'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvBg = ViewFinder.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", ImageView.class);
    // ivBack, tvComplete and tvUnComplete get only a handler, so target keeps no field for them
    // and sees them only as the View passed to onClick.
    view = ViewFinder.findView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.tvComplete, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.tvUnComplete, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nothing is undone here: target's fields and the click listeners stay as the constructor left
   * them.
   */
  @Override
  public void unbind() {
  }
}
