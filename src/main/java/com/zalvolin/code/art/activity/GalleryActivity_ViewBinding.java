/*
 * Attaches GalleryActivity's views to its public fields and routes taps on tvExpand, tvSystem,
 * clChoose and ivBack to the activity's onClick, which switches on the view id. Views that are
 * both fields and click targets are looked up once and then cast, so the same reference receives
 * the listener.
 */
package com.zalvolin.code.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class GalleryActivity_ViewBinding implements Unbinder {

    @UiThread
    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        // Plain fields are fetched and typed in one call with findRequiredViewAsType.
        target.rvCourse = ViewFinder.findRequiredViewAsType(source, R.id.rvCourse, "field 'rvCourse'", RecyclerView.class);
        target.ivSystemChoose = ViewFinder.findRequiredViewAsType(source, R.id.ivSystemChoose, "field 'ivSystemChoose'", ImageView.class);
        target.ivExpandChoose = ViewFinder.findRequiredViewAsType(source, R.id.ivExpandChoose, "field 'ivExpandChoose'", ImageView.class);
        // The tab labels tvExpand and tvSystem get listeners so that onClick can switch tabs and
        // recolour them.
        View view = ViewFinder.findRequiredView(source, R.id.tvExpand, "field 'tvExpand' and method 'onClick'");
        target.tvExpand = ViewFinder.castView(view, R.id.tvExpand, "field 'tvExpand'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tvSystem, "field 'tvSystem' and method 'onClick'");
        target.tvSystem = ViewFinder.castView(view, R.id.tvSystem, "field 'tvSystem'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvStage = ViewFinder.findRequiredViewAsType(source, R.id.tvStage, "field 'tvStage'", TextView.class);
        target.ivStage = ViewFinder.findRequiredViewAsType(source, R.id.ivStage, "field 'ivStage'", ImageView.class);
        target.ivNoneData = ViewFinder.findRequiredViewAsType(source, R.id.ivNoneData, "field 'ivNoneData'", ImageView.class);
        // A tap on clChoose opens the range picker through onClick, which fetches the age list
        // first when none is loaded.
        view = ViewFinder.findRequiredView(source, R.id.clChoose, "field 'clChoose' and method 'onClick'");
        target.clChoose = ViewFinder.castView(view, R.id.clChoose, "field 'clChoose'", ConstraintLayout.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivBack is only a click target, with no field; onClick finishes the activity for it.
        view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Does nothing, so the fields and listeners set above stay on the target.
     */
    @Override
    public void unbind() {
    }
}
