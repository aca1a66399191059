/*
 * Binds the quiz activity's views by id into its public fields and wires up its clicks. Previous,
 * Next and the voice button call onViewClicked(View), and Exit calls the no-argument
 * onViewClicked. Each lookup passes a description naming the field and, for clickable views, its
 * handler method. unbind does nothing, so the fields and listeners stay set after it is called.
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

public class TestNewActivity_ViewBinding implements Unbinder {


    /**
     * Needs source to already hold the inflated layout with these ids, and is marked to run on the
     * UI thread.
     */
    @UiThread
    public TestNewActivity_ViewBinding(final TestNewActivity target, View source) {
        target.testNo = ViewFinder.findRequiredViewAsType(source, R.id.testNo, "field 'testNo'", TextView.class);
        target.rvTestNo = ViewFinder.findRequiredViewAsType(source, R.id.rvTestNo, "field 'rvTestNo'",
                RecyclerView.class);

        // For clickable views the raw View is found once, cast for the field and then given the
        // listener, so the field and the listener share one view.
        View view = ViewFinder.findRequiredView(source, R.id.btnPrevious, "field 'btnPrevious' and method 'onViewClicked'");
        target.btnPrevious = ViewFinder.castView(view, R.id.btnPrevious, "field 'btnPrevious'",
                TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is forwarded so onViewClicked can switch on its id.
                target.onViewClicked(view);
            }

        });
        view = ViewFinder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = ViewFinder.castView(view, R.id.btnNext, "field 'btnNext'",
                TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });
        view = ViewFinder.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'onViewClicked'");
        target.tvExit = ViewFinder.castView(view, R.id.tvExit, "field 'tvExit'",
                TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                // Exit goes to the overload without a view, since only one action hangs on it.
                target.onViewClicked();
            }

        });
        target.ivLoading = ViewFinder.findRequiredViewAsType(source, R.id.iv_loading,
                "field 'ivLoading'", ImageView.class);
        target.tvTask = ViewFinder.findRequiredViewAsType(source, R.id.tvTask,
                "field 'tvTask'", TextView.class);

        view = ViewFinder.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'onViewClicked'");
        target.ivVoice = ViewFinder.castView(view, R.id.ivVoice, "field 'ivVoice'",
                ImageView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }

        });
        target.tvRefreshList = ViewFinder.findRequiredViewAsType(source, R.id.tvRefreshList,
                "field 'tvRefreshList'", ConstraintLayout.class);
        target.rvSectionList = ViewFinder.findRequiredViewAsType(source, R.id.rvSectionList,
                "field 'rvSectionList'", RecyclerView.class);
        target.dlTest = ViewFinder.findRequiredViewAsType(source, R.id.dlTest,
                "field 'dlTest'", DrawerLayout.class);
    }



    @Override
    public void unbind() {
    }
}
