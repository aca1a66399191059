/*
 * A RecyclerView adapter that binds each UnAnswerBean to an item_wrong_question view and keeps two
 * per-question flags on the beans themselves: whether the answer is shown, and whether the
 * question's audio is marked as playing. Taps flip these flags and rebind rather than changing
 * views directly, so the flags survive view recycling. Playback itself is left to the listener,
 * which receives the tapped position; the two notify methods only redraw.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.UnAnswerBean;

import java.util.List;

/**
 * Wrong questions, each with its course and lesson, its options and, on a tap, the right answer and its
 * explanation. A question with a spoken title has a sound button, whose tap goes to the listener; the question
 * playing is marked.
 */
public class WrongQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnAudioClickListener {
        void onAudioClick(int position);
    }

    private final Context context;
    private final List<UnAnswerBean> questions;
    private OnAudioClickListener listener;

    public WrongQuestionAdapter(Context context, List<UnAnswerBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    public void setOnAudioClickListener(OnAudioClickListener listener) {
        this.listener = listener;
    }

    /** The sound goes on: the marks are drawn again. */
    public void notifyPlayResumed() {
        notifyDataSetChanged();
    }

    /** The sound paused or changed: the marks are drawn again. */
    public void notifyPlayStateChanged() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses a bare anonymous ViewHolder, so every bind looks up its views with findViewById.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wrong_question, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UnAnswerBean question = questions.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tvWrongCourse)).setText(question.getCourse_name() + " · " + question.getCheckpoint_name());
        ((TextView) view.findViewById(R.id.tvWrongTitle)).setText(question.getTitle());
        StringBuilder options = new StringBuilder();
        String[] texts = {question.getOptions_one(), question.getOptions_two(), question.getOptions_three(), question.getOptions_four()};
        for (int i = 0; i < texts.length; i++) {
            if (!TextUtils.isEmpty(texts[i])) {
                // Empty options are skipped but keep their letter, so with options one, two and
                // four set, the text reads "A. …    B. …    D. …", separated by four spaces.
                options.append(options.length() == 0 ? "" : "    ").append((char) ('A' + i)).append(". ").append(texts[i]);
            }
        }
        ((TextView) view.findViewById(R.id.tvWrongOptions)).setText(options);
        TextView answer = view.findViewById(R.id.tvWrongAnswer);
        answer.setText("正确答案：" + question.getAnswer() + "\n解析：" + question.getAnalysis());
        // Visibility follows the bean's flag on every bind, so a recycled view never keeps another
        // question's state.
        answer.setVisibility(question.isShowAnswer() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            question.setShowAnswer(!question.isShowAnswer());
            // The position is read at tap time because the position at bind time may be stale
            // after inserts or removals.
            notifyItemChanged(holder.getAdapterPosition());
        });
        ImageView audio = view.findViewById(R.id.ivWrongAudio);
        audio.setVisibility(TextUtils.isEmpty(question.getTitle_audio()) ? View.GONE : View.VISIBLE);
        audio.setSelected(question.isPlayMedia());
        audio.setOnClickListener(v -> {
            // Read before notifyDataSetChanged, because after that call getAdapterPosition returns
            // NO_POSITION until the next layout.
            int tapped = holder.getAdapterPosition();
            for (UnAnswerBean q : questions) {
                // At most one question is marked: the tapped one toggles and every other is
                // cleared, so tapping the playing one leaves none marked.
                q.setPlayMedia(q == question && !q.isPlayMedia());
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onAudioClick(tapped);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}
