/*
 * Spaces grid items in a RecyclerView and paints the gaps. getItemOffsets shares each column gap
 * across the columns and adds a top gap from the second row on. onDraw fills those offsets with
 * the paint colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid: rowSpacing between rows and columnSpacing between columns, in pixels, painted in the
 * divider colour; the grid's outer edges get none. The column count is the grid layout's.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int rowSpacing;
    private final int columnSpacing;
    private final Paint paint = new Paint();

    public GridSpaceItemDecoration(int rowSpacing, int columnSpacing, int dividerColor) {
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Assumes a GridLayoutManager; any other layout manager fails this cast.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each item gets columnSpacing*(spanCount-1)/spanCount in total, split so that adjacent
        // gaps add up to columnSpacing. With 3 columns and a spacing of 30, the columns get
        // left/right of 0/20, 10/10 and 20/0.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // Only rows after the first get a top gap, so the grid's top edge has none.
        outRect.top = position >= spanCount ? rowSpacing : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // One Rect is reused for every child to avoid allocating on each draw.
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Paints the left, right and top strips between each child's decorated bounds and its
            // own edges, which are exactly the offsets set above.
            canvas.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            canvas.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            canvas.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
        }
    }
}
