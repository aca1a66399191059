package unnamed;

import com.zalvolin.code.common.bean.LoginRspBean;

/**
 * The logic module's entry screen, as its presenter answers it: type 1 opens the courses.
 */
public interface LogicMainView extends BaseView {
    /**
     * type says what to open after login; 1 opens the courses.
     */
    void loginRsp(LoginRspBean data, int type);

    void loginError(String code, String msg);
}
