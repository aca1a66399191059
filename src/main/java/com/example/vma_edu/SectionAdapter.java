/*
 * Renders a course's task list in a RecyclerView as three row kinds (title, picture and section),
 * picked by each item's getItemType value of 1, 2 or 3. The host calls setPoint to record the
 * current checkpoint as an item/position pair, and each bound row is compared against it. On
 * picture and section rows a tap either shows a toast, when the row is already current or is
 * locked, or posts a "switchSection" MessageEvent and then an "onActivityDestroyOnly"
 * MsgEventOnWeb on the default EventBus. Only section rows show the pointer arrow for the current
 * checkpoint.
 */
package com.example.vma_edu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CourseTaskBean.CourseTaskItemBean> dataList;
    private Context context;
    /**
     * These identify the current checkpoint and both start at 0, so until setPoint is called the
     * item with getItem() 0 and getPosition() 0 counts as current.
     */
    int taskIndex = 0, currentCheckPoint = 0;

    public SectionAdapter(Context context, List<CourseTaskBean.CourseTaskItemBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Only stores the pair. Click listeners read the fields when tapped and see new values at
     * once, but pointer visibility changes only when a row is bound again.
     */
    public void setPoint(int taskIndex, int currentCheckPoint) {
        this.taskIndex = taskIndex;
        this.currentCheckPoint = currentCheckPoint;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For a view type other than 1, 2 or 3, only a warning is logged and holder is returned as
        // null.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 3: // section item
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false);
                holder = new SectionViewHolder(view);
                break;
            case 2: // picture item
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_picture, parent, false);
                holder = new PictureViewHolder(view);
                break;
            case 1: // title item
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            default:
                Log.w("===", "Unexpected value:" + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type. This works because
        // onCreateViewHolder maps each type to exactly one holder class.
        CourseTaskBean.CourseTaskItemBean bean = dataList.get(position);
        if (holder instanceof SectionViewHolder) {
            data2SectionView((SectionViewHolder) holder, bean);
        } else if (holder instanceof PictureViewHolder) {
            data2PicView((PictureViewHolder) holder, bean);
        } else if (holder instanceof TitleViewHolder) {
            data2TitleView((TitleViewHolder) holder, bean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type value is the view type, so it must be 1, 2 or 3 to match a case in
        // onCreateViewHolder.
        return dataList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        ImageView ivNavImage;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tvItemTxt);
            ivNavImage = itemView.findViewById(R.id.ivNavIcon);
        }
    }

    public void data2TitleView(TitleViewHolder viewHolder, CourseTaskBean.CourseTaskItemBean bean) {
        // Title rows set only the section name. ivNavImage is looked up in the holder but never
        // set here.
        viewHolder.mTitle.setText(bean.getSection_name());
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSectionIcon;
        ImageView ivPointer;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSectionIcon = itemView.findViewById(R.id.ivSectionIcon);
            ivPointer = itemView.findViewById(R.id.ivPointer);
        }
    }

    public void data2PicView(PictureViewHolder viewHolder, CourseTaskBean.CourseTaskItemBean bean) {
        // The corner radius of 30 is in pixels.
        Glide.with(context).load(bean.getPic()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(viewHolder.ivSectionIcon);
        // Same click rules as section rows. For example, after setPoint(2, 5), tapping item 2
        // position 5 shows the "already this level" toast. Item 3 position 0 with lock_status 1
        // posts the switch events, and any other lock_status shows the locked toast.
        viewHolder.ivSectionIcon.setOnClickListener(v -> {
            if (bean.getItem() == taskIndex && bean.getPosition() == currentCheckPoint) {
                Toast.makeText(context, "当前已经是这个关卡哦", Toast.LENGTH_SHORT).show();
            } else {//当前选择的不是当前的卡片
                if (bean.getLock_status() == 1) {//解锁状态
                    // 定义一个事件
                    MessageEvent messageEvent = new MessageEvent("switchSection");
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    objectHashMap.put("method", "switchSection");
                    // The keys taskIndex and currentCheckPoint carry the tapped row's pair, the
                    // same values setPoint takes.
                    objectHashMap.put("taskIndex", bean.getItem());//index
                    objectHashMap.put("currentCheckPoint", bean.getPosition());
                    messageEvent.setMap(objectHashMap);
                    // The switch event is posted first, and the web event follows it.
                    EventBus.getDefault().post(messageEvent);
                    EventBus.getDefault().post(new MsgEventOnWeb("onActivityDestroyOnly", ""));
                } else {
                    Toast.makeText(context, "该课程还未解锁哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        ImageView ivSectionIcon, ivPointer;
        LinearLayout llItemBackground;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tvItemTxt);
            ivSectionIcon = itemView.findViewById(R.id.ivSectionIcon);
            ivPointer = itemView.findViewById(R.id.ivPointer);
            llItemBackground = itemView.findViewById(R.id.llItemBackground);
        }
    }

    public void data2SectionView(SectionViewHolder viewHolder, CourseTaskBean.CourseTaskItemBean bean) {
        // Fills a section row in three steps: title, then background and icon from lock state and
        // type, then the click listener and pointer visibility.
        viewHolder.mTitle.setText(bean.getSection_name());
        //type用于判断是视频/考试/测验/项目 设置对应的icon
        int iconId = R.mipmap.lock_icon;
        // Only a lock_status of exactly 0 gets the grey background and keeps the lock icon. Clicks
        // switch only on exactly 1, so any other value looks unlocked but still shows the locked
        // toast.
        if (bean.getLock_status() == 0) {
            viewHolder.llItemBackground.setBackground(context.getDrawable(R.mipmap.item_radius_gray));
        } else {
            viewHolder.llItemBackground.setBackground(context.getDrawable(R.mipmap.item_radius));
            // A type not listed here leaves iconId at the lock icon, even for an unlocked row.
            switch (bean.getType()) {
                case "test":
                    iconId = R.mipmap.test_icon;
                    break;
                case "video":
                    iconId = R.mipmap.video_icon;
                    break;
                case "project":
                case "integratedProject":
                    iconId = R.mipmap.project_icon;
                    break;
                case "exam":
                    iconId = R.mipmap.sort_icon_kao;
                    break;
            }
        }
        // Glide loads the chosen drawable resource id into the icon view.
        Glide.with(context).load(iconId).into(viewHolder.ivSectionIcon);
        viewHolder.llItemBackground.setOnClickListener(v -> {
            if (bean.getItem() == taskIndex && bean.getPosition() == currentCheckPoint) {
                Toast.makeText(context, "当前已经是这个关卡哦", Toast.LENGTH_SHORT).show();
            } else {//当前选择的不是当前的卡片
                if (bean.getLock_status() == 1) {//解锁状态
                    // 定义一个事件
                    MessageEvent messageEvent = new MessageEvent("switchSection");
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    objectHashMap.put("method", "switchSection");
                    objectHashMap.put("taskIndex", bean.getItem());//index
                    objectHashMap.put("currentCheckPoint", bean.getPosition());
                    messageEvent.setMap(objectHashMap);
                    EventBus.getDefault().post(messageEvent);
                    EventBus.getDefault().post(new MsgEventOnWeb("onActivityDestroyOnly", ""));
                } else {
                    Toast.makeText(context, "该课程还未解锁哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The pointer is shown only on the row matching setPoint. It is set to GONE otherwise
        // because holders are recycled, and a reused view would keep an earlier row's visible
        // pointer.
        if (bean.getItem() == taskIndex && bean.getPosition() == currentCheckPoint) {
            viewHolder.ivPointer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPointer.setVisibility(View.GONE);
        }
    }
}
