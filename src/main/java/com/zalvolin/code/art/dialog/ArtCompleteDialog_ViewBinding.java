/*
 * Wires up ArtCompleteDialog's views in the form ButterKnife binding classes take. The constructor
 * finds each view under source by id, casts it to the field's type and stores it in target.
 * ivClose, dtvReset and dtvNext also get click listeners that forward to target.onClick, which
 * then branches on the view id. Each lookup passes a description that names the field and method
 * it serves.
 */
package com.zalvolin.code.art.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.DrawableTextView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ArtCompleteDialog_ViewBinding implements Unbinder {
    @UiThread
    public ArtCompleteDialog_ViewBinding(ArtCompleteDialog target, View source) {
        target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        View view;
        // The view is found once as a plain View so that the same reference can be cast for the
        // field and also given the click listener.
        view = ViewFinder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
        target.ivClose = ViewFinder.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAddCurrency = ViewFinder.findRequiredViewAsType(source, R.id.ivAddCurrency, "field 'ivAddCurrency'", ImageView.class);
        target.ivAddCurrency2 = ViewFinder.findRequiredViewAsType(source, R.id.ivAddCurrency2, "field 'ivAddCurrency2'", ImageView.class);
        target.ivAddCurrency3 = ViewFinder.findRequiredViewAsType(source, R.id.ivAddCurrency3, "field 'ivAddCurrency3'", ImageView.class);
        target.ivStarsLeft = ViewFinder.findRequiredViewAsType(source, R.id.ivStarsLeft, "field 'ivStarsLeft'", ImageView.class);
        target.ivStarsMiddle = ViewFinder.findRequiredViewAsType(source, R.id.ivStarsMiddle, "field 'ivStarsMiddle'", ImageView.class);
        target.ivStarsRight = ViewFinder.findRequiredViewAsType(source, R.id.ivStarsRight, "field 'ivStarsRight'", ImageView.class);
        target.ivCurrency = ViewFinder.findRequiredViewAsType(source, R.id.ivCurrency, "field 'ivCurrency'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.dtvReset, "field 'dtvReset' and method 'onClick'");
        target.dtvReset = ViewFinder.castView(view, R.id.dtvReset, "field 'dtvReset'", DrawableTextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.dtvNext, "field 'dtvNext' and method 'onClick'");
        target.dtvNext = ViewFinder.castView(view, R.id.dtvNext, "field 'dtvNext'", DrawableTextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCurrency = ViewFinder.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    }

    /**
     * Nothing is cleared here, so the target keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
