/*
 * Presenter for the free creation screen. It fetches one page of the student's creations through
 * ApiClient and hands the response or error to the FreeCreationView.
 */
package unnamed;

import com.zalvolin.code.common.net.bean.RspGetUserCreationRsp;

/**
 * The free creation screen: the student's own creations.
 */
public class FreeCreationPresenter extends BasePresenter<FreeCreationView> {

    public FreeCreationPresenter(FreeCreationView view) {
        super(view);
    }

    /**
     * page and size pass straight to the request; paging is left to the caller.
     */
    public void getUserCreation(Integer page, Integer size) {
        mView.send(ApiClient.getInstance().getUserCreation(page, size), new ApiCallback<RspGetUserCreationRsp>() {
            @Override
            public void onSuccess(RspGetUserCreationRsp rsp) {
                mView.userCreationRsp(rsp);
            }

            @Override
            public void onError(String code, String msg) {
                mView.userCreationError(code, msg);
            }
        });
    }
}
