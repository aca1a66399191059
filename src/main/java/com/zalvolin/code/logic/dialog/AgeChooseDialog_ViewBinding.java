/*
 * Wires AgeChooseDialog to its layout. ButterKnife.bind finds this class by the dialog's class
 * name and calls the constructor with the dialog's decor view. The constructor assigns every view
 * field of the dialog and routes clicks on the three stage buttons and the close icon to the
 * dialog's single onClick method. The description strings name the field or method that each
 * lookup serves.
 */
package com.zalvolin.code.logic.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AgeChooseDialog_ViewBinding implements Unbinder {
@UiThread
public AgeChooseDialog_ViewBinding(final com.zalvolin.code.logic.dialog.AgeChooseDialog target,
    View view){
    // Each clickable view is looked up once, cast into its field and given a listener, so the
    // field and the click source are the same object.
    View view1 = ViewFinder.findRequiredView(view, R.id.tvStageOne, "field 'tvStageOne' and method 'onClick'");
    target.tvStageOne=ViewFinder.castView(view1,R.id.tvStageOne,"field 'tvStageOne'", TextView.class);
    view1.setOnClickListener(new ClickListener() {
    @Override
    public void doClick(View v) {
    target.onClick(v);
    }
    });
    View view2 = ViewFinder.findRequiredView(view, R.id.tvStageTwo, "field 'tvStageTwo' and method 'onClick'");
    target.tvStageTwo=ViewFinder.castView(view2,R.id.tvStageTwo,"field 'tvStageTwo'", TextView.class);
    view2.setOnClickListener(new ClickListener() {
    @Override
    public void doClick(View v) {
    target.onClick(v);
    }
    });
    View view3 = ViewFinder.findRequiredView(view, R.id.tvStageThree, "field 'tvStageThree' and method 'onClick'");
    target.tvStageThree=ViewFinder.castView(view3,R.id.tvStageThree,"field 'tvStageThree'", TextView.class);
    view3.setOnClickListener(new ClickListener() {
    @Override
    public void doClick(View v) {
    target.onClick(v);
    }
    });
    // The level, name and image views only show range data, so they are looked up by type and get
    // no click listener.
    target.tvRangeLevel1=ViewFinder.findRequiredViewAsType(view,R.id.tvRangeLevel1, "field 'tvRangeLevel1'", TextView.class);
    target.tvS2=ViewFinder.findRequiredViewAsType(view,R.id.tvS2, "field 'tvS2'", TextView.class);
    target.tvS3=ViewFinder.findRequiredViewAsType(view,R.id.tvS3, "field 'tvS3'", TextView.class);
    target.tvRangeName1=ViewFinder.findRequiredViewAsType(view,R.id.tvRangeName1, "field 'tvRangeName1'", TextView.class);
    target.tvRangeName2=ViewFinder.findRequiredViewAsType(view,R.id.tvRangeName2, "field 'tvRangeName2'", TextView.class);
    target.tvRangeName3=ViewFinder.findRequiredViewAsType(view,R.id.tvRangeName3, "field 'tvRangeName3'", TextView.class);
    target.ivRangeImg1=ViewFinder.findRequiredViewAsType(view,R.id.ivRangeImg1, "field 'ivRangeImg1'", ImageView.class);
    target.ivRangeImg2=ViewFinder.findRequiredViewAsType(view,R.id.ivRangeImg2, "field 'ivRangeImg2'", ImageView.class);
    target.ivRangeImg3=ViewFinder.findRequiredViewAsType(view,R.id.ivRangeImg3, "field 'ivRangeImg3'", ImageView.class);
    // The close icon has no field in the dialog; only its click is wired, and onClick tells it
    // apart by the id R.id.ivClose.
    View view4 = ViewFinder.findRequiredView(view, R.id.ivClose, "method 'onClick'");
    view4.setOnClickListener(new ClickListener() {
    @Override
    public void doClick(View v) {
    target.onClick(v);
    }
    });
    }

    /**
     * Empty: the fields and click listeners set in the constructor stay in place after unbind.
     */
    @Override
    public void unbind() {

    }
}
