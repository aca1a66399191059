package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;

import java.util.List;

/**
 * The cards of the pad's grids and lists: a picture, a name and a line of text (item_pad). Subclasses fill a
 * card from its item and act on a tap.
 */
public abstract class CardAdapter<T> extends RecyclerView.Adapter<CardAdapter.Holder> {
    protected final Context context;
    /**
     * The list is held as given; changes to it show only after a notify call.
     */
    protected final List<T> items;

    public CardAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Called on every rebinding of a recycled holder, so it must set every view it uses.
     */
    protected abstract void bind(Holder holder, T item);

    protected abstract void onClick(T item, int position);

    /** Shows a picture from the server, or the placeholder card without one. */
    protected void picture(Holder holder, String url) {
        ImageLoader.with(context).load(url).defaultImage(R.drawable.art_card).into(holder.picture);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_pad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bind(holder, items.get(position));
        // The position is read at tap time, as the bound one goes stale after inserts or removals;
        // NO_POSITION means the card is leaving.
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                onClick(items.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView picture;
        public final TextView name;
        public final TextView info;

        Holder(View view) {
            super(view);
            picture = view.findViewById(R.id.ivCardPicture);
            name = view.findViewById(R.id.tvCardName);
            info = view.findViewById(R.id.tvCardInfo);
        }
    }
}
