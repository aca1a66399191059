/*
 * A dialog whose NumberPicker wheel shows the given texts by index. The confirm button closes the
 * dialog and passes the chosen text to the listener, if one was set.
 */
package unnamed;

import android.content.Context;
import android.widget.NumberPicker;

import com.zalvolin.code.ai21.R;

import java.util.List;

/**
 * Picks one of a list of texts on a wheel; the confirm button hands the text to the listener.
 */
public class WheelPickerDialog extends BaseDialog {
    public interface OnSelectListener {
        void onSelect(String item);
    }

    private OnSelectListener listener;

    public WheelPickerDialog(Context context, List<String> items) {
        super(context);
        setContentView(R.layout.dialog_wheel);
        NumberPicker wheel = findViewById(R.id.npWheel);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        wheel.setMinValue(0);
        // The wheel's values are the indices 0 to size−1 into items, so three texts give 0..2, and
        // getValue() indexes items directly.
        wheel.setMaxValue(items.size() - 1);
        wheel.setWrapSelectorWheel(false);
        findViewById(R.id.btnWheelConfirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSelect(items.get(wheel.getValue()));
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
