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

import com.zalvolin.code.ai.activity.ArtWorkDetailActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.ArtWorkBean;

import java.util.List;

/**
 * The student's art works on the my-works screen: picture, title and upload date; a tap opens the work's details.
 */
public class ArtWorkAdapter extends RecyclerView.Adapter<ArtWorkAdapter.Holder> {
    private final Context context;
    private final List<ArtWorkBean> works;

    public ArtWorkAdapter(Context context, List<ArtWorkBean> works) {
        this.context = context;
        this.works = works;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ArtWorkBean work = works.get(position);
        holder.title.setText(work.getCheckpoint_name());
        holder.date.setText(AppInitializer.formatDate(work.getCreate_time(), "yyyy-MM-dd"));
        ImageLoader.with(context).load(work.getResource_url()).defaultImage(R.drawable.art_card).into(holder.picture);
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, ArtWorkDetailActivity.class).putExtra("artWorkBean", work)));
    }

    @Override
    public int getItemCount() {
        return works == null ? 0 : works.size();
    }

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
