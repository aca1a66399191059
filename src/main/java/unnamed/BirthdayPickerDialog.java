package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Picks a birthday, today at the latest; the listener gets the year, the month (1 to 12) and the day.
 */
public class BirthdayPickerDialog extends DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    public BirthdayPickerDialog(Context context) {
        // The picker opens on today's date.
        super(context, null, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Days after today can't be picked.
        getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        // DatePicker months run 0 to 11, so one is added. The listener is called without a null
        // check.
        super.setOnDateSetListener((view, year, month, day) -> listener.onDateSet(year, month + 1, day));
    }
}
