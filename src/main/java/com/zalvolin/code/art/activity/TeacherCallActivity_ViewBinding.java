/*
 * Binds TeacherCallActivity's six view fields from the given root view and routes clicks on ivCall
 * and ivRingOff to its onClick.
 */
package com.zalvolin.code.art.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TeacherCallActivity_ViewBinding implements Unbinder {
    @UiThread
    public TeacherCallActivity_ViewBinding(final TeacherCallActivity target, View source) {
        target.svStudent = ViewFinder.findRequiredViewAsType(source, R.id.svStudent, "field 'svStudent'", SurfaceView.class);
        // The view is looked up once, then cast for the field and given the click listener, so
        // field and listener refer to the same view.
        View view = ViewFinder.findRequiredView(source, R.id.ivCall, "field 'ivCall' and method 'onClick'");
        target.ivCall = ViewFinder.castView(view, R.id.ivCall, "field 'ivCall'", ImageView.class);
        // Both buttons share one onClick, which tells them apart by view id.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.ivRingOff, "field 'ivRingOff' and method 'onClick'");
        target.ivRingOff = ViewFinder.castView(view, R.id.ivRingOff, "field 'ivRingOff'", ImageView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.svTeacher = ViewFinder.findRequiredViewAsType(source, R.id.svTeacher, "field 'svTeacher'", SurfaceView.class);
        target.ivTeacherCall = ViewFinder.findRequiredViewAsType(source, R.id.ivTeacherCall, "field 'ivTeacherCall'", ImageView.class);
        target.ivTeacheBg = ViewFinder.findRequiredViewAsType(source, R.id.ivTeacheBg, "field 'ivTeacheBg'", ImageView.class);
    }

    /**
     * Does nothing, so the bound fields and click listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
