package unnamed;

import com.zalvolin.code.common.bean.AppUpdateBean;
import com.zalvolin.code.common.bean.HomeInfoBean;
import com.zalvolin.code.common.bean.OrgInfo;
import com.zalvolin.code.common.bean.PersonInfo;

/**
 * The main screen as MainPresenter answers it: each request's data or error, with the flag the request was
 * made with (true when the user asked for that tab and waits for it).
 */
public interface MainView extends BaseView {
    void loadMainData(HomeInfoBean homeInfo, boolean isChecked);

    /**
     * Unlike the org and profile errors, this one carries no isChecked. msg is already the text to
     * show, from MainPresenter.message.
     */
    void mainDataError(String code, String msg);

    void orgSettingsResp(OrgInfo orgInfo, boolean isChecked);

    void orgSettingsError(String code, String msg, boolean isChecked);

    void personInfoResp(PersonInfo personInfo, boolean isChecked);

    void personInfoError(String code, String msg, boolean isChecked);

    void appUpdateResp(AppUpdateBean appUpdateBean);

    void appUpdateError(String code, String msg);
}
