/*
 * Connects GalleryDetailsActivity to its layout. Each required view is looked up in the source
 * view by id, cast to its field's type and stored on the target. The next, previous and back views
 * get click listeners that all forward to target.onClick, which tells them apart by view id. The
 * description strings name the field or method for reporting a missing or mistyped view.
 */
package com.zalvolin.code.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class GalleryDetailsActivity_ViewBinding implements Unbinder {
  @UiThread
  public GalleryDetailsActivity_ViewBinding(final GalleryDetailsActivity target, View source) {
    target.discreteScrollView = ViewFinder.findRequiredViewAsType(source, R.id.recycleView, "field 'discreteScrollView'", DiscreteScrollView.class);
    View view;
    // The found view is kept in view so that it can be cast into the field and also receive the
    // click listener.
    view = ViewFinder.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = ViewFinder.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ivPrevious, "field 'ivPrevious' and method 'onClick'");
    target.ivPrevious = ViewFinder.castView(view, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPage = ViewFinder.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing is cleared here, so the target keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
