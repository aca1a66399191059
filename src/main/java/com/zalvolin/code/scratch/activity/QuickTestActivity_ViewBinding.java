/*
 * Stores each of the quiz screen's views from the given root in the activity's field of the same
 * role and attaches the click listeners. Each ViewFinder lookup carries a label naming the field
 * it serves, and for tv_exit the method as well. Views that get no listener here are only stored,
 * for the activity to use.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Binds the older quiz screen's views: exit goes to onViewClicked(), the previous, next and refresh views to
 * onViewClicked(View).
 */
public class QuickTestActivity_ViewBinding implements Unbinder {

    @UiThread
    public QuickTestActivity_ViewBinding(final QuickTestActivity target, View source) {
        View view;
        target.testNo = ViewFinder.findRequiredViewAsType(source, R.id.testNo, "field 'testNo'", TextView.class);
        target.rvTestNo = ViewFinder.findRequiredViewAsType(source, R.id.rv_test_no, "field 'rvTestNo'", RecyclerView.class);
        // Looked up as a plain View first, so the listener goes on the same view that is then cast
        // into tvExit.
        view = ViewFinder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
        target.tvExit = ViewFinder.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // A single listener serves the three navigation views: onViewClicked(View) gets the tapped
        // view and must tell them apart itself.
        ClickListener navigate = new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        target.btnPrevious = ViewFinder.findRequiredViewAsType(source, R.id.btnPrevious, "field 'btnPrevious'", TextView.class);
        target.btnPrevious.setOnClickListener(navigate);
        target.btnNext = ViewFinder.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", TextView.class);
        target.btnNext.setOnClickListener(navigate);
        // Bound as a ConstraintLayout, so the whole layout takes the tap.
        target.tvRefreshList = ViewFinder.findRequiredViewAsType(source, R.id.tvRefreshList, "field 'tvRefreshList'", ConstraintLayout.class);
        target.tvRefreshList.setOnClickListener(navigate);
        // llExit is a TextView with no listener here; only tv_exit gets onViewClicked().
        target.llExit = ViewFinder.findRequiredViewAsType(source, R.id.ll_exit, "field 'llExit'", TextView.class);
        // The drawers, lists and tip images below are stored without listeners.
        target.dlTest = ViewFinder.findRequiredViewAsType(source, R.id.dl_test, "field 'dlTest'", DrawerLayout.class);
        target.tvTask = ViewFinder.findRequiredViewAsType(source, R.id.tvTask, "field 'tvTask'", TextView.class);
        target.rvSectionList = ViewFinder.findRequiredViewAsType(source, R.id.rvSectionList, "field 'rvSectionList'", RecyclerView.class);
        target.mainRightDrawerLayout = ViewFinder.findRequiredViewAsType(source, R.id.mainRightDrawerLayout, "field 'mainRightDrawerLayout'", ConstraintLayout.class);
        target.ivShowTip = ViewFinder.findRequiredViewAsType(source, R.id.ivShowTip, "field 'ivShowTip'", ImageView.class);
        target.ivAnswerTip = ViewFinder.findRequiredViewAsType(source, R.id.ivAnswerTip, "field 'ivAnswerTip'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
