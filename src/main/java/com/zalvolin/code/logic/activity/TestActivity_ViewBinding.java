/*
 * Connects the ivBack view's clicks to TestActivity.onClick. unbind is empty, so the listener
 * stays attached for the life of the view.
 */
package com.zalvolin.code.logic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TestActivity_ViewBinding implements Unbinder {
    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        View view;
        // Fails if the layout lacks ivBack; the string names the bound method.
        view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @UiThread
    public void unbind() {
    }
}
