/*
 * Presenter for the profile editor. It asks the server through ApiClient for the student's login
 * info and sends edits there, passing each reply or error code and message back to the ProfileView
 * through mView.send.
 */
package unnamed;

import com.zalvolin.code.common.bean.EditUserInfoDTO;
import com.zalvolin.code.common.bean.LoginRspBean;

/**
 * The pad's profile editor: the student as the server has it, and the edits saved there and kept on the pad.
 */
public class EditProfilePresenter extends BasePresenter<ProfileView> {

    public EditProfilePresenter(ProfileView view) {
        super(view);
    }

    /**
     * Only reads the profile; nothing is stored on the pad on this path.
     */
    public void getLoginInfo() {
        mView.send(ApiClient.getInstance().getLoginInfo(), new ApiCallback<LoginRspBean>() {
            @Override
            public void onSuccess(LoginRspBean bean) {
                mView.loginRsp(bean);
            }

            @Override
            public void onError(String code, String msg) {
                mView.loginError(code, msg);
            }
        });
    }

    public void saveUserInfo(EditUserInfoDTO dto) {
        mView.send(ApiClient.getInstance().saveUserInfo(dto), new ApiCallback<LoginRspBean>() {
            @Override
            public void onSuccess(LoginRspBean bean) {
                // The saved bean is kept through ScratchMainPresenter.store before the view hears
                // of it, so the stored copy is already current when the view reacts.
                ScratchMainPresenter.store(bean);
                mView.saveUserInfoRsp(bean);
            }

            @Override
            public void onError(String code, String msg) {
                mView.saveUserInfoError(code, msg);
            }
        });
    }
}
