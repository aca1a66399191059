/*
 * Sends the Scratch level screen's two requests through the view's send, and passes each result or
 * error to the matching LevelView callback. The courses come first, then the checkpoints of one
 * course uuid. The two calls are independent, and nothing is stored here.
 */
package unnamed;

import android.text.TextUtils;

import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.common.bean.CourseBean;

import java.util.List;

/**
 * The Scratch level screen: the courses, and the checkpoints (levels) of one.
 */
public class LevelPresenter extends BasePresenter<LevelView> {

    public LevelPresenter(LevelView view) {
        super(view);
    }

    /** The student's courses, or those of the expand course a caller handed the screen. */
    public void requestCourses(String intentCourseUuid) {
        // TextUtils.isEmpty treats null and "" alike, so either gives the student's own course
        // list; any other uuid asks for that expand course's list.
        mView.send(TextUtils.isEmpty(intentCourseUuid) ? ApiClient.getInstance().getCourseList()
                        : ApiClient.getInstance().getExpandCourseList(intentCourseUuid),
                new ApiCallback<List<CourseBean>>() {
                    @Override
                    public void onSuccess(List<CourseBean> courses) {
                        mView.courseRsp(courses);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // The code and raw message go to the view unchanged, with no conversion
                        // through MainPresenter.message.
                        mView.courseError(code, msg);
                    }
                });
    }

    public void requestLevelList(String courseUuid) {
        // The checkpoints of the one course whose uuid is given.
        mView.send(ApiClient.getInstance().getCheckPoints(courseUuid), new ApiCallback<List<CheckPointBean>>() {
            @Override
            public void onSuccess(List<CheckPointBean> levels) {
                mView.levelListRsp(levels);
            }

            @Override
            public void onError(String code, String msg) {
                mView.levelListError(code, msg);
            }
        });
    }
}
