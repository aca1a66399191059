package unnamed;

import com.zalvolin.code.common.bean.UnAnswerBean;

import java.util.List;

/**
 * The wrong-question re-answer screen, as its presenter answers it.
 */
public interface AnswerView extends BaseView {
    /**
     * The wrong questions that are still to be answered again.
     */
    void unAnswerRsp(List<UnAnswerBean> list);

    /**
     * code and msg are those of the failed request.
     */
    void unAnswerError(String code, String msg);

    /** The answer was right. */
    void userAnswerRsp(String msg);

    /** The answer was wrong (500) or did not reach the server. */
    void userAnswerError(String code, String msg);
}
