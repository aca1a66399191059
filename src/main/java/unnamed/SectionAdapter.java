package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.ItemClickBean;
import com.zalvolin.code.common.bean.LessonSectionBean;
import com.zalvolin.code.common.bean.SectionBean;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.scratch.activity.AliVideoActivity;
import com.zalvolin.code.scratch.activity.QuickTestActivity;
import com.zalvolin.code.scratch.activity.ScratchActivity;
import com.zalvolin.code.scratch.activity.TestNewActivity;

import java.util.List;

/**
 * The sections of a Scratch course, in either of two forms: the rows beside a lesson video or quiz (SectionBean:
 * view type 1 a task's title, 2 its animation, 0 a section), marking the current section; or the cards of a
 * lesson centre's lesson (LessonSectionBean). A tap on an open section other than the current one opens it in
 * the screen of its type (sectionIntent) and then tells the listener.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The section types of SectionBean.navType's codes (0 video, 1 coding, 2 exercises). */
    private static final String[] NAV_TYPES = {"video", "project", "test"};
    /**
     * 3 keeps the lesson card clear of the section view types 0 to 2.
     */
    private static final int LESSON_CARD = 3;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<SectionBean> sections;
    private final String currentSectionUuid;
    private final List<LessonSectionBean> lessonSections;
    private OnItemClickListener listener;

    /**
     * Section form. Exactly one of sections and lessonSections is null, and that test picks the
     * form in every method.
     */
    public SectionAdapter(Context context, List<SectionBean> sections, String currentSectionUuid) {
        this.context = context;
        this.sections = sections;
        this.currentSectionUuid = currentSectionUuid;
        this.lessonSections = null;
    }

    /**
     * Lesson-centre form, with no current section.
     */
    public SectionAdapter(Context context, List<LessonSectionBean> lessonSections) {
        this.context = context;
        this.sections = null;
        this.currentSectionUuid = null;
        this.lessonSections = lessonSections;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The section type of a navType code (a Scratch checkpoint's checkpoint_type), or null for an unknown one. */
    public static String typeOf(int navType) {
        // For example, 1 gives "project", while 3 and -1 give null.
        return navType >= 0 && navType < NAV_TYPES.length ? NAV_TYPES[navType] : null;
    }

    /**
     * The screen of a section type, on the section the click names: a video (video) in AliVideoActivity, a quiz
     * (test) in TestNewActivity, an older quiz (exam) in QuickTestActivity, all with the ItemClickBean extra (JSON),
     * isEnd and isAutoNext; a project (project, integratedProject) in the Scratch editor, on sb3Url or on the
     * section's own project (sectionID). Null, with a message, for a type no screen plays. A click that names its
     * checkpoint makes it the one the child is in (AppConfig.currentPointUuid).
     */
    public static Intent sectionIntent(Context context, String type, ItemClickBean click, String name, String sb3Url) {
        // Written into the caller's bean before it is sent as JSON, so the opened screen reads the
        // type from it.
        click.setType(type);
        // A click without a checkpoint leaves the current one as it was.
        if (click.getCheckpoint_uuid() != null) {
            AppConfig.currentPointUuid = click.getCheckpoint_uuid();
        }
        Intent intent;
        // String.valueOf turns a null type into "null", which falls to default instead of throwing
        // on a switch over null.
        switch (String.valueOf(type)) {
            case "video":
                intent = new Intent(context, AliVideoActivity.class);
                break;
            case "test":
                intent = new Intent(context, TestNewActivity.class);
                break;
            case "exam":
                intent = new Intent(context, QuickTestActivity.class);
                break;
            case "project":
            case "integratedProject":
                // Projects skip the ItemClickBean and isEnd extras. The section goes as sectionID.
                return ScratchActivity.editor(context, name, sb3Url, PlaygroundModel.LESSON)
                        .putExtra("sectionID", click.getCourse_section_uuid())
                        .putExtra("isAutoNext", true);
            default:
                ToastUtils.show(context, "暂不支持该类型的关卡");
                // Callers have to check for null before starting it.
                return null;
        }
        return intent.putExtra("ItemClickBean", new GsonHelper().toJson(click))
                .putExtra("isEnd", false)
                .putExtra("isAutoNext", true);
    }

    @Override
    public int getItemViewType(int position) {
        return lessonSections != null ? LESSON_CARD : sections.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1, 2 or 3 gets the plain section row.
        int layout = viewType == LESSON_CARD ? R.layout.item_pad
                : viewType == 1 ? R.layout.item_course_title
                : viewType == 2 ? R.layout.item_section_picture : R.layout.item_section;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (lessonSections != null) {
            LessonSectionBean section = lessonSections.get(position);
            ((TextView) view.findViewById(R.id.tvCardName)).setText(section.getName());
            ImageLoader.with(context).load(section.getImage_url()).defaultImage(R.drawable.art_card)
                    .into(view.findViewById(R.id.ivCardPicture));
            // The position is read at click time, so a row that moved opens its current item.
            // NO_POSITION is handled in open.
            view.setOnClickListener(v -> open(holder.getAdapterPosition()));
            return;
        }
        SectionBean section = sections.get(position);
        if (section.getViewType() == 1) {
            ((TextView) view.findViewById(R.id.tvItemTxt)).setText(section.getTitle());
            // Title rows get no icon, pointer or click.
            return;
        }
        ImageView icon = view.findViewById(R.id.ivSectionIcon);
        if (section.getViewType() == 2) {
            ImageLoader.with(context).load(section.getPictureUrl()).defaultImage(R.drawable.art_card).into(icon);
        } else {
            ((TextView) view.findViewById(R.id.tvItemTxt)).setText(section.getTitle());
            icon.setImageResource(iconOf(section));
            // Only plain rows set a background. Recycling keeps view types apart, so a picture row
            // never inherits one.
            view.setBackgroundResource(section.isLock() ? R.mipmap.item_radius_gray : R.mipmap.item_radius);
        }
        // Set on every bind, because a recycled row may have shown the pointer before.
        view.findViewById(R.id.ivPointer).setVisibility(isCurrent(section) ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> open(holder.getAdapterPosition()));
    }

    private static int iconOf(SectionBean section) {
        // The lock comes first: a locked section shows the lock whatever its type.
        if (section.isLock()) {
            return R.mipmap.lock_icon;
        }
        switch (String.valueOf(section.getType())) {
            case "video":
                return R.mipmap.video_icon;
            case "test":
                return R.mipmap.test_icon;
            case "exam":
                return R.mipmap.sort_icon_kao;
            default:
                // An unknown or null type gets the project icon.
                return R.mipmap.project_icon;
        }
    }

    private boolean isCurrent(SectionBean section) {
        return TextUtils.equals(section.getSectionUuid(), currentSectionUuid);
    }

    private void open(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Intent intent;
        if (lessonSections != null) {
            LessonSectionBean section = lessonSections.get(position);
            ItemClickBean click = new ItemClickBean();
            // Only the section is named, so currentPointUuid stays as it was.
            click.setCourse_section_uuid(section.getSection_uuid());
            intent = sectionIntent(context, section.getType(), click, section.getName(), null);
        } else {
            SectionBean section = sections.get(position);
            // Checked before the lock, so the current section always gets its own message.
            if (isCurrent(section)) {
                ToastUtils.show(context, "当前已经是这个关卡哦");
                return;
            }
            if (section.isLock()) {
                ToastUtils.show(context, "该课程还未解锁哦");
                return;
            }
            if (section.getViewType() == 2) {
                // Animation rows play their video directly and do not pass through sectionIntent.
                // currentPointUuid is untouched, and the video does not go on to the next section.
                VideoPlayBean play = new VideoPlayBean(section.getTaskUuid(), section.getPointUuid(),
                        section.getSectionUuid(), section.getVideoUrl());
                play.setTitle(section.getTitle());
                play.setType(section.getType());
                intent = new Intent(context, AliVideoActivity.class)
                        .putExtra("VideoPlayBean", new GsonHelper().toJson(play))
                        .putExtra("isAutoNext", false);
            } else {
                ItemClickBean click = new ItemClickBean();
                click.setCheckpoint_uuid(section.getPointUuid());
                click.setTask_uuid(section.getTaskUuid());
                click.setCourse_section_uuid(section.getSectionUuid());
                intent = sectionIntent(context, section.getType(), click, section.getTitle(), null);
            }
        }
        // Also reached for a type no screen plays; sectionIntent has already shown the message.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
        // The listener hears only of a screen that actually opened.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // The same null test as getItemViewType.
        return lessonSections != null ? lessonSections.size() : sections.size();
    }
}
