/*
 * Builds, at construction, a grid with one square image per preset avatar, each loaded from its
 * URL with the default head shown in its place until then. A tap on an avatar first dismisses the
 * dialog and then passes that avatar's URL to the listener, if one is set. The field is read at
 * tap time, so the listener may be set after construction.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.HeadBean;

import java.util.List;

/**
 * Picks one of the preset avatars; a tap hands its address to the listener.
 */
public class AvatarPickerDialog extends BaseDialog {
    public interface OnSelectListener {
        void onSelect(String url);
    }

    private OnSelectListener listener;

    public AvatarPickerDialog(Context context, List<HeadBean> heads) {
        super(context);
        setContentView(R.layout.dialog_avatar);
        GridLayout grid = findViewById(R.id.glAvatars);
        // The side of every avatar square, in pixels; the margins set next are raw pixels, not dp.
        int size = context.getResources().getDimensionPixelSize(R.dimen.scratch_avatar);
        for (HeadBean head : heads) {
            ImageView avatar = new ImageView(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.MarginLayoutParams(size, size));
            params.setMargins(8, 8, 8, 8);
            grid.addView(avatar, params);
            ImageLoader.with(context).load(head.getUrl()).defaultImage(R.drawable.default_head).into(avatar);
            avatar.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onSelect(head.getUrl());
                }
            });
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
