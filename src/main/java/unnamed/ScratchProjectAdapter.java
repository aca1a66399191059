/*
 * Shows a list of ScratchProjectBean in item_work rows: the name, the creation date formatted as
 * yyyy-MM-dd, and the checkpoint picture with art_card as its default image. Each bind sets a
 * click listener that starts CodeWorkDetailActivity with the bound project under the
 * ScratchProjectBean extra. A null list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai.activity.CodeWorkDetailActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.ScratchProjectBean;

import java.util.List;

/**
 * The student's Scratch projects on the my-works screen: cover, name and date; a tap opens the project's details.
 */
public class ScratchProjectAdapter extends RecyclerView.Adapter<ScratchProjectAdapter.Holder> {
    private final Context context;
    private final List<ScratchProjectBean> projects;

    public ScratchProjectAdapter(Context context, List<ScratchProjectBean> projects) {
        this.context = context;
        this.projects = projects;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ScratchProjectBean project = projects.get(position);
        holder.title.setText(project.getProject_name());
        holder.date.setText(AppInitializer.formatDate(project.getCreate_time(), "yyyy-MM-dd"));
        ImageLoader.with(context).load(project.getCheckpoint_picture()).defaultImage(R.drawable.art_card).into(holder.picture);
        // The listener captures this bind's project and is replaced on every bind, so a recycled
        // row opens the project it shows now, not an earlier one.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, CodeWorkDetailActivity.class).putExtra("ScratchProjectBean", project)));
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be built before the data arrives; with a count of 0, no
        // row is bound, so the null list is never read.
        return projects == null ? 0 : projects.size();
    }

    /**
     * The views are looked up once per inflated row and reused on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;
        final TextView date;

        Holder(View view) {
            super(view);
            picture = view.findViewById(R.id.ivWork);
            title = view.findViewById(R.id.tvWorkTitle);
            date = view.findViewById(R.id.tvWorkDate);
        }
    }
}
