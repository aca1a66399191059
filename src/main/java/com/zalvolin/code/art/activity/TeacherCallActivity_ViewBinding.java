package com.zalvolin.code.art.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Binds the views and routes taps on ivCall and ivRingOff to TeacherCallActivity.onClick.
 */
public class TeacherCallActivity_ViewBinding implements Unbinder {
    @UiThread
    public TeacherCallActivity_ViewBinding(final TeacherCallActivity c, View view) {
        c.svStudent = ViewFinder.findRequiredViewAsType(view, R.id.svStudent, "field 'svStudent'", SurfaceView.class);
        // The view is looked up once and reused both for the field and for the click listener.
        View view2 = ViewFinder.findRequiredView(view, R.id.ivCall, "field 'ivCall' and method 'onClick'");
        c.ivCall = ViewFinder.castView(view2, R.id.ivCall, "field 'ivCall'", ImageView.class);
        view2.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                c.onClick(view);
            }
        });
        View view3 = ViewFinder.findRequiredView(view, R.id.ivRingOff, "field 'ivRingOff' and method 'onClick'");
        c.ivRingOff = ViewFinder.castView(view3, R.id.ivRingOff, "field 'ivRingOff'", ImageView.class);
        view3.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                c.onClick(view);
            }
        });
        c.svTeacher = ViewFinder.findRequiredViewAsType(view, R.id.svTeacher, "field 'svTeacher'", SurfaceView.class);
        c.ivTeacherCall = ViewFinder.findRequiredViewAsType(view, R.id.ivTeacherCall, "field 'ivTeacherCall'", ImageView.class);
        c.ivTeacheBg = ViewFinder.findRequiredViewAsType(view, R.id.ivTeacheBg, "field 'ivTeacheBg'", ImageView.class);
    }

    /**
     * Nothing is cleared here, so the fields keep their view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
