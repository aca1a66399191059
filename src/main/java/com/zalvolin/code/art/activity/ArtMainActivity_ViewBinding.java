/*
 * Wires five views of ArtMainActivity's layout (back, course, gallery, expand and the main-class
 * button) to the activity's single onClick, which tells them apart by view id. No fields are
 * assigned.
 */
package com.zalvolin.code.art.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ArtMainActivity_ViewBinding implements Unbinder {
    @UiThread
    public ArtMainActivity_ViewBinding(final ArtMainActivity target, View source) {
        // The local view is reused for each lookup. Every listener forwards the clicked view it is
        // given, so reusing the local does not mix up targets.
        View view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivCourse, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivGallery, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivExpand, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.mBtnMainClass, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Does nothing, so all five listeners stay attached after unbinding.
     */
    @Override
    public void unbind() {
    }
}
