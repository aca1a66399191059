/*
 * Extends ScrollView so that a single listener, held in a public field, hears every scroll-offset
 * change after the base class has handled it.
 */
package com.zalvolin.code.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OnScrollChangeListener scrollListener;

    public void setScrollChangeListener(
            OnScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional. With none set, the view scrolls like a plain ScrollView.
        // Otherwise the callback receives the new x and y offsets first, then the old ones.
        if(scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
