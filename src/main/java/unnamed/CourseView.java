/*
 * Callbacks the presenter calls with a course list, grouped wrong answers or the wrong-question
 * navigation, each paired with an error callback that takes a code and a message.
 */
package unnamed;

import com.zalvolin.code.common.bean.AllWrongNav;
import com.zalvolin.code.common.bean.AnswerWrongBean;
import com.zalvolin.code.common.bean.CourseBean;

import java.util.List;

/**
 * The wrong-question book's course screen, as its presenter answers it.
 */
public interface CourseView extends BaseView {
    void courseRsp(List<CourseBean> list);

    void courseError(String code, String msg);

    void wrongGroupRsp(List<AnswerWrongBean> list);

    void wrongGroupError(String code, String msg);

    void allWrongNavRsp(List<AllWrongNav> list);

    void allWrongNavError(String code, String msg);
}
