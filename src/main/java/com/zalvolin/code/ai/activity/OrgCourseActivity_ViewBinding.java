/*
 * Wires OrgCourseActivity's annotated fields and click handler to the views inside source: each
 * required view is looked up by id through ViewFinder and stored in the target field, and the
 * title, the clChoose layout and the back button all forward clicks to target.onClick, which tells
 * them apart by view id.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.CenterTextView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OrgCourseActivity_ViewBinding implements Unbinder {
    @UiThread
    public OrgCourseActivity_ViewBinding(final OrgCourseActivity target, View source) {
        // One lookup serves both the field and the listener, so the view variable is reused for
        // each clickable view.
        View view = ViewFinder.findRequiredView(source, R.id.tvLessonTitle1, "field 'tvLessonTitle' and method 'onClick'");
        target.tvLessonTitle = ViewFinder.castView(view, R.id.tvLessonTitle1, "field 'tvLessonTitle'", CenterTextView.class);
        // doClick receives the clicked view, which onClick needs for its switch on the view id.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Views without click handling are found and cast in a single call.
        target.courseList = ViewFinder.findRequiredViewAsType(source, R.id.recycleView, "field 'courseList'", RecyclerView.class);
        target.ivStage = ViewFinder.findRequiredViewAsType(source, R.id.ivStage, "field 'ivStage'", ImageView.class);
        target.ivNoneData = ViewFinder.findRequiredViewAsType(source, R.id.ivNoneData, "field 'ivNoneData'", ImageView.class);
        target.tvStage = ViewFinder.findRequiredViewAsType(source, R.id.tvStage, "field 'tvStage'", TextView.class);
        target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);

        view = ViewFinder.findRequiredView(source, R.id.clChoose, "field 'clChoose' and method 'onClick'");
        target.clChoose = ViewFinder.castView(view, R.id.clChoose, "field 'clChoose'", ConstraintLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ivBack has no field in the activity, so it only gets a listener.
        view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Clears nothing: the fields and listeners set in the constructor stay in place.
     */
    @Override
    public void unbind() {
    }
}
