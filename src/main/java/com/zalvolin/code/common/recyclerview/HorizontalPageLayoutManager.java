/*
 * Lays out a RecyclerView's items as grid pages placed side by side and scrolled horizontally. A
 * full layout pass measures every item once, caches its bounds in itemRects in a strip where page
 * i starts at i times the view width, then recycles the views; afterwards only items whose cached
 * bounds meet the visible window get views. Scrolling moves scrollOffset within 0 to
 * maxScrollOffset and re-places visible views at cached bounds minus that offset. rows, columns
 * and itemsPerPage are never assigned here, so they must be set before layout.
 */
package com.zalvolin.code.common.recyclerview;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 *  横向分页滚动
 *
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    //Cached item bounds by position
    public SparseArray<Rect> itemRects = new SparseArray<>();

    //Width for every column
    public int columnWidth;

    //Height for every row
    public int rowHeight;

    //Column count on screen
    public int columns;

    //Row count on screen
    public int rows;

    //Item count for every page
    public int itemsPerPage;

    //Computed page count
    public int pageCount;

    //Maximum and current horizontal scroll offset
    public int maxScrollOffset;
    public int scrollOffset;

    //Space used in horizontally and vertically
    public int usedWidth;
    public int usedHeight;

    /**
     * Resetting the offset makes a reattached list start again at the first page.
     */
    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        scrollOffset = 0;
    }

    /**
     * Rounds up: 10 items with itemsPerPage 4 give 10 / 4 = 2 plus 1 for the remainder, so 3
     * pages; with itemsPerPage 0 the count stays 0.
     */
    public final void updatePageCount(RecyclerView.State state) {
        pageCount = 0;

        if (itemsPerPage != 0) {
            pageCount = state.getItemCount() / itemsPerPage + (state.getItemCount() % itemsPerPage != 0 ? 1 : 0);
        }
    }

    public final int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public final int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // 移除全部子 View, 并将其回收到 Recycler 中
            removeAndRecycleAllViews(recycler);
            return;
        }

        if (state.isPreLayout()) {
            return;
        }

        // columns and rows must be above zero before the first layout, as both are divisors;
        // integer division drops the remainder, so 1000 px over 3 columns gives 333.
        this.columnWidth = (getContentWidth() / columns);
        this.rowHeight = (getContentHeight() / rows);

        // Passed to measureChildWithMargins as space already taken, so each child is measured
        // against about one cell: width 1000 and 4 columns give columnWidth 250 and usedWidth 750,
        // leaving 250.
        this.usedWidth = columnWidth * (columns - 1);
        this.usedHeight = rowHeight * (rows - 1);

        updatePageCount(state);

        this.maxScrollOffset = (pageCount - 1) * getWidth();
        // A list that shrank to fewer pages moves back to its new last page.
        this.scrollOffset = Math.min(scrollOffset, maxScrollOffset);

        // 对应 position 的 可见 View 在主轴和副轴的偏移
        Rect itemRect = null;

        // 将所有附加的 View 都分离并缓存到 Scrap 中
        detachAndScrapAttachedViews(recycler);

        int itemPosition;

        int width;
        int height;

        int itemCount = getItemCount();
        for (int i = 0; i < pageCount; i++) {  // 页数

            for (int j = 0; j < rows; j++) {

                for (int k = 0; k < columns; k++) {

                    // Positions run row by row inside a page, which assumes itemsPerPage equals
                    // rows times columns: with columns 4 and itemsPerPage 8, page 1, row 1, column
                    // 2 is 8 + 4 + 2 = 14.
                    itemPosition = i * itemsPerPage + (columns * j) + k;

                    // Positions grow by one per step, so hitting itemCount exactly marks the end;
                    // pushing j and i past their limits makes this break leave all three loops,
                    // after the current page's views are recycled below.
                    if (itemPosition == itemCount) { // 数据源加载完毕
                        j = rows;
                        i = pageCount;

                        break;
                    }

                    View view = recycler.getViewForPosition(itemPosition);

                    addView(view);  // 添加到当前的 HorizontalPageLayoutManager

                    measureChildWithMargins(view, usedWidth, usedHeight);

                    width = getDecoratedMeasuredWidth(view);
                    height = getDecoratedMeasuredHeight(view);

                    // Reuses a cached Rect so repeated layouts do not allocate; entries beyond a
                    // shrunk item count remain but are never read, since updateVisibleViews stops
                    // at getItemCount.
                    itemRect = itemRects.get(itemPosition);

                    if (itemRect == null) {
                        itemRect = new Rect();
                    }

                    // Pages are offset by the full width, the distance scrolling moves per page.
                    int left = (i * getWidth()) + (k * columnWidth);
                    int top = j * rowHeight;

                    //Cache item`s bounds
                    itemRect.set(left, top, left + width, top + height);
                    itemRects.put(itemPosition, itemRect);
                }
            }
            removeAndRecycleAllViews(recycler);// 移除全部子 View, 并将其回收
        }

        updateVisibleViews(recycler, state);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {  // 默认的
        return null;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Requires itemRects to hold bounds for every position below getItemCount, as onLayoutChildren
     * fills them; a missing entry would pass null to Rect.intersects.
     */
    public final void updateVisibleViews(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }

        //Decide visible items
        Rect currentScreenFrame = new Rect(getPaddingLeft() + scrollOffset,
                getPaddingTop(),
                getWidth() - getPaddingLeft() - getPaddingRight() + scrollOffset,
                getHeight() - getPaddingTop() - getPaddingBottom());

        Rect childFrame = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            //Allocate child frame by position
            childFrame.left = getDecoratedLeft(child);
            childFrame.top = getDecoratedTop(child);
            childFrame.right = getDecoratedRight(child);
            childFrame.bottom = getDecoratedBottom(child);

            if (!Rect.intersects(currentScreenFrame, childFrame)) {
                removeAndRecycleView(child, recycler);
            }
        }

        // The window is in the same strip coordinates as itemRects, shifted by scrollOffset: at
        // offset 1000 on a 1000 px view without padding it spans 1000 to 2000, selecting page 1.
        for (int i = 0; i < getItemCount(); i++) {
            if (Rect.intersects(currentScreenFrame, itemRects.get(i))) {

                //Obtain VH view
                View scrap = recycler.getViewForPosition(i);

                addView(scrap);

                measureChildWithMargins(scrap, usedWidth, usedHeight);

                Rect rect = itemRects.get(i);

                //Lay out at the cached bounds shifted by the scroll offset
                layoutDecorated(scrap,
                        rect.left - scrollOffset,
                        rect.top,
                        rect.right - scrollOffset,
                        rect.bottom);

            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 将所有附加的 View 都分离并缓存到 Scrap 中
        detachAndScrapAttachedViews(recycler);

        //边界控制
        int tmpScrollOffset = scrollOffset + dx;

        // Clamps the move: with maxScrollOffset 2000, scrollOffset 1800 and dx 500 the target 2300
        // cuts dx to 200, and returning the smaller dx tells RecyclerView the edge was reached.
        if (tmpScrollOffset > maxScrollOffset) {
            dx = maxScrollOffset - scrollOffset;
        } else if (tmpScrollOffset < 0) {
            dx = 0 - scrollOffset;
        }

        scrollOffset += dx;

        offsetChildrenHorizontal(-dx);  // 将所有子 View 反向位移

        updateVisibleViews(recycler, state);

        return dx;
    }

    /**
     * Extent over range sizes the scroll bar: one view width out of pageCount widths, so 3 pages
     * give a thumb a third of the track.
     */
    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        updatePageCount(state);
        return pageCount * getWidth();
    }
}
