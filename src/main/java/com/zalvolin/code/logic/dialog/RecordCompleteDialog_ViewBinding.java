/*
 * Fills the dialog's public view fields by looking up each id in the given root view. Each lookup
 * gets the view id, a text naming the field and, in most cases, the expected class. vCenter is
 * taken as a plain View with no type given. unbind is empty, so the fields keep their views after
 * it is called.
 */
package com.zalvolin.code.logic.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ViewFinder;

public class RecordCompleteDialog_ViewBinding implements Unbinder {
  @UiThread
  public RecordCompleteDialog_ViewBinding(RecordCompleteDialog target, View source) {
    target.ivAddCurrency = ViewFinder.findViewAsType(source, R.id.ivAddCurrency, "field 'ivAddCurrency'", ImageView.class);
    target.ivAddCurrency2 = ViewFinder.findViewAsType(source, R.id.ivAddCurrency2, "field 'ivAddCurrency2'", ImageView.class);
    target.ivAddCurrency3 = ViewFinder.findViewAsType(source, R.id.ivAddCurrency3, "field 'ivAddCurrency3'", ImageView.class);
    target.ivComplete = ViewFinder.findViewAsType(source, R.id.ivComplete, "field 'ivComplete'", ImageView.class);
    // Unlike the others, this lookup names no class, matching the field's View type.
    target.vCenter = ViewFinder.findView(source, R.id.vCenter, "field 'vCenter'");
    target.ivStarsLeft = ViewFinder.findViewAsType(source, R.id.ivStarsLeft, "field 'ivStarsLeft'", ImageView.class);
    target.ivStarsMiddle = ViewFinder.findViewAsType(source, R.id.ivStarsMiddle, "field 'ivStarsMiddle'", ImageView.class);
    target.ivStarsRight = ViewFinder.findViewAsType(source, R.id.ivStarsRight, "field 'ivStarsRight'", ImageView.class);
    target.ivCurrency = ViewFinder.findViewAsType(source, R.id.ivCurrency, "field 'ivCurrency'", ImageView.class);
    target.tvCurrency = ViewFinder.findViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    target.tvAddCurrency = ViewFinder.findViewAsType(source, R.id.tvAddCurrency, "field 'tvAddCurrency'", TextView.class);
  }

  /**
   * Nothing is cleared here; the target's fields still hold their views.
   */
  @Override
  public void unbind() {
  }
}
