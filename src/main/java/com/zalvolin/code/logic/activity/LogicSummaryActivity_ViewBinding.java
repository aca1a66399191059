/*
 * Binds LogicSummaryActivity's views by hand instead of by reflection. The constructor looks up
 * each id under the source view, casts the view to the field's type and assigns it to the target.
 * It then routes clicks on ivBack to target.onClick. unbind is empty, so bound fields and the
 * listener remain in place after it is called.
 */
package com.zalvolin.code.logic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class LogicSummaryActivity_ViewBinding implements Unbinder {
	@UiThread
	public LogicSummaryActivity_ViewBinding(final LogicSummaryActivity target, View source) {
		// Each id must exist under source with a type compatible with the class given; castView
		// receives the id, a description naming the field, and that class.
		target.tvSummary = ViewFinder.castView(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
		target.tvCourseName = ViewFinder.castView(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
		target.ivHead = ViewFinder.castView(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
		target.tvStudentName = ViewFinder.castView(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
		target.tvCumulative = ViewFinder.castView(source, R.id.tvCumulative, "field 'tvCumulative'", TextView.class);
		target.tvAnswerNum = ViewFinder.castView(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
		target.tvGoldCoinNum = ViewFinder.castView(source, R.id.tvGoldCoinNum, "field 'tvGoldCoinNum'", TextView.class);
		target.tvGoldNum = ViewFinder.castView(source, R.id.tvGoldNum, "field 'tvGoldNum'", TextView.class);
		target.tvFullGoldNum = ViewFinder.castView(source, R.id.tvFullGoldNum, "field 'tvFullGoldNum'", TextView.class);
		target.tvPercentage = ViewFinder.castView(source, R.id.tvPercentage, "field 'tvPercentage'", TextView.class);
		target.rvKnowledge = ViewFinder.castView(source, R.id.rvKnowledge, "field 'rvKnowledge'", RecyclerView.class);
		target.rvThink = ViewFinder.castView(source, R.id.rvThink, "field 'rvThink'", RecyclerView.class);
		target.tvStudyLevel = ViewFinder.castView(source, R.id.tvStudyLevel, "field 'tvStudyLevel'", TextView.class);
		target.ivPic = ViewFinder.castView(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
		// The back view is never stored in a field, so it is only found and given a listener;
		// target is final so the anonymous listener can capture it.
		ViewFinder.findView(source, R.id.ivBack, "method 'onClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
	}
	
	/**
	 * Nothing is released here: the fields keep their views and the click listener stays attached.
	 */
	@Override
	public void unbind() {}
}
