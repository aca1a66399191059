/*
 * Connects LessonCenterActivity to its inflated layout. The title, lesson grid and empty
 * placeholder are looked up by id in source and stored in the activity's fields. Clicks on the
 * title and on the back button are forwarded to the activity's onClick.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LessonCenterActivity_ViewBinding implements Unbinder {

    @UiThread
    public LessonCenterActivity_ViewBinding(final LessonCenterActivity target, View source) {
        View view;
        // The title view serves as both the field and the click target, so it is looked up once
        // and reused.
        view = ViewFinder.findRequiredView(source, R.id.tvLessonTitle, "field 'tvLessonTitle' and method 'onClick'");
        target.tvLessonTitle = ViewFinder.castView(view, R.id.tvLessonTitle, "field 'tvLessonTitle'", TextView.class);
        view.setOnClickListener(new ClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rvLesson = ViewFinder.findRequiredViewAsType(source, R.id.rvLesson, "field 'rvLesson'", RecyclerView.class);
        target.freeNull = ViewFinder.findRequiredViewAsType(source, R.id.free_null, "field 'freeNull'", LinearLayout.class);
        // The back button has no field; it is only wired to onClick.
        view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
