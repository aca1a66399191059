/*
 * Assigns DownloadDialog's progress view, images and download container from the decor view that
 * ButterKnife.bind passes in. It routes clicks on ivDownload and ivBack to the dialog's onClick;
 * unbind clears nothing.
 */
package com.zalvolin.code.logic.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.view.RundProgressView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DownloadDialog_ViewBinding implements Unbinder {
@UiThread
public DownloadDialog_ViewBinding(final com.zalvolin.code.logic.dialog.DownloadDialog target,
    View view){

    target.rvProgress=ViewFinder.findRequiredViewAsType(view,R.id.rvProgress, "field 'rvProgress'", RundProgressView.class);
    View view1 = ViewFinder.findRequiredView(view, R.id.ivDownload, "field 'ivDownload' and method 'onClick'");
    // ivDownload is a ConstraintLayout despite its prefix, so castView is given that type.
    target.ivDownload=ViewFinder.castView(view1,R.id.ivDownload,"field 'ivDownload'", ConstraintLayout.class);
    view1.setOnClickListener(new ClickListener() {
    @Override
    public void doClick(View v) {
    target.onClick(v);
    }
    });
    target.ivDownloading=ViewFinder.findRequiredViewAsType(view,R.id.ivDownloading, "field 'ivDownloading'", ImageView.class);
    // ivDownloading and ivComplete get fields but no click listener.
    target.ivComplete=ViewFinder.findRequiredViewAsType(view,R.id.ivComplete, "field 'ivComplete'", ImageView.class);
    View view2 = ViewFinder.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack=ViewFinder.castView(view2,R.id.ivBack,"field 'ivBack'", ImageView.class);
    view2.setOnClickListener(new ClickListener() {
    @Override
    public void doClick(View v) {
    target.onClick(v);
    }
    });
    }

    /**
     * Empty: views and listeners stay attached after unbind.
     */
    @Override
    public void unbind() {

    }
}
