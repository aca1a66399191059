/*
 * Connects LessonSectionActivity to its inflated layout. The section grid and empty placeholder
 * are looked up by id in source and stored in the activity's fields. Clicks on the back button are
 * forwarded to the activity's onClick.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LessonSectionActivity_ViewBinding implements Unbinder {

    @UiThread
    public LessonSectionActivity_ViewBinding(final LessonSectionActivity target, View source) {
        View view;
        target.rvLesson = ViewFinder.findRequiredViewAsType(source, R.id.rvLesson, "field 'rvLesson'", RecyclerView.class);
        target.freeNull = ViewFinder.findRequiredViewAsType(source, R.id.free_null, "field 'freeNull'", LinearLayout.class);
        // The back button is not kept in a field; it is only wired to onClick.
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
