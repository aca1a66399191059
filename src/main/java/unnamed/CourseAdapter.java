package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.activity.GalleryDetailsActivity;
import com.zalvolin.code.art.bean.ArtProjectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's grid of the child's art projects, an unread one marked with a dot. Under a system course each
 * shows its checkpoint, under an expand course its course. A tap opens the details, paging through the whole
 * list from that project (request 163).
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.Holder> {
    /**
     * Callers match this code in their onActivityResult.
     */
    public static final int REQUEST_DETAILS = 163;

    private final Activity activity;
    private final List<ArtProjectBean> projects;
    private int ageRangeId;
    private boolean systemCourse = true;

    public CourseAdapter(Activity activity, List<ArtProjectBean> projects) {
        this.activity = activity;
        this.projects = projects;
    }

    /** The age range whose stage picture stands in for a project's missing picture. */
    public void setAgeRangeId(int ageRangeId) {
        this.ageRangeId = ageRangeId;
    }

    public void setSystemCourse(boolean systemCourse) {
        this.systemCourse = systemCourse;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_gallery_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ArtProjectBean project = projects.get(position);
        // The choice is read at bind time; after setSystemCourse the list must be notified to show
        // it.
        holder.title.setText(systemCourse ? project.getCheckpoint_name() : project.getCourse_name());
        // is_read 0 shows the unread dot.
        holder.unread.setVisibility(project.getIs_read() == 0 ? View.VISIBLE : View.GONE);
        // Age range 5 gives stage_two, 6 gives stage_three, any other, 0 when never set included,
        // stage_one.
        int stage = ageRangeId == 5 ? R.drawable.stage_two : ageRangeId == 6 ? R.drawable.stage_three : R.drawable.stage_one;
        ImageLoader.with(activity).load(project.getResource_url()).defaultImage(stage).into(holder.work);
        // The details get a copy of the whole list, so changes there don't reach this one; the
        // position is read at tap time.
        holder.itemView.setOnClickListener(v -> activity.startActivityForResult(new Intent(activity, GalleryDetailsActivity.class)
                .putExtra("artProjectList", new ArrayList<>(projects))
                .putExtra("position", holder.getAdapterPosition()), REQUEST_DETAILS));
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView work;
        final View unread;
        final TextView title;

        Holder(View view) {
            super(view);
            work = view.findViewById(R.id.ivWork);
            unread = view.findViewById(R.id.ivUnread);
            title = view.findViewById(R.id.tvTitle);
        }
    }
}
