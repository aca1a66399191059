/*
 * Runs in one of two modes chosen by the constructor: exactly one of sections and checkPoints is
 * non-null, and every helper branches on which one. The selected flag lives on the data beans
 * themselves. The DiscreteScrollView item-changed listener, added on attach and removed on detach,
 * sets the centred bean's flag and rebinds that card, and binding turns the flag into the card's
 * activated state. A tap reads the flag and the lock status at that moment to pick between the
 * click listener, a toast, or building and starting an intent.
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
import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.common.bean.ItemClickBean;
import com.zalvolin.code.logic.bean.LogicLevelBean;

import java.util.List;

/**
 * The level cards of a level carousel: the sections of an art or logic checkpoint, or the checkpoints of a
 * Scratch course. The centred card is the selected one: a tap on it opens it, a tap on another card goes to
 * the listener (which scrolls it to the centre). A section opens the screen of its type
 * (ActivityCleaner.screenOf); a Scratch checkpoint opens the screen of its checkpoint_type (a SectionBean.navType
 * code: the lesson video, the Scratch editor on its game_url, or the quiz; SectionAdapter.sectionIntent). Locked
 * cards (lock_status 0) do not open.
 */
public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<LogicLevelBean.SectionListBean> sections;
    private final List<CheckPointBean> checkPoints;
    private final String taskUuid;
    private final String checkpointUuid;
    private String gameUrl;
    private OnItemClickListener listener;
    /**
     * Kept in a field so that detach removes the very instance that attach added.
     */
    private final DiscreteScrollView.OnItemChangedListener selection = (holder, position) -> select(position);

    /** The sections of one art or logic checkpoint, of one task. */
    public LevelAdapter(Context context, List<LogicLevelBean.SectionListBean> sections, int checkpointType,
                        String taskUuid, String checkpointUuid) {
        this.context = context;
        this.sections = sections;
        // A null checkPoints puts every helper below into section mode.
        this.checkPoints = null;
        this.taskUuid = taskUuid;
        this.checkpointUuid = checkpointUuid;
    }

    /** The checkpoints of a Scratch course. */
    public LevelAdapter(Context context, List<CheckPointBean> checkPoints) {
        this.context = context;
        // A null sections puts every helper below into checkpoint mode.
        this.sections = null;
        this.checkPoints = checkPoints;
        this.taskUuid = null;
        this.checkpointUuid = null;
    }

    /** The level's H5 game, which the section screens load from the local web server. */
    public void setGameUrl(String gameUrl) {
        // Added to section intents only; a Scratch checkpoint carries its own game_url.
        this.gameUrl = gameUrl;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private boolean isSelected(int position) {
        // Reads the bean's flag, so the selection survives rebinds and view recycling.
        return sections != null ? sections.get(position).isSelected() : checkPoints.get(position).isSelected();
    }

    private boolean isLocked(int position) {
        // Only lock_status 0 counts as locked; any other value unlocks the card.
        return (sections != null ? sections.get(position).getLock_status() : checkPoints.get(position).getLock_status()) == 0;
    }

    private void select(int position) {
        // Ignores a position past the end of the list, which can be reported while the list is
        // empty or shrinking.
        if (position >= getItemCount()) {
            return;
        }
        if (sections != null) {
            // Sets the flag to true and rebinds only this card; no other bean's flag is changed
            // here.
            sections.get(position).setSelected(true);
        } else {
            checkPoints.get(position).setSelected(true);
        }
        notifyItemChanged(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only a DiscreteScrollView reports a centred item; in a plain RecyclerView no card is
        // ever selected here.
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
        int stars;
        if (sections != null) {
            holder.name.setText(sections.get(position).getSection_name());
            stars = sections.get(position).getStar_count();
        } else {
            holder.name.setText(checkPoints.get(position).getCheckpoint_name());
            stars = checkPoints.get(position).getStar_count();
            // Only checkpoint cards load a picture, with art_card while it loads or when it fails;
            // section cards show whatever item_card sets.
            ImageLoader.with(context).load(checkPoints.get(position).getPicture()).defaultImage(R.drawable.art_card).into(holder.picture);
        }
        // The star count is formatted into the art_stars string.
        holder.stars.setText(context.getString(R.string.art_stars, stars));
        // GONE rather than INVISIBLE, so an unlocked card keeps no space for the lock icon.
        holder.lock.setVisibility(isLocked(position) ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(isSelected(position));
        // The position is read when the tap happens, not captured at bind time, so a card that has
        // moved still opens the right item.
        holder.itemView.setOnClickListener(v -> onClick(holder.getAdapterPosition()));
    }

    private void onClick(int position) {
        // NO_POSITION comes from a card that was removed or is waiting for a layout pass.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // For example, a tap on an off-centre card goes to the listener, a tap on the centred
        // locked card shows a toast, and a tap on the centred unlocked card opens it.
        if (!isSelected(position)) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        } else if (isLocked(position)) {
            ToastUtils.show(context, "该关卡暂未解锁");
        } else if (sections != null) {
            // Gets the whole list and the position. When it returns null nothing opens; otherwise
            // the stored game URL goes along as "game_url".
            Intent intent = ActivityCleaner.sectionIntent(context, position, sections, taskUuid, checkpointUuid, true);
            if (intent != null) {
                context.startActivity(intent.putExtra("game_url", gameUrl));
            }
        } else {
            CheckPointBean checkPoint = checkPoints.get(position);
            // The click bean carries only the checkpoint's uuid.
            ItemClickBean click = new ItemClickBean();
            click.setCheckpoint_uuid(checkPoint.getUuid());
            // checkpoint_type is mapped through typeOf first; the checkpoint's own name and game
            // URL go with it.
            Intent intent = SectionAdapter.sectionIntent(context, SectionAdapter.typeOf(checkPoint.getCheckpoint_type()),
                    click, checkPoint.getCheckpoint_name(), checkPoint.getGame_url());
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts whichever list the constructor set.
        return sections != null ? sections.size() : checkPoints.size();
    }

    /**
     * Holds the four views of one item_card.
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
