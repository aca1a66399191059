/*
 * Fills the two RecyclerView fields of WrongAllActivity by id from the given root view, checking
 * each view's type. unbind does nothing, so the fields keep their views.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ViewFinder;

public class WrongAllActivity_ViewBinding implements Unbinder {

    @UiThread
    public WrongAllActivity_ViewBinding(WrongAllActivity target, View source) {
        target.mLessonList = ViewFinder.findRequiredViewAsType(source, R.id.mLessonList, "field 'mLessonList'", RecyclerView.class);
        target.mWrongList = ViewFinder.findRequiredViewAsType(source, R.id.mWrongList, "field 'mWrongList'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
