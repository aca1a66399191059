package unnamed;

import com.zalvolin.code.common.bean.UnAnswerBean;

import java.util.List;

/**
 * The screen of all wrong questions: one page of those the student has not corrected yet.
 */
public class WrongAllPresenter extends BasePresenter<AllWrongView> {

    public WrongAllPresenter(AllWrongView view) {
        super(view);
    }

    /** Page (from 1) of size questions. */
    public void loadAllWrongPage(int page, int size) {
        // The same request as the group screen's, but with no section, so page and size pick the
        // slice instead.
        mView.send(ApiClient.getInstance().getWrongQuestions(null, page, size), new ApiCallback<List<UnAnswerBean>>() {
            @Override
            public void onSuccess(List<UnAnswerBean> questions) {
                mView.allWrongPageRsp(questions);
            }

            @Override
            public void onError(String code, String msg) {
                mView.allWrongPageError(code, msg);
            }
        });
    }
}
