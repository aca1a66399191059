/*
 * Fetches the data for the wrong-question book's course screen through ApiClient and hands each
 * result or error to the matching CourseView method. Every request goes through mView.send,
 * together with an ApiCallback. onSuccess passes the parsed list through unchanged, and onError
 * passes the server's code and message.
 */
package unnamed;

import com.zalvolin.code.common.bean.AllWrongNav;
import com.zalvolin.code.common.bean.AnswerWrongBean;
import com.zalvolin.code.common.bean.CourseBean;

import java.util.List;

/**
 * The wrong-question book's course screen: the student's courses, a course's groups of wrong questions, and the
 * courses that still have some.
 */
public class WrongCoursePresenter extends BasePresenter<CourseView> {

    public WrongCoursePresenter(CourseView view) {
        super(view);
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

    public void loadWrongGroup(String courseUuid) {
        // The course's uuid is wrapped in an AnswerWrongBean as the request's argument, and the
        // reply is a list of the same type, one item per group.
        mView.send(ApiClient.getInstance().getWrongGroups(new AnswerWrongBean(courseUuid)), new ApiCallback<List<AnswerWrongBean>>() {
            @Override
            public void onSuccess(List<AnswerWrongBean> groups) {
                mView.wrongGroupRsp(groups);
            }

            @Override
            public void onError(String code, String msg) {
                mView.wrongGroupError(code, msg);
            }
        });
    }

    public void loadAllWrongNav() {
        // Takes no argument; the reply lists the courses as AllWrongNav items.
        mView.send(ApiClient.getInstance().getAllWrongNav(), new ApiCallback<List<AllWrongNav>>() {
            @Override
            public void onSuccess(List<AllWrongNav> courses) {
                mView.allWrongNavRsp(courses);
            }

            @Override
            public void onError(String code, String msg) {
                mView.allWrongNavError(code, msg);
            }
        });
    }
}
