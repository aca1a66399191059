/*
 * Binds a list of strings to rows inflated from item_report_point, one TextView per row. Every row
 * gets the same leading drawable, chosen once by the think flag given at construction. The adapter
 * keeps the caller's list itself, so later changes to that list show only after the adapter is
 * notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;

import java.util.List;

/**
 * The points of a logic summary, one row each: the knowledge points, or (think) the thinking points, each kind
 * with its own marker.
 */
public class ReportPointAdapter extends RecyclerView.Adapter<ReportPointAdapter.Holder> {
    private final Context context;
    private final List<String> points;
    private final boolean think;

    public ReportPointAdapter(Context context, List<String> points, boolean think) {
        this.context = context;
        this.points = points;
        this.think = think;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_report_point, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.point.setText(points.get(position));
        // The drawable goes in the left slot and the zeros clear top, right and bottom, so it
        // keeps its own size. For example, think true puts logic_point_think beside every point.
        holder.point.setCompoundDrawablesWithIntrinsicBounds(think ? R.drawable.logic_point_think : R.drawable.logic_point_knowledge, 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        // The count is read from the list at each call, so it always matches the list as it stands
        // now.
        return points.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView point;

        Holder(View view) {
            super(view);
            point = view.findViewById(R.id.tvPoint);
        }
    }
}
