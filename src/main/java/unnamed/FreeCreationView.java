package unnamed;

import com.zalvolin.code.common.net.bean.RspGetUserCreationRsp;

/**
 * The free creation screen, as its presenter answers it.
 */
public interface FreeCreationView extends BaseView {
    /**
     * The page of creations that was asked for.
     */
    void userCreationRsp(RspGetUserCreationRsp rsp);

    /**
     * The failed request's code and message.
     */
    void userCreationError(String code, String msg);
}
