package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.AnswerResultResponse;

/**
 * A quiz's result as the server graded it: the score, right and wrong counts and the time taken; its buttons go on,
 * show the analysis or start the quiz again.
 */
public class AnswerResultDialog extends BaseDialog {

    public AnswerResultDialog(Context context, AnswerResultResponse result, TestResultListener listener, int themeResId) {
        super(context, themeResId);
        // The content is set before the findViewById calls below, which need it.
        setContentView(R.layout.dialog_answer_result);
        ((TextView) findViewById(R.id.tvResultScore)).setText(result.getScore() + "分");
        ((TextView) findViewById(R.id.tvResultCount)).setText("答对 " + result.getTrue_count() + " 题，答错 "
                + result.getFalse_count() + " 题，正确率 " + result.getTrue_bili() + "%，用时 " + result.getDate_long() + " 秒");
        // listener must be non-null; the buttons call it unchecked and do not dismiss the dialog.
        findViewById(R.id.btnResultNext).setOnClickListener(v -> listener.onJump());
        findViewById(R.id.btnResultAnalysis).setOnClickListener(v -> listener.onShowResult());
        findViewById(R.id.btnResultRetest).setOnClickListener(v -> listener.onReTest());
    }
}
