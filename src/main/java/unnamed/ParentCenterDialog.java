/*
 * A dialog that shows the logged-in student's name, account and phone, with a single button that
 * closes it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvolin.code.common.bean.LoginRspBean;
import com.zalvolin.code.ai21.R;

/**
 * The parents' corner of the pad's home screen: the student and the account the pad is bound to.
 */
public class ParentCenterDialog extends BaseDialog {

    public ParentCenterDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_pad);
        ((TextView) findViewById(R.id.tvDialogTitle)).setText("家长中心");
        // Read once, when the dialog is built; a login that changes later does not update an open
        // dialog.
        LoginRspBean user = AppConfig.getLoginUser();
        TextView text = findViewById(R.id.tvDialogText);
        text.setVisibility(View.VISIBLE);
        // With no logged-in user, the text shows the not-logged-in message in place of the three
        // lines.
        text.setText(user == null ? "未登录" : "学生：" + user.getStudent_name() + "\n账号：" + user.getUser_account()
                + "\n手机：" + user.getPhone());
        // The cancel button is hidden, so the confirm button is the only way out besides back.
        findViewById(R.id.btnDialogCancel).setVisibility(View.GONE);
        findViewById(R.id.btnDialogConfirm).setOnClickListener(v -> dismiss());
    }
}
