/*
 * Fills ArtLevelActivity's view fields from the inflated layout and routes clicks on the back
 * image to the activity's onClick.
 */
package com.zalvolin.code.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ArtLevelActivity_ViewBinding implements Unbinder {

    @UiThread
    public ArtLevelActivity_ViewBinding(final ArtLevelActivity target, View source) {
        target.tvCourseName = ViewFinder.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
        target.discreteScrollView = ViewFinder.findRequiredViewAsType(source, R.id.recycleView, "field 'discreteScrollView'", DiscreteScrollView.class);
        target.container = ViewFinder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);

        // The back view is looked up once as a plain View, so the same object receives the click
        // listener and is cast into ivBack.
        View view = ViewFinder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = ViewFinder.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Does nothing, so the fields and the click listener stay in place after unbinding.
     */
    @Override
    public void unbind() {
    }
}
