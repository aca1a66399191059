/*
 * Checks where HorizontalPageLayoutManager puts items once a scroll has gone past the last page,
 * on a list of one row and two columns. The list is fixed at 1000 by 500, so each page is 1000
 * wide and holds two items. show sets the item count the adapter reports and lays the list out.
 * layout can be called again after the count changes, because it measures and lays out at the same
 * exact size each time.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.common.recyclerview.HorizontalPageLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The horizontal page layout: two items a page, side by side, on a list 1000 wide. */
@RunWith(RobolectricTestRunner.class)
public class PageLayoutTest {
    private final RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
    private final HorizontalPageLayoutManager pages = new HorizontalPageLayoutManager();
    /**
     * The count getItemCount reports; a test changes it in place to shrink the list.
     */
    private int items;

    private void show(int count) {
        items = count;
        // The three fields are set by hand and must agree: 1 row × 2 columns = 2 items a page.
        pages.rows = 1;
        pages.columns = 2;
        pages.itemsPerPage = 2;
        list.setLayoutManager(pages);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        layout();
    }

    private void layout() {
        // Exact specs fix the size whatever the content; without a measure and layout pass no
        // views exist and findViewByPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 500);
    }

    @Test
    public void aListThatShrinksToOnePageShowsItFromTheLastPage() {
        show(6);
        // Six items make three pages starting at 0, 1000 and 2000, so scrolling by 2000 lands on
        // the third page.
        list.scrollBy(2000, 0);
        // Two items fit one page while the list is still scrolled to page three; item 0 at left 0
        // means the relayout pulled the offset back into range.
        items = 2;
        list.getAdapter().notifyDataSetChanged();
        layout();
        assertEquals(0, pages.findViewByPosition(0).getLeft());
    }

    @Test
    public void withPaddingTheLastPageSitsWhereTheFirstDid() {
        // Padding of 100 on each side leaves 800 inside the list.
        list.setPadding(100, 0, 100, 0);
        show(4);
        int first = pages.findViewByPosition(0).getLeft();
        // 5000 overshoots the two pages of four items; the clamped scroll must put item 2 exactly
        // where item 0 first sat.
        list.scrollBy(5000, 0);
        assertEquals(first, pages.findViewByPosition(2).getLeft());
    }
}
