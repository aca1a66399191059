package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.zalvolin.code.common.MyApplication;
import com.zalvolin.code.common.bean.LoginRspBean;
import com.zalvolin.code.common.bean.PersonInfo;

import java.io.File;

/**
 * The app's shared keys, folders and run-time state.
 */
public class AppConfig {
    // ---- preference keys ----
    /** The device key the server hands out at login; it is also the token sent with every request. */
    public static final String KEY_MAC_KEY = "macKey";
    public static final String eyeCareKey = "eyeCare";
    /** The app version last installed through an update. */
    public static final String appVersionKey = "appVersion";
    /** The version of the Scratch resources last unpacked. */
    public static final String scratchVersionKey = "scratchVersion";

    // ---- folders, set from the app's storage when it starts ----
    /** The root of the shared storage, ending in "/". */
    public static String ROOT_PATH = "";
    /** Where updates and resources are downloaded to. */
    public static String DOWNLOAD_PATH = "";
    /** The server's address (string resource base_url), ending in "/"; file paths it returns are relative to it. */
    public static String baseUrl = "";

    // ---- run-time state ----
    /** Seconds of use counted toward the next eye-care reminder, across activities. */
    public static int eyeCareCounter = 0;
    public static boolean skipMemoryCheck = false;

    // ---- ai hub ----
    /** The signed-in student's profile, as the main screen last loaded it. */
    private static PersonInfo personInfo;

    public static PersonInfo getPersonInfo() {
        return personInfo;
    }

    public static void setPersonInfo(PersonInfo info) {
        personInfo = info;
    }

    /** The screen's width and height in pixels, as the video screens scale their picture to them. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // ---- art ----
    /** The art age range the child learns at (the art age dialog and course screen), -1 before one is chosen. */
    public static final String SP_KEY_AGE_RANGE_ID = "artAgeRangeId";
    /** The course last picked on the art course screen. */
    public static final String SP_KEY_COURSE_UUID = "artCourseUuid";
    /** The checkpoint card last centred on the art course screen. */
    public static final String SP_KEY_CHECK_POINT_POSITION = "artCheckPointPosition";
    /** Prefix of the key, per checkpoint uuid, of the version of its game resources in the web folder. */
    public static final String RESOURCE_VERSION_KEY = "resourceVersion_";
    /** The gallery's two tabs: projects of the system courses and of the expand courses. */
    public static final String COURSE_TYPE_SYSTEM = "system";
    public static final String COURSE_TYPE_EXPAND = "expand";

    /** Pads whose screens clip a progress ring's outer edge draw it 2 px inside: none known here. */
    public static boolean isRingInset() {
        return false;
    }

    /** The child's coins, as the server last told them (api/course/gold). */
    public static int goldCoinNum = 0;
    /** A video point's kinds: an H5 game, or a question answered with a button. */
    public static final int POINT_TYPE_GAME = 1;
    public static final int POINT_TYPE_INTERACT = 2;
    /** Where the child's voice recordings are made. */
    public static String recordDir = "";

    // ---- logic ----
    /** The logic age range the child learns at (the logic age dialog and course screen), -1 before one is chosen. */
    public static final String KEY_AGE_RANGE_ID = "logicAgeRangeId";
    /** The checkpoint card last centred on the logic course screen. */
    public static final String KEY_CURRENT_POSITION = "logicCheckPointPosition";
    /** The course last picked on the logic course screen, and the one picked there for a course handed in by a caller. */
    public static final String KEY_LAST_COURSE = "logicCourseUuid";
    public static final String KEY_LAST_COURSE_FROM_INTENT = "logicIntentCourseUuid";
    /** The name of the checkpoint the logic level screen shows, which its summaries head with. */
    public static String courseName = "";
    /** The host of the app's local web server (CoreService), which serves the downloaded games: this machine. */
    public static final String host = "127.0.0.1";

    // ---- scratch ----
    /** The pad's signed-in student (LoginRspBean in JSON), as the home screen last stored it. */
    public static final String KEY_LOGIN_INFO = "loginInfo";
    /** The course last picked on the level screen, and the one picked there for a course handed in by a caller. */
    public static final String KEY_SELECTED_COURSE = "scratchSelectedCourse";
    public static final String KEY_INTENT_COURSE = "scratchIntentCourse";
    /** The level card last centred on the level screen. */
    public static final String KEY_LEVEL_POSITION = "scratchLevelPosition";
    /** The lesson centre's last lessons (JSON) and course. */
    public static final String lessonListKey = "lessonList";
    public static final String courseUuidKey = "lessonCourseUuid";
    /** LoginRspBean.user_type of the school's accounts (1 student, 2 parent, 3 school), who study in the lesson centre. */
    public static final int USER_TYPE_LESSON_CENTER = 3;
    /** The checkpoint the child studies in: its lesson screens list its tasks and go on to its next section. */
    public static String currentPointUuid = "";

    /** Whether a lesson's screens stop after each section instead of going on to the next: no setting turns it on here. */
    public static boolean isAutoNextDisabled() {
        return false;
    }

    /** Whether the student bought the VIP membership (whose quizzes don't go on by themselves): unpaid here. */
    public static boolean isVip() {
        return false;
    }

    /** The pad's signed-in student as KEY_LOGIN_INFO holds it; null before the home screen has stored one. */
    public static LoginRspBean getLoginUser() {
        String json = SpUtils.getString(KEY_LOGIN_INFO);
        return json.isEmpty() ? null : new GsonHelper().fromJson(json, LoginRspBean.class);
    }

    /** The volume-key sequence on the home screen leads to the super settings (behind the password). */
    public static boolean isSecretMenuEnabled() {
        return true;
    }

    /** Pads whose system installs an APK on the app's install broadcast: none known here. */
    public static boolean isCustomRom() {
        return false;
    }

    /** Pads whose own launcher installs an APK on the app's install broadcast: none known here. */
    public static boolean isCustomLauncher() {
        return false;
    }

    /** Points the folders at the app's storage; called once the application exists. */
    public static void init(Context context) {
        ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        DOWNLOAD_PATH = ROOT_PATH + "VMA/download/";
        recordDir = ROOT_PATH + "VMA/record/";
        new File(DOWNLOAD_PATH).mkdirs();
    }

    /** Pads whose memory figures run high: the memory guard uses the 450/600 MB limits on them. */
    public static boolean matchesHighThresholdDevice() {
        return Build.MODEL != null && Build.MODEL.toUpperCase().startsWith("BAH");
    }

    /** Every other pad uses the 400/550 MB limits. */
    public static boolean matchesLowThresholdDevice() {
        return !matchesHighThresholdDevice();
    }

    /** True when the permissions the login screen asks for are all granted. */
    public static boolean hasPermissions() {
        Context context = MyApplication.getApplication();
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
