/*
 * Connects the clNext and clReset views to ButtonInteractDialog.onClick. No fields are assigned,
 * because the dialog keeps no view references and needs only the click wiring.
 */
package com.zalvolin.code.art.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ButtonInteractDialog_ViewBinding implements Unbinder {
    @UiThread
    public ButtonInteractDialog_ViewBinding(ButtonInteractDialog target, View source) {
        View view;
        view = ViewFinder.findRequiredView(source, R.id.clNext, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.clReset, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Empty, so the click listeners stay on the views.
     */
    @Override
    public void unbind() {
    }
}
