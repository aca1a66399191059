/*
 * Fills the shared card layout with a creation's name, creation time and cover, and a tap opens
 * the creation in the Scratch editor in free playground mode. A long press asks for confirmation,
 * then sends the delete request through the hosting screen as a BaseView. Success runs the reload
 * callback supplied by the screen, and failure shows a toast.
 */
package unnamed;

import android.content.Context;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.net.bean.RspGetUserCreationRsp;
import com.zalvolin.code.scratch.activity.ScratchActivity;

import java.util.List;

/**
 * The student's own creations: a tap opens one in the Scratch editor; a long press offers to delete it, after
 * which the list reloads.
 */
public class CreationListAdapter extends CardAdapter<RspGetUserCreationRsp.Records> {
    /**
     * Supplied by the screen that owns the list; it runs after a successful delete, so the list is
     * fetched again instead of edited here.
     */
    private final Runnable reload;

    public CreationListAdapter(Context context, List<RspGetUserCreationRsp.Records> creations, Runnable reload) {
        super(context, creations);
        this.reload = reload;
    }

    @Override
    protected void bind(Holder holder, RspGetUserCreationRsp.Records creation) {
        holder.name.setText(creation.getScratch_name());
        holder.info.setText(creation.getCreate_time());
        picture(holder, creation.getCover());
        // Set on every bind, replacing the listener a recycled card had, so a long press targets
        // the creation the card now shows.
        holder.itemView.setOnLongClickListener(v -> {
            confirmDelete(creation);
            return true;
        });
    }

    @Override
    protected void onClick(RspGetUserCreationRsp.Records creation, int position) {
        context.startActivity(ScratchActivity.editor(context, creation.getScratch_name(), creation.getScratch_url(),
                PlaygroundModel.FREE));
    }

    private void confirmDelete(RspGetUserCreationRsp.Records creation) {
        ExitConfirmDialog dialog = new ExitConfirmDialog(context, R.style.dialog, "确定要删除“" + creation.getScratch_name() + "”吗？");
        dialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
            @Override
            public void onConfirm() {
                ((BaseView) context).send(ApiClient.getInstance().deleteCreation(creation.getId()), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        reload.run();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        ToastUtils.show(context, "删除失败");
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }
}
