package unnamed;

import com.zalvolin.code.common.bean.UnAnswerBean;

import java.util.List;

/**
 * The screen of all wrong questions, as its presenter answers it.
 */
public interface AllWrongView extends BaseView {
    void allWrongPageRsp(List<UnAnswerBean> list);

    /**
     * code and msg are those of the failed request.
     */
    void allWrongPageError(String code, String msg);
}
