package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalvolin.code.art.activity.AliVideoArtActivity;
import com.zalvolin.code.art.activity.ArtistActivity;
import com.zalvolin.code.art.activity.ReportActivity;
import com.zalvolin.code.art.activity.TeacherCallActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.CourseTaskBean;
import com.zalvolin.code.common.bean.ItemClickBean;
import com.zalvolin.code.common.bean.RxMsgBean;
import com.zalvolin.code.common.bean.SectionBean;
import com.zalvolin.code.common.bean.SectionListBean;
import com.zalvolin.code.common.bean.VideoPlayBean;
import com.zalvolin.code.logic.activity.AliVideoLogicActivity;
import com.zalvolin.code.logic.activity.LogicSummaryActivity;
import com.zalvolin.code.logic.activity.SayListenActivity;
import com.zalvolin.code.logic.activity.TestActivity;
import com.zalvolin.code.logic.bean.LogicLevelBean;

import java.io.File;
import java.net.URL;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Moves the child between course screens and cleans up after them.
 */
public class ActivityCleaner {
    /** Requests a move between screens still waits on; a closing screen drops them. */
    public static final CompositeDisposable pending = new CompositeDisposable();
    /** The H5 game of the level being played, handed to each section screen. */
    public static String gameUrl;

    /** Drops the moves still waiting on the server, so none opens a screen after its caller closed. */
    public static void clear() {
        // clear() disposes the waiting requests but leaves the container usable for later ones,
        // which dispose() would not.
        pending.clear();
    }

    public static void saveGameUrl(String url) {
        gameUrl = url;
    }

    /**
     * The screen of a section type: in art the videos, the little artist, the teacher's call and the report;
     * in logic the videos, speak-and-listen, the thinking test and the summaries. A video section opens the
     * video screen of the module the child is in. Null for a type no screen plays.
     */
    public static Class<?> screenOf(Context from, String type) {
        // String.valueOf turns a null type into "null". That matches no case, so a null type gives
        // null instead of throwing in the switch.
        switch (String.valueOf(type)) {
            case "videotest":
            case "videoclick":
            case "videoaudio":
                // Decided by the calling screen's package: a caller under the logic package gets
                // the logic video screen, and any other caller gets the art one.
                return from.getClass().getName().startsWith("com.zalvolin.code.logic.")
                        ? AliVideoLogicActivity.class : AliVideoArtActivity.class;
            case "artproject":
                return ArtistActivity.class;
            case "teachercall":
                return TeacherCallActivity.class;
            case "artreport":
                return ReportActivity.class;
            case "thinkvideo":
                return AliVideoLogicActivity.class;
            case "thinkaudio":
                return SayListenActivity.class;
            case "thinktest":
                return TestActivity.class;
            case "thinkreport":
            case "thinkmonthreport":
                return LogicSummaryActivity.class;
            default:
                return null;
        }
    }

    /**
     * What every section screen reads: the section at position (as VideoPlayBean, with a speak-and-listen section's
     * prompt and the child's last answer, and as SectionListBean), the level's whole list, the position, the level's
     * game and whether to go on to the next section by itself.
     * Null, with a message, when no screen plays the section's type.
     */
    public static Intent sectionIntent(Context context, int position, List<LogicLevelBean.SectionListBean> sections,
                                       String taskUuid, String checkpointUuid, boolean autoNext) {
        // position must be a valid index of sections, or get throws.
        LogicLevelBean.SectionListBean section = sections.get(position);
        Class<?> screen = screenOf(context, section.getType());
        if (screen == null) {
            ToastUtils.show(context, "暂不支持该类型的关卡");
            return null;
        }
        // checkpointUuid is null from every caller in this class.
        VideoPlayBean play = new VideoPlayBean(taskUuid, checkpointUuid, section.getUuid(), section.getVideo_url());
        play.setTitle(section.getSection_name());
        play.setType(section.getType());
        // Only a section with a think_audio carries the prompt and the child's last answer.
        if (section.getThink_audio() != null) {
            play.setAudioUrl(section.getThink_audio().getAudio_url());
            play.setUserAudioUrl(section.getThink_audio().getUser_audio_url());
        }
        GsonHelper gson = new GsonHelper();
        // game_url is whatever saveGameUrl stored last, and it may be null.
        return new Intent(context, screen)
                .putExtra("VideoPlayBean", gson.toJson(play))
                .putExtra("SectionListBean", gson.toJson(section))
                .putExtra("sectionAllList", gson.toJson(sections))
                .putExtra("sectionUuid", section.getUuid())
                .putExtra("position", position)
                .putExtra("game_url", gameUrl)
                .putExtra("isAutoNext", autoNext);
    }

    /** Opens the teacher's call about the section at position: the teacher talks the child's work through. */
    public static void openSectionDetail(Context context, int position, List<LogicLevelBean.SectionListBean> sections,
                                         String taskUuid, boolean autoNext) {
        // The intent is built for the section's own screen and only then pointed at the teacher's
        // call, so it keeps all the section extras. A type with no screen still gives a toast and
        // nothing opens.
        Intent intent = sectionIntent(context, position, sections, taskUuid, null, autoNext);
        if (intent != null) {
            context.startActivity(intent.setClass(context, TeacherCallActivity.class));
        }
    }

    /**
     * Goes on from the section at position to the next one of the level, in place of the screen it is called
     * from; after the last section, back to the level screen.
     */
    public static void openNextSection(Context context, int position, List<LogicLevelBean.SectionListBean> sections,
                                       String taskUuid, boolean autoNext) {
        // With null sections or position on the last one, next is null, and openHome only closes
        // the caller.
        Intent next = sections != null && position + 1 < sections.size()
                ? sectionIntent(context, position + 1, sections, taskUuid, null, autoNext) : null;
        openHome(context, next);
    }

    /**
     * Goes on from a logic section to the next one of its checkpoint's levels (again: the same one once more), in
     * place of the screen it is called from; after the last section, or for a section the levels don't hold, back
     * to the level screen.
     */
    public static void openSection(String checkpointUuid, Context context, String sectionUuid, String taskUuid, boolean again) {
        // Kept in pending so that clear() can drop it if the caller closes before the answer
        // comes.
        pending.add(ApiClient.getInstance().getLogicLevel(checkpointUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(level -> {
                    List<LogicLevelBean.SectionListBean> sections = level.getSection_list();
                    for (int i = 0; i < sections.size(); i++) {
                        if (TextUtils.equals(sections.get(i).getUuid(), sectionUuid)) {
                            // With again, passing i - 1 makes openNextSection open index i once
                            // more. For example, i = 0 gives -1, and -1 + 1 opens section 0.
                            openNextSection(context, again ? i - 1 : i, sections, taskUuid, true);
                            return;
                        }
                    }
                    // The section uuid is not in the level.
                    openHome(context, null);
                }, e -> ToastUtils.show(context, "当前无网络连接")));
    }

    /**
     * Leaves the section screen for the level screen it was opened from, opening the given screen (if any) on the
     * way.
     */
    public static void openHome(Context context, Intent intent) {
        if (intent != null) {
            // The next screen is started before the caller finishes. A context that is not an
            // Activity only starts it.
            context.startActivity(intent);
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Removes a resource's download and the game folder it was unpacked into, so a newer one can come. */
    public static void deleteResource(String url) {
        try {
            // Example: the path "/res/game1.zip" removes the folder "web/res/game1" under
            // ROOT_PATH and the file "res/game1.zip" under DOWNLOAD_PATH.
            String path = new URL(url).getPath();
            int dot = path.lastIndexOf('.');
            deleteTree(new File(AppConfig.ROOT_PATH + "web/" + (dot == -1 ? path : path.substring(0, dot))));
            deleteTree(new File(AppConfig.DOWNLOAD_PATH + path));
        } catch (Exception e) {
            // A malformed URL or a failed delete is only logged, never thrown.
            Logger.warn("ActivityCleaner", "deleteResource " + url + ": " + e);
        }
    }

    private static void deleteTree(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        // Children go first because File.delete fails on a directory that is not empty. The
        // results are not checked.
        file.delete();
    }

    /** True when no section row follows the one of that uuid among a drawer's rows, or it is not among them. */
    public static boolean isLastSection(List<SectionBean> rows, String sectionUuid) {
        for (int i = 0; i < rows.size(); i++) {
            if (TextUtils.equals(rows.get(i).getSectionUuid(), sectionUuid)) {
                for (int j = i + 1; j < rows.size(); j++) {
                    // Only rows of view type 0 are section rows; the other rows after the match
                    // are skipped.
                    if (rows.get(j).getViewType() == 0) {
                        return false;
                    }
                }
                return true;
            }
        }
        // A uuid that is not among the rows also counts as last.
        return true;
    }

    /** True when a section row of that uuid is among a drawer's rows. */
    public static boolean containsSection(List<SectionBean> rows, String sectionUuid) {
        for (SectionBean row : rows) {
            // A non-section row with the same uuid does not count.
            if (row.getViewType() == 0 && TextUtils.equals(row.getSectionUuid(), sectionUuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Goes on from a Scratch section to the next one of its checkpoint's tasks, in the screen of its type
     * (SectionAdapter.sectionIntent), which takes the calling screen's place; a screen of the calling one's kind
     * takes it as a new intent. After the checkpoint's last section the calling screen closes.
     */
    public static void openNextSection(String checkpointUuid, Context context, String sectionUuid) {
        pending.add(ApiClient.getInstance().getCourseTaskList(checkpointUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tasks -> {
                    SectionListBean next = null;
                    ItemClickBean click = new ItemClickBean();
                    boolean passed = false;
                    for (CourseTaskBean task : tasks) {
                        for (SectionListBean section : task.getSection_list()) {
                            // next is the first section after the matching one, even across a task
                            // boundary. Its task uuid is taken from the task that holds it.
                            if (passed && next == null) {
                                next = section;
                                click.setTask_uuid(task.getTask_uuid());
                            }
                            // passed is set after the check, so the matching section is never
                            // taken as next. With duplicate uuids, the first match decides.
                            passed |= TextUtils.equals(section.getUuid(), sectionUuid);
                        }
                    }
                    // Reached when the section is the checkpoint's last, or when its uuid is not
                    // found.
                    if (next == null) {
                        ToastUtils.show(context, "本关已经学完了");
                        leave(context);
                        return;
                    }
                    click.setCheckpoint_uuid(checkpointUuid);
                    click.setCourse_section_uuid(next.getUuid());
                    Intent intent = SectionAdapter.sectionIntent(context, next.getType(), click, next.getSection_name(), next.getScratch_code());
                    if (intent != null) {
                        context.startActivity(intent);
                        // The caller stays open only when the next screen is of its own class.
                        if (!intent.getComponent().getClassName().equals(context.getClass().getName())) {
                            leave(context);
                        }
                    }
                }, e -> ToastUtils.show(context, "当前无网络连接")));
    }

    /** Asks before the child leaves a lesson: yes closes the lesson's screens (RxMsgBean CLOSE), no the drawer. */
    public static void handleExit(Context context, DrawerLayout drawer) {
        ExitConfirmDialog dialog = new ExitConfirmDialog(context, R.style.dialog);
        dialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
            @Override
            public void onConfirm() {
                // CLOSE is posted before this screen finishes, so the other lesson screens close
                // as well.
                RxBus.getInstance().post(new RxMsgBean(RxMsgBean.CLOSE));
                leave(context);
            }

            @Override
            public void onCancel() {
                // Cancel only closes the drawer; drawer must be non-null.
                drawer.closeDrawer(GravityCompat.END);
            }
        });
        dialog.show();
    }

    private static void leave(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
