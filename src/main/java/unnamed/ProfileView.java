package unnamed;

import com.zalvolin.code.common.bean.LoginRspBean;

/**
 * The pad's profile editor, as its presenter answers it.
 */
public interface ProfileView extends BaseView {
    /**
     * Each request has a success callback and an error callback; the error carries a code and a
     * message.
     */
    void loginRsp(LoginRspBean rsp);

    void loginError(String code, String msg);

    void saveUserInfoRsp(LoginRspBean rsp);

    void saveUserInfoError(String code, String msg);
}
