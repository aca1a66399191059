/*
 * Assigns the result dialog's stage, movement and currency views by id, and sends Next clicks to
 * the dialog's onClick. unbind is empty, so the fields and the listener stay set.
 */
package com.zalvolin.code.ai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OrgCompleteDialog_ViewBinding implements Unbinder {
  @UiThread
  public OrgCompleteDialog_ViewBinding(final OrgCompleteDialog target, View source) {
    target.tvStage = ViewFinder.findRequiredViewAsType(source, R.id.tvStage, "field 'tvStage'", TextView.class);
    target.ivStage = ViewFinder.findRequiredViewAsType(source, R.id.ivStage, "field 'ivStage'", ImageView.class);
    target.ivMove = ViewFinder.findRequiredViewAsType(source, R.id.ivMove, "field 'ivMove'", ImageView.class);
    target.ivAddCurrency = ViewFinder.findRequiredViewAsType(source, R.id.ivAddCurrency, "field 'ivAddCurrency'", ImageView.class);
    target.tvAddCurrency = ViewFinder.findRequiredViewAsType(source, R.id.tvAddCurrency, "field 'tvAddCurrency'", TextView.class);
    // Next gets no field, only a listener. onClick then switches on the view id, so the id bound
    // here must match the case it handles.
    ViewFinder.findRequiredView(source, R.id.tvNext, "method 'onClick'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears no fields or listeners.
   */
  @Override
  public void unbind() {
  }
}
