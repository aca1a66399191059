package unnamed;

import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.common.bean.CourseBean;

import java.util.List;

/**
 * The Scratch level screen, as its presenter answers it.
 */
public interface LevelView extends BaseView {
    void courseRsp(List<CourseBean> courses);

    /**
     * Gets code and msg exactly as the request's callback gave them.
     */
    void courseError(String code, String msg);

    void levelListRsp(List<CheckPointBean> levels);

    void levelListError(String code, String msg);
}
