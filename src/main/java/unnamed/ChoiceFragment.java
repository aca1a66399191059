package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.TestBean;

import io.reactivex.disposables.Disposable;

/**
 * A quiz question with options (A to D, those it has): a tap on one answers it, and the listener hears the letter.
 * JudgeFragment, FillFragment and SortFragment are its other kinds. A spoken title plays on a tap of the title.
 * Outside test mode (the older quiz, which shows right and wrong at once) an answered question whose answer is
 * known keeps its answer. A quiz started again (ReTestEvent) clears the answer.
 */
public class ChoiceFragment extends Fragment {
    protected TestBean test;
    protected QuestionListener listener;
    protected String answer;
    protected String userAnswer;
    protected boolean testMode;
    protected LinearLayout options;
    private Disposable reTest;

    public static ChoiceFragment newInstance(TestBean test) {
        return withTest(new ChoiceFragment(), test);
    }

    static <F extends ChoiceFragment> F withTest(F fragment, TestBean test) {
        Bundle args = new Bundle();
        args.putSerializable("test", test);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(QuestionListener listener) {
        this.listener = listener;
    }

    /** The right answer, where the quiz shows it at once. */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /** The answer the student gave before. */
    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        // The question comes only from the arguments, so the fragment must be made by newInstance
        // or withTest.
        test = (TestBean) requireArguments().getSerializable("test");
        TextView title = view.findViewById(R.id.tvQuestionTitle);
        title.setText(test.getTitle());
        title.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(test.getTitle_audio())) {
                // setListener must be called before the view is created; the listener is used here
                // and below without a null check.
                listener.mediaPlay(test.getTitle_audio());
            }
        });
        options = view.findViewById(R.id.llOptions);
        showOptions(view);
        // One subscription per view, disposed in onDestroyView.
        reTest = RxBus.getInstance().subscribe(ReTestEvent.class, event -> {
            // The answer is dropped before clear, so the refresh there unmarks every option.
            userAnswer = null;
            clear();
        });
        listener.haveTitleAudio(!TextUtils.isEmpty(test.getTitle_audio()));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hidden reports fragmentIsHide; shown again reports the title audio anew.
            listener.fragmentIsHide();
        } else {
            listener.haveTitleAudio(!TextUtils.isEmpty(test.getTitle_audio()));
        }
    }

    @Override
    public void onDestroyView() {
        reTest.dispose();
        super.onDestroyView();
    }

    /** The option rows of the question. */
    protected void showOptions(View view) {
        String[] texts = {test.getOptions_one(), test.getOptions_two(), test.getOptions_three(), test.getOptions_four()};
        for (int i = 0; i < texts.length; i++) {
            if (!TextUtils.isEmpty(texts[i])) {
                // The letter comes from the slot: i = 2 gives "C". Empty slots are skipped but the
                // rest keep their letters, so an empty second option gives A, C and D.
                String key = String.valueOf((char) ('A' + i));
                addOption(key, key + ". " + texts[i]);
            }
        }
        // Marks an answer given before.
        refresh();
    }

    protected void addOption(String key, String label) {
        TextView option = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_choose_row, options, false);
        option.setText(label);
        option.setTag(key);
        option.setOnClickListener(v -> onOption(key));
        options.addView(option);
    }

    protected void onOption(String key) {
        answer(key);
    }

    /** Gives the answer, unless the older quiz already showed this question's result. */
    protected void answer(String value) {
        // In test mode, or while the right answer or the given one is unknown, the answer can
        // change any number of times.
        if (!testMode && answer != null && userAnswer != null) {
            return;
        }
        // The answer is stored and marked before the listener hears it.
        userAnswer = value;
        refresh();
        listener.chooseAnswer(value);
    }

    /** Marks the options picked. */
    protected void refresh() {
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            // Each option row must carry its key as a String tag.
            option.setSelected(isPicked((String) option.getTag()));
        }
    }

    protected boolean isPicked(String key) {
        // With no answer, nothing is marked.
        return key.equals(userAnswer);
    }

    /** Forgets the answer shown. */
    protected void clear() {
        // The answer is already null here, so refreshing unmarks every option.
        refresh();
    }
}
