/*
 * A dialog that asks for the name of a new work and starts the Scratch editor in FREE mode under
 * that name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.scratch.activity.ScratchActivity;

/**
 * Names a new free creation (the given title to start with) and opens the Scratch editor on an empty project.
 */
public class NewCreationDialog extends BaseDialog {

    public NewCreationDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pad);
        ((TextView) findViewById(R.id.tvDialogTitle)).setText("新建作品");
        EditText input = findViewById(R.id.etDialogInput);
        input.setVisibility(View.VISIBLE);
        // The given title fills the field at the start, so a plain confirm uses it as the name.
        input.setText(title);
        findViewById(R.id.btnDialogCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnDialogConfirm).setOnClickListener(v -> {
            // Surrounding spaces are trimmed; an empty or all-space name shows a toast, and the
            // dialog stays open.
            String name = input.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(context, "请输入作品名称");
                return;
            }
            dismiss();
            // Dismisses first, then starts the editor with the name, null for the third argument
            // and FREE mode.
            context.startActivity(ScratchActivity.editor(context, name, null, PlaygroundModel.FREE));
        });
    }
}
