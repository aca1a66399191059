/*
 * Connects ScratchMainActivity's layout to its fields and handlers. Each view is looked up in the
 * source view, cast to its field's type and stored on the activity, and its click or long-click
 * listeners forward the view to onViewClicked or onLongClick. The constructor does all of this in
 * one pass, so the annotated fields are set only after it has run.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ScratchMainActivity_ViewBinding implements Unbinder {
    @UiThread
    public ScratchMainActivity_ViewBinding(final ScratchMainActivity target, View source) {
        View view;
        view = ViewFinder.findRequiredView(source, R.id.clBackToLauncher, "field 'clBackToLauncher' and method 'onViewClicked'");
        target.clBackToLauncher = ViewFinder.castView(view, R.id.clBackToLauncher, "field 'clBackToLauncher'", ConstraintLayout.class);
        // Clicks arrive through ClickListener's doClick and are passed to onViewClicked, which
        // switches on the view id; clBackToLauncher, ivWifiStatus, ivSetting and ivParentCenter
        // use this same route.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivWifiStatus, "field 'ivWifiStatus' and method 'onViewClicked'");
        target.ivWifiStatus = ViewFinder.castView(view, R.id.ivWifiStatus, "field 'ivWifiStatus'", ImageView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivC1, "field 'ivC1' and method 'onLongClick'");
        target.ivC1 = ViewFinder.castView(view, R.id.ivC1, "field 'ivC1'", ImageView.class);
        // Returning true consumes the long press, so Android does not also treat it as a click.
        // ivC1's normal click comes from the listener set in the activity's initData.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                target.onLongClick(p0);
                return true;
            }
        });
        // Views without handlers are found and cast in one step and only stored on the activity.
        target.tempWebViewVG = ViewFinder.findRequiredViewAsType(source, R.id.tempWebViewVG, "field 'tempWebViewVG'", ConstraintLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = ViewFinder.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivParentCenter, "field 'ivParentCenter' and method 'onViewClicked'");
        target.ivParentCenter = ViewFinder.castView(view, R.id.ivParentCenter, "field 'ivParentCenter'", ImageView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvExtensionCount = ViewFinder.findRequiredViewAsType(source, R.id.tvExtensionCount, "field 'tvExtensionCount'", TextView.class);
        target.tvExtension = ViewFinder.findRequiredViewAsType(source, R.id.tvExtension, "field 'tvExtension'", TextView.class);
        target.ivLessonCenter = ViewFinder.findRequiredViewAsType(source, R.id.ivLessonCenter, "field 'ivLessonCenter'", ImageView.class);
        // ivC3, ivC4 and ivC5 have no fields here; they are looked up only to attach long-click
        // forwarders. Their normal clicks are wired in the activity's initData.
        view = ViewFinder.findRequiredView(source, R.id.ivC3, "method 'onLongClick'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                target.onLongClick(p0);
                return true;
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivC4, "method 'onLongClick'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                target.onLongClick(p0);
                return true;
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivC5, "method 'onLongClick'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                target.onLongClick(p0);
                return true;
            }
        });
    }

    public void unbind() {

    }
}
