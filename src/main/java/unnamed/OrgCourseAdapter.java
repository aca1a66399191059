/*
 * Binds a list of course beans to cards showing cover, name and coin reward. A tap opens the video
 * screen with the whole list and the tapped index, so that screen can move between courses.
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

import com.zalvolin.code.ai.activity.OrgVideoActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.OrgCourseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The organisation's courses of one type: cover, name and the coins a course gives; a tap opens its video lesson.
 */
public class OrgCourseAdapter extends RecyclerView.Adapter<OrgCourseAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference, not copied; changes to the caller's list show up only after the adapter
     * is notified.
     */
    private final List<OrgCourseBean> courses;

    public OrgCourseAdapter(Context context, List<OrgCourseBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_org_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrgCourseBean course = courses.get(position);
        holder.name.setText(course.getCourse_name());
        // The coin count is prefixed with a plus sign, so a gold value of 5 shows "+5".
        holder.gold.setText("+" + course.getGold());
        // The art_card drawable is the default image for a cover that fails to load.
        ImageLoader.with(context).load(course.getCover()).defaultImage(R.drawable.art_card).into(holder.cover);
        // The whole list goes as one Serializable extra, so it must be a serializable list type
        // such as ArrayList, or the cast throws; the position is read at tap time, so it still
        // holds if rows have moved since binding.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, OrgVideoActivity.class)
                .putExtra("OrgCourse", (Serializable) courses).putExtra("position", holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Looks up the three views once per row, so binding does not search the view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView gold;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.ivCover);
            name = view.findViewById(R.id.tvCourseName);
            gold = view.findViewById(R.id.tvGold);
        }
    }
}
