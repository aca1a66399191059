/*
 * Binds WrongCourseActivity's views by id from a root view and routes three click targets to its
 * onClick, which then branches on the view id. The same local view variable is reused for each
 * lookup. unbind does nothing, so fields and listeners stay in place.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.CenterTextView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class WrongCourseActivity_ViewBinding implements Unbinder {

    @UiThread
    public WrongCourseActivity_ViewBinding(final WrongCourseActivity target, View source) {
        View view;
        // tvLessonTitle is looked up once and then cast, so the same view gets both the field and
        // the click listener.
        view = ViewFinder.findRequiredView(source, R.id.tvLessonTitle, "field 'tvLessonTitle' and method 'onClick'");
        target.tvLessonTitle = ViewFinder.castView(view, R.id.tvLessonTitle, "field 'tvLessonTitle'", CenterTextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvCourse = ViewFinder.findRequiredViewAsType(source, R.id.rvCourse, "field 'rvCourse'", RecyclerView.class);
        target.vNoneDate = ViewFinder.findRequiredView(source, R.id.vNoneDate, "field 'vNoneDate'");
        target.tvNoneDate = ViewFinder.findRequiredViewAsType(source, R.id.tvNoneDate, "field 'tvNoneDate'", TextView.class);
        target.ivNoneDate = ViewFinder.findRequiredViewAsType(source, R.id.ivNoneDate, "field 'ivNoneDate'", ImageView.class);
        // ivBack and tvAllWrong are not stored in fields; they only get a ClickListener that
        // forwards doClick to target.onClick.
        view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tvAllWrong, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
