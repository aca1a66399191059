/*
 * Wires MyDataActivity's views without reflection. The constructor looks up five display views by
 * id and stores them in the activity's public fields. It then gives six clickable views listeners
 * that all forward to onViewClick. The lookups are "required" and carry the name of the target
 * member, and unbind releases nothing.
 */
package com.zalvolin.code.ai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class MyDataActivity_ViewBinding implements Unbinder {
    @UiThread
    public MyDataActivity_ViewBinding(MyDataActivity target, View source) {
        // Each call finds the view by id in source, casts it to the given type and assigns it
        // directly to the activity's public field.
        target.mTvSex = ViewFinder.findRequiredViewAsType(source, R.id.mTvSex, "field 'mTvSex'", TextView.class);
        target.mTvBirthday = ViewFinder.findRequiredViewAsType(source, R.id.mTvBirthday, "field 'mTvBirthday'", TextView.class);
        target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvAccount = ViewFinder.findRequiredViewAsType(source, R.id.mTvAccount, "field 'mTvAccount'", TextView.class);
        target.ivHead = ViewFinder.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
        // All six listeners call the same onViewClick, which tells the views apart by id. A new
        // clickable id needs both a listener here and a case there.
        ViewFinder.findRequiredView(source, R.id.mBtnBack, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        ViewFinder.findRequiredView(source, R.id.mItemHead, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        ViewFinder.findRequiredView(source, R.id.mItemNickName, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        ViewFinder.findRequiredView(source, R.id.mItemSex, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        ViewFinder.findRequiredView(source, R.id.mItemBirthday, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        ViewFinder.findRequiredView(source, R.id.mBtnExit, "method 'onViewClick'").setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    /**
     * Nothing is released, so the fields keep their views after unbind.
     */
    @UiThread
    public void unbind() {
    }
}
