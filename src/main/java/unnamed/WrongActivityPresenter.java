package unnamed;

import android.app.Activity;

import com.zalvolin.code.common.bean.UnAnswerBean;

import java.util.List;

/**
 * The re-answer screen of the wrong-question book: the questions not yet corrected (of the group whose
 * section_uuid the screen was opened with), and each answer checked by the server.
 */
public class WrongActivityPresenter extends BasePresenter<AnswerView> {

    public WrongActivityPresenter(AnswerView view) {
        super(view);
    }

    public void loadUnAnswered() {
        // Read from the screen's intent on each call, where WrongGroupAdapter puts it; page and
        // size are passed as null.
        String section = ((Activity) mView.getThisActivity()).getIntent().getStringExtra("section_uuid");
        mView.send(ApiClient.getInstance().getWrongQuestions(section, null, null), new ApiCallback<List<UnAnswerBean>>() {
            @Override
            public void onSuccess(List<UnAnswerBean> questions) {
                mView.unAnswerRsp(questions);
            }

            @Override
            public void onError(String code, String msg) {
                mView.unAnswerError(code, msg);
            }
        });
    }

    public void submitAnswer(Integer questionId, String answer) {
        // The server checks the answer, and its reply message is passed on as is.
        mView.send(ApiClient.getInstance().answerWrongQuestion(questionId, answer), new ApiCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                mView.userAnswerRsp(msg);
            }

            @Override
            public void onError(String code, String msg) {
                mView.userAnswerError(code, msg);
            }
        });
    }
}
