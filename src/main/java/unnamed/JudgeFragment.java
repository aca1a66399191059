package unnamed;

import android.view.View;

import com.zalvolin.code.common.bean.TestBean;

/**
 * A true-or-false question: A for true, B for false.
 */
public class JudgeFragment extends ChoiceFragment {

    public static JudgeFragment newInstance(TestBean test) {
        return withTest(new JudgeFragment(), test);
    }

    @Override
    protected void showOptions(View view) {
        // A stands for true and B for false, added in that order.
        addOption("A", "对");
        addOption("B", "错");
        refresh();
    }
}
