/*
 * Lists courses as text rows and marks the row whose course_sort equals the selected sort. A tap
 * selects that course, rebinds every row and then passes the row's adapter position to the
 * listener. Selection is tracked by sort value rather than position, so setSelectedSort can mark a
 * course from outside. Courses that share a sort are all marked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.AllWrongNav;

import java.util.List;
import java.util.Objects;

/**
 * The courses beside the list of all wrong questions; the course of the questions in sight stands out, and a tap
 * on a course tells the listener.
 */
public class AllWrongNavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<AllWrongNav> courses;
    /**
     * Null means nothing is selected. Objects.equals makes a course with a null sort match that
     * null.
     */
    private Integer selectedSort;
    private OnItemClickListener listener;

    public AllWrongNavAdapter(Context context, List<AllWrongNav> courses) {
        this.context = context;
        this.courses = courses;
    }

    /** Marks the course of that course_sort. */
    public void setSelectedSort(Integer sort) {
        selectedSort = sort;
        // Every row is rebound because the previously marked row is not tracked.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, because onBindViewHolder casts itemView to
        // one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AllWrongNav course = courses.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(course.getCourse_name());
        row.setSelected(Objects.equals(course.getCourse_sort(), selectedSort));
        row.setOnClickListener(v -> {
            setSelectedSort(course.getCourse_sort());
            if (listener != null) {
                // The position is read at tap time, so it follows rows that have moved since
                // binding.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return courses == null ? 0 : courses.size();
    }
}
