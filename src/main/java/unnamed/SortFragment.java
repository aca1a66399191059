package unnamed;

import com.zalvolin.code.common.bean.TestBean;

/**
 * An ordering question: the options tapped one after another in the right order; once all are tapped, their
 * letters in that order (e.g. "CAB") answer it. A tap on a tapped option starts the order again.
 */
public class SortFragment extends ChoiceFragment {
    private final StringBuilder order = new StringBuilder();

    public static SortFragment newInstance(TestBean test) {
        return withTest(new SortFragment(), test);
    }

    @Override
    protected void onOption(String key) {
        // Tapping a letter already in the order discards the whole order, not just that letter.
        if (order.indexOf(key) >= 0) {
            order.setLength(0);
        } else {
            order.append(key);
        }
        refresh();
        // Complete once each option's letter is in it exactly once; the letters then go out as the
        // answer.
        if (order.length() == options.getChildCount()) {
            answer(order.toString());
        }
    }

    @Override
    protected boolean isPicked(String key) {
        return order.indexOf(key) >= 0;
    }

    @Override
    protected void clear() {
        order.setLength(0);
        refresh();
    }
}
