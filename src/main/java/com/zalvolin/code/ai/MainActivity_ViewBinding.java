/*
 * Fills the five view fields of MainActivity from a root view, matching each one by layout id and
 * expected type, with a text argument naming the field being looked up. No click listeners are
 * attached here, because MainActivity sets its own menu and refresh listeners in initData, and
 * unbind releases nothing.
 */
package com.zalvolin.code.ai;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.zalvolin.code.ai21.R;

import unnamed.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.mSwipeRefreshLayout = ViewFinder.findViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mMenuGroup = ViewFinder.findViewAsType(source, R.id.mMenuGroup, "field 'mMenuGroup'", RadioGroup.class);
        target.mRadioMain = ViewFinder.findViewAsType(source, R.id.mRadioMain, "field 'mRadioMain'", RadioButton.class);
        target.mRadioShow = ViewFinder.findViewAsType(source, R.id.mRadioShow, "field 'mRadioShow'", RadioButton.class);
        target.mRadioMine = ViewFinder.findViewAsType(source, R.id.mRadioMine, "field 'mRadioMine'", RadioButton.class);
    }

    @Override
    public void unbind() {
    }
}
