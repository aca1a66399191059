/*
 * The callbacks ScratchMainPresenter uses to hand back results, one success method and one error
 * method per request, with each error given as a code and a message.
 */
package unnamed;

import com.zalvolin.code.common.bean.AppVersionRSP;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.bean.LoginRspBean;
import com.zalvolin.code.common.bean.MainDataBean;
import com.zalvolin.code.common.bean.UserProject;

import java.util.List;

/**
 * The pad's home screen, as its presenter answers it.
 */
public interface ScratchMainView extends BaseView {
    void loginRsp(LoginRspBean bean);

    void loginError(String code, String msg);

    void loadMainData(MainDataBean mainDataBean);

    void mainDataError(String code, String msg);

    void courseRsp(List<CourseBean> data);

    void courseError(String code, String msg);

    /**
     * isLoadMore is the flag the presenter was given for this request, passed back unchanged.
     */
    void userProjectListRes(UserProject data, boolean isLoadMore);

    void userProjectError(String code, String msg);

    void appVersionRsp(AppVersionRSP data);

    void appVersionError(String code, String msg);

    /**
     * Scratch resource version answers arrive here, apart from the app's own at appVersionRsp,
     * though both use AppVersionRSP.
     */
    void newScratchRsp(AppVersionRSP data);

    void newScratchError(String code, String msg);
}
