/*
 * Assigns CompleteDialog's text and image fields from the decor view that ButterKnife.bind passes
 * in. It also sends clicks on ivClose and on the reset and next containers, clReset and clNext, to
 * the dialog's onClick. The containers get listeners but no fields, while tvReset and tvNext are
 * bound on their own so their labels can be changed. unbind clears nothing.
 */
package com.zalvolin.code.logic.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class CompleteDialog_ViewBinding implements Unbinder {
@UiThread
public CompleteDialog_ViewBinding(final com.zalvolin.code.logic.dialog.CompleteDialog target,
    View view){

    target.tvTime=ViewFinder.findRequiredViewAsType(view,R.id.tvTime, "field 'tvTime'", TextView.class);
    // ivClose gets a field, so that onCreate can hide it, and a click listener, so that onClose
    // can be reported.
    View view1 = ViewFinder.findRequiredView(view, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose=ViewFinder.castView(view1,R.id.ivClose,"field 'ivClose'", ImageView.class);
    view1.setOnClickListener(new ClickListener() {
    @Override
    public void doClick(View v) {
    target.onClick(v);
    }
    });
    // The currency and star images are bound for display only; none of them gets a click listener.
    target.ivAddCurrency=ViewFinder.findRequiredViewAsType(view,R.id.ivAddCurrency, "field 'ivAddCurrency'", ImageView.class);
    target.ivAddCurrency2=ViewFinder.findRequiredViewAsType(view,R.id.ivAddCurrency2, "field 'ivAddCurrency2'", ImageView.class);
    target.ivAddCurrency3=ViewFinder.findRequiredViewAsType(view,R.id.ivAddCurrency3, "field 'ivAddCurrency3'", ImageView.class);
    target.ivStarsLeft=ViewFinder.findRequiredViewAsType(view,R.id.ivStarsLeft, "field 'ivStarsLeft'", ImageView.class);
    target.ivStarsMiddle=ViewFinder.findRequiredViewAsType(view,R.id.ivStarsMiddle, "field 'ivStarsMiddle'", ImageView.class);
    target.ivStarsRight=ViewFinder.findRequiredViewAsType(view,R.id.ivStarsRight, "field 'ivStarsRight'", ImageView.class);
    target.ivCurrency=ViewFinder.findRequiredViewAsType(view,R.id.ivCurrency, "field 'ivCurrency'", ImageView.class);
    target.tvReset=ViewFinder.findRequiredViewAsType(view,R.id.tvReset, "field 'tvReset'", TextView.class);
    target.tvNext=ViewFinder.findRequiredViewAsType(view,R.id.tvNext, "field 'tvNext'", TextView.class);
    target.tvCurrency=ViewFinder.findRequiredViewAsType(view,R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    // clReset and clNext are looked up only to attach listeners; their ids are the ones the
    // dialog's onClick switches on.
    View view2 = ViewFinder.findRequiredView(view, R.id.clReset, "method 'onClick'");
    view2.setOnClickListener(new ClickListener() {
    @Override
    public void doClick(View v) {
    target.onClick(v);
    }
    });
    View view3 = ViewFinder.findRequiredView(view, R.id.clNext, "method 'onClick'");
    view3.setOnClickListener(new ClickListener() {
    @Override
    public void doClick(View v) {
    target.onClick(v);
    }
    });
    }

    /**
     * Empty: nothing is cleared when unbinding.
     */
    @Override
    public void unbind() {

    }
}
