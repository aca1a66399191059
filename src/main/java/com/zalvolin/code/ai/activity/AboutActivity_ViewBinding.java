/*
 * Fills AboutActivity's view fields from a root view and wires four clickable views to its
 * onViewClick, which picks the action by the clicked view's id. Each lookup passes a text naming
 * the field or method it serves. unbind releases nothing, so the fields and listeners stay
 * attached to the activity.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AboutActivity_ViewBinding implements Unbinder {

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        target.mTvVersionName = ViewFinder.findViewAsType(source, R.id.mTvVersionName, "field 'mTvVersionName'", TextView.class);
        target.mTvAcount = ViewFinder.findViewAsType(source, R.id.mTvAcount, "field 'mTvAcount'", TextView.class);
        View view;
        // The update button is both a field and a click target, so it is looked up once, cast for
        // the field, and then given the listener.
        view = ViewFinder.findView(source, R.id.mBtnNewVersion, "field 'mBtnNewVersion' and method 'onViewClick'");
        target.mBtnNewVersion = ViewFinder.castView(view, R.id.mBtnNewVersion, "field 'mBtnNewVersion'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        target.mTvOrgName = ViewFinder.findViewAsType(source, R.id.mTvOrgName, "field 'mTvOrgName'", TextView.class);
        target.mIvLogo = ViewFinder.findViewAsType(source, R.id.mIvLogo, "field 'mIvLogo'", ImageView.class);
        // The back and protocol views are only click targets, with no field, so each listener is
        // attached straight to the looked-up view.
        ViewFinder.findView(source, R.id.mBtnBack, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        ViewFinder.findView(source, R.id.cvUserProtocol, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        ViewFinder.findView(source, R.id.cvPrivacyProtocol, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
