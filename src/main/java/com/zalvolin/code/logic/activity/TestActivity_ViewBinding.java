package com.zalvolin.code.logic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Connects ivBack clicks to target.onClick. unbind does nothing, so the listener stays attached.
 */
public class TestActivity_ViewBinding implements Unbinder {
    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        View view;
        // The layout must contain ivBack; the binding requires it.
        view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ClickListener butterknife = new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        view.setOnClickListener(butterknife);
    }

    @Override
    @UiThread
    public void unbind() {
    }
}
