/*
 * Turns the home screen's requests into API calls sent through the view's send, passing each
 * result or error to the matching ScratchMainView method. loadStartupData fires four separate
 * requests (login info, eye care, app version, Scratch version), whose answers may arrive in any
 * order. The login result is stored locally before the view hears of it, while the eye-care
 * setting is only cached as JSON and its errors are ignored. Each version check describes the
 * device and sends the version saved under a key.
 */
package unnamed;

import android.os.Build;

import com.zalvolin.code.common.bean.AppVersionRSP;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.bean.EyeCareBean;
import com.zalvolin.code.common.bean.LoginRspBean;
import com.zalvolin.code.common.bean.MainDataBean;
import com.zalvolin.code.common.bean.UserProject;
import com.zalvolin.code.common.bean.UserProjectPageDTO;

import java.util.List;

/**
 * The pad's home screen: the signed-in student, the counters, the courses and homework, and the updates.
 */
public class ScratchMainPresenter extends BasePresenter<ScratchMainView> {

    public ScratchMainPresenter(ScratchMainView view) {
        super(view);
    }

    /** Keeps the student on the pad: its row in the local database and its account under "user_account". */
    public static void store(LoginRspBean bean) {
        // The row is looked up by the account itself, the same value that is then written under
        // user_account.
        bean.saveOrUpdate("user_account = ?", bean.getUser_account());
        SpUtils.putString("user_account", bean.getUser_account());
    }

    /** The signed-in student and their eye-care setting, then whether the app or the Scratch resources have a newer version than the pad's. */
    public void loadStartupData() {
        mView.send(ApiClient.getInstance().getLoginInfo(), new ApiCallback<LoginRspBean>() {
            @Override
            public void onSuccess(LoginRspBean bean) {
                // store runs before loginRsp, so the account is already saved when the view is
                // told.
                store(bean);
                mView.loginRsp(bean);
            }

            @Override
            public void onError(String code, String msg) {
                mView.loginError(code, msg);
            }
        });
        mView.send(ApiClient.getInstance().getEyeCare(), new ApiCallback<EyeCareBean>() {
            @Override
            public void onSuccess(EyeCareBean bean) {
                // Only the cache is written and the view is not told; an error leaves whatever was
                // cached before.
                SpUtils.putString(AppConfig.eyeCareKey, new GsonHelper().toJson(bean));
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        // The app and Scratch checks build the same request, differing only in the app type and in
        // which saved version key is read.
        mView.send(ApiClient.getInstance().checkVersion(versionRequest("app", AppConfig.appVersionKey)),
                new ApiCallback<AppVersionRSP>() {
                    @Override
                    public void onSuccess(AppVersionRSP rsp) {
                        mView.appVersionRsp(rsp);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        mView.appVersionError(code, msg);
                    }
                });
        mView.send(ApiClient.getInstance().checkVersion(versionRequest("scratch", AppConfig.scratchVersionKey)),
                new ApiCallback<AppVersionRSP>() {
                    @Override
                    public void onSuccess(AppVersionRSP rsp) {
                        mView.newScratchRsp(rsp);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        mView.newScratchError(code, msg);
                    }
                });
    }

    private static VersionRequest versionRequest(String type, String versionKey) {
        VersionRequest request = new VersionRequest();
        request.setModel(Build.MODEL);
        request.setDeviceId(FileUtils2.getDeviceId());
        request.setAppType(type);
        String version = SpUtils.getString(versionKey);
        // An empty stored version is sent as "0.0.0"; a stored "1.2.3" is sent unchanged.
        request.setVersion(version.isEmpty() ? "0.0.0" : version);
        return request;
    }

    public void refreshMainData() {
        mView.send(ApiClient.getInstance().getMainData(), new ApiCallback<MainDataBean>() {
            @Override
            public void onSuccess(MainDataBean data) {
                mView.loadMainData(data);
            }

            @Override
            public void onError(String code, String msg) {
                mView.mainDataError(code, msg);
            }
        });
    }

    public void loadCourses() {
        mView.send(ApiClient.getInstance().getCourseList(), new ApiCallback<List<CourseBean>>() {
            @Override
            public void onSuccess(List<CourseBean> courses) {
                mView.courseRsp(courses);
            }

            @Override
            public void onError(String code, String msg) {
                mView.courseError(code, msg);
            }
        });
    }

    /** One page of homework of a course; a null course means every course. */
    public void loadUserProjects(String courseUuid, boolean isLoadMore, int page, int size) {
        // isLoadMore is not sent to the server; it is handed back with the page so the view knows
        // which kind of load the page answers.
        mView.send(ApiClient.getInstance().getUserProjects(new UserProjectPageDTO(courseUuid, page, size)),
                new ApiCallback<UserProject>() {
                    @Override
                    public void onSuccess(UserProject data) {
                        mView.userProjectListRes(data, isLoadMore);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Errors carry no isLoadMore, so the view cannot tell from this call which
                        // kind of load failed.
                        mView.userProjectError(code, msg);
                    }
                });
    }
}
