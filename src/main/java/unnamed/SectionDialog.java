package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvolin.code.ai21.R;

/**
 * What a lesson screen offers when its section is done: the next section, or the checkpoint's section list.
 */
public class SectionDialog extends BaseDialog {
    public interface Callback {
        void onPlayNext();

        void onShowSectionList();
    }

    private final TextView message;
    private final Button next;
    private final Button list;

    public SectionDialog(Context context, Callback callback) {
        super(context);
        setContentView(R.layout.dialog_tip);
        message = findViewById(R.id.tvTipMessage);
        // The shared tip layout's cancel button serves as the list button, and its confirm button
        // as the next button.
        list = findViewById(R.id.btnTipCancel);
        list.setText("课程列表");
        list.setOnClickListener(v -> {
            // Closed before the callback runs, in both buttons.
            dismiss();
            callback.onShowSectionList();
        });
        next = findViewById(R.id.btnTipConfirm);
        next.setText("下一节");
        next.setOnClickListener(v -> {
            dismiss();
            callback.onPlayNext();
        });
    }

    /** 1: the section is done (the next one, or the list); 2: the next one opens by itself; 3: the checkpoint is done (the list). */
    public void showWithMode(int mode) {
        // Mode 1 shows both buttons, 2 neither, and 3 the list only. Any other mode acts as 3.
        message.setText(mode == 1 ? "本节学完啦" : mode == 2 ? "马上进入下一节" : "本关全部学完啦");
        next.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        list.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        show();
    }
}
