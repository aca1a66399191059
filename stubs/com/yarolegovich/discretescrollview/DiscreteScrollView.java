/*
 * Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which is not served here: a
 * horizontal RecyclerView that brings one item at a time to its centre, snaps to the item nearest the centre
 * when a scroll ends, scales the others with its item transformer and tells its listeners which item is
 * current. Its orientation and transformer are the app's unnamed.Orientation and unnamed.CardTransformer.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardTransformer;

public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener {
        void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private CardTransformer transformer;
    private boolean slideOnFling;
    private int slideOnFlingThreshold = 2100;
    /** The item at the centre, and the one the listeners were last told of. */
    private int current;
    private int reported = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Room before the first item and after the last, so that each of them can stand at the centre.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int width = view.getLayoutParams().width == LayoutParams.MATCH_PARENT ? parent.getWidth()
                        : view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getMeasuredWidth();
                int margin = Math.max(0, (parent.getWidth() - width) / 2);
                int position = parent.getChildAdapterPosition(view);
                outRect.left = position == 0 ? margin : 0;
                outRect.right = position == state.getItemCount() - 1 ? margin : 0;
            }
        });
    }

    /**
     * The argument is ignored and the list always stays horizontal in this stub, unlike the
     * library, which can also lay its items out vertically.
     */
    public void setOrientation(unnamed.Orientation orientation) {
        ((LinearLayoutManager) getLayoutManager()).setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    public void setItemTransformer(CardTransformer transformer) {
        this.transformer = transformer;
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        listeners.add(listener);
    }

    public void removeItemChangedListener(OnItemChangedListener listener) {
        listeners.remove(listener);
    }

    /** With slide on fling, a fling moves one item for each threshold of its speed; else one item. */
    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        this.slideOnFlingThreshold = threshold;
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        current = 0;
        reported = NO_POSITION;
    }

    @Override
    public void scrollToPosition(int position) {
        current = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (getLayoutManager() == null || getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (getAdapter() == null || getAdapter().getItemCount() == 0 || velocityX == 0) {
            return false;
        }
        int steps = slideOnFling ? Math.max(1, Math.abs(velocityX) / Math.max(1, slideOnFlingThreshold)) : 1;
        int target = Math.max(0, Math.min(getAdapter().getItemCount() - 1, current + Integer.signum(velocityX) * steps));
        smoothScrollToPosition(target);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformItems();
        // Listeners may change the adapter's items, which a layout in progress does not allow.
        post(this::settle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View nearest = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (nearest == null || Math.abs(offsetOf(child)) < Math.abs(offsetOf(nearest))) {
                    nearest = child;
                }
            }
            if (nearest != null && getChildAdapterPosition(nearest) != NO_POSITION) {
                current = getChildAdapterPosition(nearest);
                settle();
            }
        }
    }

    /** Centres the current item and tells the listeners when it is not the one they last heard of. */
    private void settle() {
        if (getAdapter() == null || getAdapter().getItemCount() == 0 || getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        current = Math.max(0, Math.min(current, getAdapter().getItemCount() - 1));
        ViewHolder holder = findViewHolderForAdapterPosition(current);
        if (holder != null && offsetOf(holder.itemView) != 0) {
            scrollBy(offsetOf(holder.itemView), 0);
        }
        if (current != reported) {
            reported = current;
            for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
                listener.onCurrentItemChanged(holder, current);
            }
        }
    }

    private int offsetOf(View child) {
        return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
    }

    private void transformItems() {
        if (transformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            transformer.transformItem(child, child.getWidth() == 0 ? 0 : offsetOf(child) / (float) child.getWidth());
        }
    }
}
