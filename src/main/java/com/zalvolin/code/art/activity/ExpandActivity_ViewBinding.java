/*
 * Attaches ExpandActivity's views from the inflated layout to its public fields, and makes taps on
 * tvLessonTitle1, clChoose, ivBack and ivNoneDateBack call the activity's onClick with the tapped
 * view. Views that need both a field and a listener are found once with findRequiredView and then
 * cast, so the same reference gets the listener; the rest use findRequiredViewAsType.
 */
package com.zalvolin.code.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.CenterTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ExpandActivity_ViewBinding implements Unbinder {

    @UiThread
    public ExpandActivity_ViewBinding(ExpandActivity target, View source) {
        // The description string names the field and method being bound; the view found here is
        // reused for the listener below.
        View view = ViewFinder.findRequiredView(source, R.id.tvLessonTitle1, "field 'tvLessonTitle' and method 'onClick'");
        target.tvLessonTitle = ViewFinder.castView(view, R.id.tvLessonTitle1, "field 'tvLessonTitle'", CenterTextView.class);
        // Each listener forwards the clicked view rather than acting itself, which keeps the
        // per-view decisions in onClick's switch.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.discreteScrollView = ViewFinder.findRequiredViewAsType(source, R.id.recycleView, "field 'discreteScrollView'", DiscreteScrollView.class);
        target.ivStage = ViewFinder.findRequiredViewAsType(source, R.id.ivStage, "field 'ivStage'", ImageView.class);
        target.tvStage = ViewFinder.findRequiredViewAsType(source, R.id.tvStage, "field 'tvStage'", TextView.class);
        target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.ivNoneDate = ViewFinder.findRequiredViewAsType(source, R.id.ivNoneDate, "field 'ivNoneDate'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.clChoose, "field 'clChoose' and method 'onClick'");
        target.clChoose = ViewFinder.castView(view, R.id.clChoose, "field 'clChoose'", ConstraintLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvExpand = ViewFinder.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
        target.clNoneDate = ViewFinder.findRequiredViewAsType(source, R.id.clNoneDate, "field 'clNoneDate'", ConstraintLayout.class);
        // ivBack and ivNoneDateBack get no field, only a listener; onClick tells them apart by id
        // and finishes the activity for both.
        view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivNoneDateBack, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Does nothing, so the fields and listeners set above stay on the target.
     */
    @Override
    public void unbind() {
    }
}
