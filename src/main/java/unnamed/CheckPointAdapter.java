/*
 * Binds checkpoint cards into a carousel and decides what a tap does. When the carousel is a
 * DiscreteScrollView, the adapter listens for the centred item changing and marks that checkpoint
 * selected, which redraws its card as activated. A tap on an unselected card goes to the listener.
 * On a selected locked card it shows a toast, and on a selected unlocked one it starts the level
 * screen of the art or logic module, chosen by the package of the hosting context's class.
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

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.activity.ArtLevelActivity;
import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.logic.activity.LogicLevelActivity;

import java.util.List;

/**
 * The checkpoint cards of a course carousel (art and logic). The centred card is the selected one: a tap on
 * it opens the checkpoint's levels in its module's level screen, a tap on another card goes to the
 * listener (which scrolls it to the centre). A locked checkpoint (lock_status 0) does not open.
 */
public class CheckPointAdapter extends RecyclerView.Adapter<CheckPointAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<CheckPointBean> checkPoints;
    private OnItemClickListener listener;
    /**
     * Kept in a field so that the very object added on attach is the one removed on detach.
     */
    private final DiscreteScrollView.OnItemChangedListener selection = (holder, position) -> select(position);

    public CheckPointAdapter(Context context, List<CheckPointBean> checkPoints) {
        this.context = context;
        this.checkPoints = checkPoints;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        // Skips a centred position past the end of the list, which can come from the scroll view
        // after the list shrank.
        if (position < checkPoints.size()) {
            checkPoints.get(position).setSelected(true);
            notifyItemChanged(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView instanceof DiscreteScrollView) {
            ((DiscreteScrollView) recyclerView).addOnItemChangedListener(selection);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView instanceof DiscreteScrollView) {
            ((DiscreteScrollView) recyclerView).removeItemChangedListener(selection);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CheckPointBean bean = checkPoints.get(position);
        holder.name.setText(bean.getCheckpoint_name());
        holder.stars.setText(context.getString(R.string.art_stars, bean.getStar_count()));
        // lock_status 0 means locked: the lock icon shows and a tap on the selected card only
        // shows a toast.
        holder.lock.setVisibility(bean.getLock_status() == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(bean.isSelected());
        ImageLoader.with(context).load(bean.getPicture()).defaultImage(R.drawable.art_card).into(holder.picture);
        // The position is read when the tap happens, not at bind time, so a card that has moved
        // since binding still maps to its current checkpoint.
        holder.itemView.setOnClickListener(v -> onClick(holder.getAdapterPosition()));
    }

    private void onClick(int position) {
        // NO_POSITION means the card was removed or the data changed before the next layout; such
        // a tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        CheckPointBean bean = checkPoints.get(position);
        if (!bean.isSelected()) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        } else if (bean.getLock_status() == 0) {
            // Toast telling the child the checkpoint is not unlocked yet.
            ToastUtils.show(context, "该关卡暂未解锁");
        } else {
            // The module is taken from the hosting context's class name. For example, a context of
            // class com.zalvolin.code.logic.activity.SomeActivity opens LogicLevelActivity, and
            // any other context opens ArtLevelActivity.
            boolean logic = context.getClass().getName().startsWith("com.zalvolin.code.logic.");
            // The level screen gets the checkpoint's uuid, its name as the course name, its type
            // and its game URL.
            context.startActivity(new Intent(context, logic ? LogicLevelActivity.class : ArtLevelActivity.class)
                    .putExtra("uuid", bean.getUuid())
                    .putExtra("courseName", bean.getCheckpoint_name())
                    .putExtra("checkpointType", bean.getCheckpoint_type())
                    .putExtra("game_url", bean.getGame_url()));
        }
    }

    @Override
    public int getItemCount() {
        return checkPoints.size();
    }

    /**
     * Holds the four views of one inflated item_card, looked up once and reused on each rebind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView lock;
        final TextView name;
        final TextView stars;

        Holder(View view) {
            super(view);
            picture = view.findViewById(R.id.ivPicture);
            lock = view.findViewById(R.id.ivLock);
            name = view.findViewById(R.id.tvName);
            stars = view.findViewById(R.id.tvStar);
        }
    }
}
