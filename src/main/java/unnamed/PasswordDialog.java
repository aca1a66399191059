/*
 * A numeric password dialog that compares the entry with a string resource and reports a match or
 * mismatch to the callback.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;

/**
 * The password gate of the pad's hidden functions (system settings, logout, super settings): the pad's
 * administrator password (string scratch_password) calls onSuccess, any other onFail.
 */
public class PasswordDialog extends BaseDialog {
    public interface Callback {
        void onSuccess();

        void onFail();
    }

    public PasswordDialog(Context context, Callback callback) {
        super(context);
        setContentView(R.layout.dialog_pad);
        ((TextView) findViewById(R.id.tvDialogTitle)).setText("请输入密码");
        EditText input = findViewById(R.id.etDialogInput);
        input.setVisibility(View.VISIBLE);
        // Numeric keypad with masked digits, so only digits can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        findViewById(R.id.btnDialogCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnDialogConfirm).setOnClickListener(v -> {
            // The dialog closes before either callback runs, on a match and on a mismatch alike.
            dismiss();
            // The text is compared exactly as typed, untrimmed; cancel closes without calling
            // either callback.
            if (context.getString(R.string.scratch_password).equals(input.getText().toString())) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        });
    }
}
