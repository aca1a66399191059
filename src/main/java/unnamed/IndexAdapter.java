/*
 * Builds one 40dp square TextView per question in code, with no layout file, and numbers them from
 * 1. The cell at the selected zero-based position gets selected state, so the art_row background
 * can mark it.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;

/**
 * The strip of a quiz's question numbers (1 to count); the number of the question shown stands out.
 */
public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int count;
    /**
     * Zero-based and 0 at start, so the first cell stands out; an index outside 0..count-1 marks
     * no cell.
     */
    private int selected;

    public IndexAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    public void setSelectedIndex(int index) {
        selected = index;
        // Rebinds every cell, so the cell that was selected before loses its selected state.
        notifyDataSetChanged();
    }

    /** Back to the first question, as a quiz starts again. */
    public void reset() {
        setSelectedIndex(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView number = new TextView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ClickUtils.dpToPx(40), ClickUtils.dpToPx(40));
        // Only side margins (4dp) separate the cells, which suits a horizontal strip.
        params.setMargins(ClickUtils.dpToPx(4), 0, ClickUtils.dpToPx(4), 0);
        number.setLayoutParams(params);
        number.setGravity(Gravity.CENTER);
        number.setBackgroundResource(R.drawable.art_row);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(number) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView number = (TextView) holder.itemView;
        // Position 0 shows "1".
        number.setText(String.valueOf(position + 1));
        number.setSelected(position == selected);
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
