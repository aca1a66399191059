package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.UnAnswerBean;

/**
 * One wrong question to answer again: a tap on an option (or the text typed in, for a question without options)
 * goes to the server through the navigator; "下一题" puts it off. After a wrong answer the right one and its
 * explanation show. Without a question it says that all are corrected, or (the empty one) that there were none.
 */
public class QuestionFragment extends Fragment {
    private UnAnswerBean question;
    private QuestionNavigator navigator;
    private View view;

    public static QuestionFragment newEmptyInstance() {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putBoolean("empty", true);
        fragment.setArguments(args);
        return fragment;
    }

    public static QuestionFragment newInstance(UnAnswerBean question) {
        QuestionFragment fragment = new QuestionFragment();
        // The question is held only in a field, not in the arguments.
        fragment.question = question;
        return fragment;
    }

    public void setNavigator(QuestionNavigator navigator) {
        this.navigator = navigator;
    }

    /** The question to answer; null once all are answered. */
    public void setQuestion(UnAnswerBean question) {
        this.question = question;
        // Before the view exists the question is only stored; onCreateView shows it.
        if (view != null) {
            show();
        }
    }

    /** The answer was wrong: the right one and its explanation show. */
    public void onWrongAnswerResult() {
        // Needs the view and a question, so it may be called only after onCreateView with a
        // question shown.
        TextView tip = view.findViewById(R.id.tvQuestionTip);
        tip.setText("正确答案：" + question.getAnswer() + "\n解析：" + question.getAnalysis());
        tip.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_question, container, false);
        show();
        return view;
    }

    private void show() {
        TextView title = view.findViewById(R.id.tvQuestionTitle);
        LinearLayout options = view.findViewById(R.id.llOptions);
        // Each show starts over: old options cleared, tip and fill row hidden, so nothing of the
        // last question stays.
        options.removeAllViews();
        view.findViewById(R.id.tvQuestionTip).setVisibility(View.GONE);
        view.findViewById(R.id.llFill).setVisibility(View.GONE);
        View skip = view.findViewById(R.id.btnQuestionNext);
        skip.setVisibility(question == null ? View.GONE : View.VISIBLE);
        if (question == null) {
            // Only newEmptyInstance sets "empty". Any other null question means all have been
            // corrected.
            boolean empty = getArguments() != null && getArguments().getBoolean("empty");
            title.setText(empty ? "你真棒，没有要订正的错题" : "错题全部订正完啦");
            return;
        }
        title.setText(question.getTitle());
        skip.setOnClickListener(v -> navigator.nextQuestion());
        // Up to four options; blank ones are skipped, but each keeps its slot's letter. Options
        // one and three give A and C.
        String[] texts = {question.getOptions_one(), question.getOptions_two(), question.getOptions_three(), question.getOptions_four()};
        for (int i = 0; i < texts.length; i++) {
            if (!TextUtils.isEmpty(texts[i])) {
                // Slot 0 to 3 gives 'A' to 'D'.
                String key = String.valueOf((char) ('A' + i));
                TextView option = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_choose_row, options, false);
                option.setText(key + ". " + texts[i]);
                // Each row keeps its own key, so the tap sends that option's letter.
                option.setOnClickListener(v -> navigator.submit(question.getId(), key));
                options.addView(option);
            }
        }
        // With no option at all the question is a fill-in. The trimmed text is sent even when
        // empty.
        if (options.getChildCount() == 0) {
            view.findViewById(R.id.llFill).setVisibility(View.VISIBLE);
            EditText input = view.findViewById(R.id.etFill);
            input.setText("");
            view.findViewById(R.id.btnFillOk).setOnClickListener(v -> navigator.submit(question.getId(), input.getText().toString().trim()));
        }
    }
}
