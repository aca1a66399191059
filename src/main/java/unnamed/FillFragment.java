/*
 * A question answered by typed text, built on ChoiceFragment's flow: showOptions reveals the fill
 * row, and the confirm button passes the trimmed text to answer.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.TestBean;

/**
 * A fill-in question: the text typed in answers it once confirmed.
 */
public class FillFragment extends ChoiceFragment {
    private EditText input;

    public static FillFragment newInstance(TestBean test) {
        return withTest(new FillFragment(), test);
    }

    @Override
    protected void showOptions(View view) {
        view.findViewById(R.id.llFill).setVisibility(View.VISIBLE);
        input = view.findViewById(R.id.etFill);
        // Restores any earlier answer so revisiting the question shows it.
        input.setText(userAnswer);
        view.findViewById(R.id.btnFillOk).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Text that is empty after trimming is ignored, so blank input never counts as an
            // answer.
            if (!text.isEmpty()) {
                answer(text);
            }
        });
    }

    @Override
    protected void clear() {
        input.setText("");
    }
}
