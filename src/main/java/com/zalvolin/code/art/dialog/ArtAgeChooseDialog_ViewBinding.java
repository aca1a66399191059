/*
 * Connects ArtAgeChooseDialog to its layout. For each id it looks up the required view, casts it
 * into the matching public field of the dialog, and sends clicks on the three stage buttons and
 * the close icon to the dialog's onClick. All of this happens in the constructor, so the fields
 * are set as soon as it returns. Each lookup carries a description naming the field and method it
 * serves.
 */
package com.zalvolin.code.art.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ArtAgeChooseDialog_ViewBinding implements Unbinder {

    /**
     * Takes the dialog to fill and the view tree to search. The dialog passes itself to
     * ButterKnife.bind in onCreate, after setContentView, so that tree already holds these ids.
     */
    @UiThread
    public ArtAgeChooseDialog_ViewBinding(ArtAgeChooseDialog target, View source) {
        // Reused for each clickable view, so it can attach the listener after the view has been
        // cast into its field.
        View view;
        view = ViewFinder.findRequiredView(source, R.id.tvStageOne, "field 'tvStageOne' and method 'onClick'");
        target.tvStageOne = ViewFinder.castView(view, R.id.tvStageOne, "field 'tvStageOne'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tvStageTwo, "field 'tvStageTwo' and method 'onClick'");
        target.tvStageTwo = ViewFinder.castView(view, R.id.tvStageTwo, "field 'tvStageTwo'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tvStageThree, "field 'tvStageThree' and method 'onClick'");
        target.tvStageThree = ViewFinder.castView(view, R.id.tvStageThree, "field 'tvStageThree'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views only display text or images, so they are looked up and cast in one step with
        // no listener attached.
        target.tvRangeLevel1 = ViewFinder.findRequiredViewAsType(source, R.id.tvRangeLevel1, "field 'tvRangeLevel1'", TextView.class);
        target.tvS2 = ViewFinder.findRequiredViewAsType(source, R.id.tvS2, "field 'tvS2'", TextView.class);
        target.tvS3 = ViewFinder.findRequiredViewAsType(source, R.id.tvS3, "field 'tvS3'", TextView.class);
        target.tvRangeName1 = ViewFinder.findRequiredViewAsType(source, R.id.tvRangeName1, "field 'tvRangeName1'", TextView.class);
        target.tvRangeName2 = ViewFinder.findRequiredViewAsType(source, R.id.tvRangeName2, "field 'tvRangeName2'", TextView.class);
        target.tvRangeName3 = ViewFinder.findRequiredViewAsType(source, R.id.tvRangeName3, "field 'tvRangeName3'", TextView.class);
        target.ivRangeImg1 = ViewFinder.findRequiredViewAsType(source, R.id.ivRangeImg1, "field 'ivRangeImg1'", ImageView.class);
        target.ivRangeImg2 = ViewFinder.findRequiredViewAsType(source, R.id.ivRangeImg2, "field 'ivRangeImg2'", ImageView.class);
        target.ivRangeImg3 = ViewFinder.findRequiredViewAsType(source, R.id.ivRangeImg3, "field 'ivRangeImg3'", ImageView.class);
        // The close icon has no field on the dialog. Only its click listener is attached, so the
        // dialog can reach it only through onClick.
        view = ViewFinder.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Does nothing. It neither clears the dialog's view fields nor removes the click listeners, so
     * the dialog keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
