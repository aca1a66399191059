/*
 * Binds one page per project, with its checkpoint name, its picture and a play button shown only
 * when there is an audio URL. It owns a single MediaPlayer for the teacher's recordings. playing
 * holds the position being played, which onBindViewHolder marks by activating that page's button.
 * play, stop and refresh keep player and playing in step, and a finished recording refreshes every
 * page.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.bean.ArtProjectBean;

import java.util.List;

/**
 * The pages of the gallery details: a project's picture, its checkpoint and the teacher's comment, whose
 * recording plays from the play button. One recording plays at a time.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {
    private final Context context;
    private final List<ArtProjectBean> projects;
    /**
     * Non-null only while a recording is loading or playing; stop releases it.
     */
    private MediaPlayer player;
    /**
     * NO_POSITION when nothing is playing.
     */
    private int playing = RecyclerView.NO_POSITION;

    public GalleryAdapter(Context context, List<ArtProjectBean> projects) {
        this.context = context;
        this.projects = projects;
    }

    /** Stops the recording and draws every page again. */
    public void refresh() {
        stop();
        notifyDataSetChanged();
    }

    /** Holds the recording where it is. */
    public void pause() {
        // Unlike stop, this keeps the player and leaves playing and the activated button
        // unchanged.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = RecyclerView.NO_POSITION;
    }

    private void play(int position) {
        // Read before stop resets playing. A tap on the page that is playing only stops it; a tap
        // on another page stops the old recording and starts this one.
        boolean same = position == playing;
        stop();
        if (same) {
            notifyItemChanged(position);
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(projects.get(position).getAudio_url());
            player.setOnPreparedListener(MediaPlayer::start);
            // On completion everything is reset, so the button is deactivated again.
            player.setOnCompletionListener(mp -> refresh());
            player.prepareAsync();
            // Set right after prepareAsync, before any sound, so the button shows as active while
            // the recording loads.
            playing = position;
        } catch (Exception e) {
            Logger.warn("GalleryAdapter", "comment audio: " + e);
            // A bad source leaves nothing playing, and the button is redrawn as inactive below.
            stop();
        }
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gallery_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ArtProjectBean project = projects.get(position);
        holder.title.setText(project.getCheckpoint_name());
        ImageLoader.with(context).load(project.getResource_url()).defaultImage(R.drawable.art_card).into(holder.work);
        boolean hasAudio = project.getAudio_url() != null && !project.getAudio_url().isEmpty();
        holder.play.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        holder.play.setActivated(position == playing);
        // The position is read at tap time, because the holder may have been rebound to another
        // page since this bind.
        holder.play.setOnClickListener(v -> play(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list gives no pages.
        return projects == null ? 0 : projects.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView work;
        final ImageView play;
        final TextView title;

        Holder(View view) {
            super(view);
            work = view.findViewById(R.id.ivWork);
            play = view.findViewById(R.id.ivPlay);
            title = view.findViewById(R.id.tvTitle);
        }
    }
}
