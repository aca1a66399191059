package unnamed;

import com.zalvolin.code.art.bean.AddUserArtProjectDTO;
import com.zalvolin.code.art.bean.ArtAgeBean;
import com.zalvolin.code.art.bean.ArtProjectBean;
import com.zalvolin.code.art.bean.ArtProjectListCourseDTO;
import com.zalvolin.code.art.bean.ClickEndBean;
import com.zalvolin.code.art.bean.ReportDetailsREQ;
import com.zalvolin.code.common.bean.AppUpdateBean;
import com.zalvolin.code.common.bean.AppUpdateDTO;
import com.zalvolin.code.common.bean.AppVersionRSP;
import com.zalvolin.code.common.bean.BindLoginDTO;
import com.zalvolin.code.common.bean.BindLoginRsp;
import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.bean.EditAllDTO;
import com.zalvolin.code.common.bean.HomeInfoBean;
import com.zalvolin.code.common.bean.OrgInfo;
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.bean.PlayAuthBean;
import com.zalvolin.code.common.bean.SendSmsDTO;
import com.zalvolin.code.common.bean.SendSmsRsp;
import com.zalvolin.code.logic.bean.AddGoldCoinBean;
import com.zalvolin.code.logic.bean.AgeRangeBean;
import com.zalvolin.code.logic.bean.GoldBean;
import com.zalvolin.code.logic.bean.LevelEndDTO;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.bean.ReportBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The server's API: one method per endpoint, each answering with the bean its callers expect. Every request
 * carries the stored device key as its "token" header; the address is AppConfig.baseUrl.
 */
public interface ApiClient {

    static ApiClient getInstance() {
        return Holder.get();
    }

    // ---- login ----
    @POST("api/sms/send")
    Observable<SendSmsRsp> sendSms(@Body SendSmsDTO dto);

    @POST("api/login/bind")
    Observable<BindLoginRsp> bindLogin(@Body BindLoginDTO dto);

    // ---- versions ----
    @POST("api/version/check")
    Observable<AppVersionRSP> checkVersion(@Body VersionRequest request);

    // ---- ai hub ----
    @GET("api/ai/home")
    Observable<HomeInfoBean> getHomeInfo();

    @GET("api/ai/org")
    Observable<OrgInfo> getOrgInfo();

    @GET("api/ai/person")
    Observable<PersonInfo> getPersonInfo();

    /** Saves the profile fields the body holds; the server keeps the others. Answers a message. */
    @POST("api/ai/person/edit")
    Observable<String> editAll(@Body EditAllDTO dto);

    @POST("api/ai/app/update")
    Observable<AppUpdateBean> checkAppUpdate(@Body AppUpdateDTO dto);

    /** Stores a file; answers the path it is served under, relative to AppConfig.baseUrl. */
    @Multipart
    @POST("api/ai/upload")
    Observable<String> upload(@Part MultipartBody.Part file);

    // ---- art ----
    /** The age ranges of a module: "art" or "think". */
    @GET("api/course/age-ranges")
    Observable<List<AgeRangeBean>> getAgeRanges(@Query("type") String type);

    @GET("api/course/courses")
    Observable<List<CourseBean>> getCourses(@Query("age_range_id") String ageRangeId);

    @GET("api/course/checkpoints")
    Observable<List<CheckPointBean>> getCheckPoints(@Query("course_uuid") String courseUuid);

    /** The art expand checkpoints. */
    @GET("api/art/expand/checkpoints")
    Observable<List<CheckPointBean>> getCheckPoints();

    /** A checkpoint's sections and game resources. */
    @GET("api/course/levels")
    Observable<LogicLevelBean> getLogicLevel(@Query("checkpoint_uuid") String checkpointUuid);

    @POST("api/art/report")
    Observable<ReportBean> getReport(@Body ReportDetailsREQ request);

    @GET("api/art/gallery/ages")
    Observable<List<ArtAgeBean>> getArtAgeList();

    @POST("api/art/gallery/projects")
    Observable<List<ArtProjectBean>> getArtProjectList(@Body ArtProjectListCourseDTO request);

    /** Marks the gallery project of request.id read. */
    @POST("api/art/gallery/read")
    Observable<String> getCourseInfo(@Body ArtProjectListCourseDTO request);

    /** The play auth of a video on the VOD service (by its id), which the player needs to play it. */
    @GET("api/course/play-auth")
    Observable<PlayAuthBean> getPlayAuth(@Query("video_id") String videoId);

    /** The child's coins. */
    @GET("api/course/gold")
    Observable<GoldBean> getGoldCount();

    /** A video's game won star_count stars: a coin each. */
    @POST("api/course/gold/add")
    Observable<AddGoldCoinBean> addGoldCoin(@Body LevelEndDTO dto);

    /** A video's question answered with its button: the point is done, for a coin. */
    @POST("api/course/click-end")
    Observable<AddGoldCoinBean> clickEnd(@Body ClickEndBean bean);

    /** A section finished with star_count stars: a coin each. */
    @POST("api/course/level-end")
    Observable<AddGoldCoinBean> submitLevelEnd(@Body LevelEndDTO dto);

    /** Keeps the little artist's work (the photo, the voice) of a section; answers a message. */
    @POST("api/art/works/add")
    Observable<String> addUserArtProject(@Body AddUserArtProjectDTO dto);

    // ---- logic ----

    // ---- scratch ----


    final class Holder {
        private static ApiClient api;
        private static String apiUrl;

        static synchronized ApiClient get() {
            if (api == null || !AppConfig.baseUrl.equals(apiUrl)) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                                .header("token", SpUtils.getString(AppConfig.KEY_MAC_KEY)).build()))
                        .build();
                api = new Retrofit.Builder()
                        .baseUrl(AppConfig.baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(ApiClient.class);
                apiUrl = AppConfig.baseUrl;
            }
            return api;
        }
    }
}
