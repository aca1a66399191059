/*
 * Connects LogicCourseActivity's annotated fields and click handler to the views inside a given
 * source view. The constructor looks up each view by id and casts it to the field's type. For the
 * title, back and choose views, it installs a listener that forwards the click to target.onClick.
 */
package com.zalvolin.code.logic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.CenterTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LogicCourseActivity_ViewBinding implements Unbinder {
	@UiThread
	public LogicCourseActivity_ViewBinding(LogicCourseActivity target, View source) {
		View view;
		// The title view is looked up once and used both for the field and for its click listener.
		view = ViewFinder.findRequiredView(source, R.id.tvLessonTitle1, "field 'tvLessonTitle' and method 'onClick'");
		target.tvLessonTitle = ViewFinder.castView(view, R.id.tvLessonTitle1, "field 'tvLessonTitle'", CenterTextView.class);
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.discreteScrollView = ViewFinder.findRequiredViewAsType(source, R.id.recycleView, "field 'discreteScrollView'", DiscreteScrollView.class);
		target.ivStage = ViewFinder.findRequiredViewAsType(source, R.id.ivStage, "field 'ivStage'", ImageView.class);
		target.tvStage = ViewFinder.findRequiredViewAsType(source, R.id.tvStage, "field 'tvStage'", TextView.class);
		target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
		target.ivNoneDate = ViewFinder.findRequiredViewAsType(source, R.id.ivNoneDate, "field 'ivNoneDate'", ImageView.class);
		// The back and choose views get only click listeners, because the activity has no fields
		// for them.
		view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = ViewFinder.findRequiredView(source, R.id.clChoose, "method 'onClick'");
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Empty, so the fields and listeners set by the constructor stay in place after unbind.
	 */
	@Override
	public void unbind() {

	}
}
