package unnamed;

import com.zalvolin.code.art.bean.AddUserArtProjectDTO;
import com.zalvolin.code.art.bean.ArtAgeBean;
import com.zalvolin.code.art.bean.ArtProjectBean;
import com.zalvolin.code.art.bean.ArtProjectListCourseDTO;
import com.zalvolin.code.art.bean.ClickEndBean;
import com.zalvolin.code.art.bean.ReportDetailsREQ;
import com.zalvolin.code.common.bean.AllWrongNav;
import com.zalvolin.code.common.bean.AnswerResultResponse;
import com.zalvolin.code.common.bean.AnswerWrongBean;
import com.zalvolin.code.common.bean.AppUpdateBean;
import com.zalvolin.code.common.bean.AppUpdateDTO;
import com.zalvolin.code.common.bean.AppVersionRSP;
import com.zalvolin.code.common.bean.ArtWorkBean;
import com.zalvolin.code.common.bean.BindLoginDTO;
import com.zalvolin.code.common.bean.BindLoginRsp;
import com.zalvolin.code.common.bean.CheckPointBean;
import com.zalvolin.code.common.bean.CommonDTO;
import com.zalvolin.code.common.bean.CourseAnalysisBean;
import com.zalvolin.code.common.bean.CourseBean;
import com.zalvolin.code.common.bean.CourseTaskBean;
import com.zalvolin.code.common.bean.EditAllDTO;
import com.zalvolin.code.common.bean.EditUserInfoDTO;
import com.zalvolin.code.common.bean.EndVideoDTO;
import com.zalvolin.code.common.bean.ExpandCourseBean;
import com.zalvolin.code.common.bean.EyeCareBean;
import com.zalvolin.code.common.bean.HomeInfoBean;
import com.zalvolin.code.common.bean.LessonBean;
import com.zalvolin.code.common.bean.LessonSectionBean;
import com.zalvolin.code.common.bean.LoginRspBean;
import com.zalvolin.code.common.bean.MainDataBean;
import com.zalvolin.code.common.bean.OrgCourseBean;
import com.zalvolin.code.common.bean.OrgCourseEndBean;
import com.zalvolin.code.common.bean.OrgCourseTypeBean;
import com.zalvolin.code.common.bean.OrgInfo;
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.bean.PlayAuthBean;
import com.zalvolin.code.common.bean.ScratchProjectBean;
import com.zalvolin.code.common.bean.TaskClickResponse;
import com.zalvolin.code.common.bean.UnAnswerBean;
import com.zalvolin.code.common.bean.SendSmsDTO;
import com.zalvolin.code.common.bean.SendSmsRsp;
import com.zalvolin.code.common.bean.UserProject;
import com.zalvolin.code.common.bean.UserProjectPageDTO;
import com.zalvolin.code.common.net.bean.RspGetUserCreationRsp;
import com.zalvolin.code.common.net.bean.RspScratchSample;
import com.zalvolin.code.logic.bean.AddGoldCoinBean;
import com.zalvolin.code.logic.bean.AgeRangeBean;
import com.zalvolin.code.logic.bean.GoldBean;
import com.zalvolin.code.logic.bean.LevelEndDTO;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.bean.ReportBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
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
 * carries the stored device key as its "token" header; the address is AppConfig.baseUrl. A request runs off the
 * main thread and answers on it, as the screens and dialogs that subscribe to it directly expect.
 */
public interface ApiClient {

    /**
     * Each call checks AppConfig.baseUrl. After the address changes, the next call builds a new
     * client, but an instance fetched earlier keeps the old address.
     */
    static ApiClient getInstance() {
        return Holder.get();
    }

    // ---- login ----
    @POST("api/sms/send")
    Observable<SendSmsRsp> sendSms(@Body SendSmsDTO dto);

    /**
     * Only the path is here. The address comes from AppConfig.baseUrl, and the token header is
     * added to every request.
     */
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

    /**
     * Like every method here, this returns an Observable. OffMainThread casts to Observable, so a
     * Single or Flowable return type would fail there.
     */
    @POST("api/ai/app/update")
    Observable<AppUpdateBean> checkAppUpdate(@Body AppUpdateDTO dto);

    /** Stores a file; answers the path it is served under, relative to AppConfig.baseUrl. */
    @Multipart
    @POST("api/ai/upload")
    Observable<String> upload(@Part MultipartBody.Part file);

    /** The student's own works: art works, Scratch projects. */
    @GET("api/ai/works/art")
    Observable<List<ArtWorkBean>> getArtProjects();

    @GET("api/ai/works/scratch")
    Observable<List<ScratchProjectBean>> getScratchProjects();

    @GET("api/ai/org/course-types")
    Observable<List<OrgCourseTypeBean>> getOrgCourseTypes();

    /** The organisation's courses of one course type. */
    @GET("api/ai/org/courses")
    Observable<List<OrgCourseBean>> getCourseList(@Query("type_id") int typeId);

    /** An organisation course watched to its end: answers the coins it added and the student's new total. */
    @POST("api/ai/org/course/complete")
    Observable<OrgCourseEndBean> completeCourse(@Body CommonDTO dto);

    // ---- art ----
    /** The age ranges of a module: "art" or "think". */
    @GET("api/course/age-ranges")
    Observable<List<AgeRangeBean>> getAgeRanges(@Query("type") String type);

    /**
     * age_range_id is sent as a string, unlike type_id in getCourseList(int).
     */
    @GET("api/course/courses")
    Observable<List<CourseBean>> getCourses(@Query("age_range_id") String ageRangeId);

    /**
     * Overloads getCheckPoints() below. Retrofit tells them apart by their parameters, and each
     * has its own path.
     */
    @GET("api/course/checkpoints")
    Observable<List<CheckPointBean>> getCheckPoints(@Query("course_uuid") String courseUuid);

    /** The art expand checkpoints. */
    @GET("api/art/expand/checkpoints")
    Observable<List<CheckPointBean>> getCheckPoints();

    /** A checkpoint's sections and game resources. */
    @GET("api/course/levels")
    Observable<LogicLevelBean> getLogicLevel(@Query("checkpoint_uuid") String checkpointUuid);

    /**
     * Overloads the logic getReport(String): this one POSTs a body, that one GETs by section uuid.
     * Both answer a ReportBean.
     */
    @POST("api/art/report")
    Observable<ReportBean> getReport(@Body ReportDetailsREQ request);

    @GET("api/art/gallery/ages")
    Observable<List<ArtAgeBean>> getArtAgeList();

    /**
     * The request body is serialized as JSON by the Gson converter.
     */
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
    /** A logic summary section's report: the child's answers, coins and rank, the knowledge and thinking points. */
    @GET("api/logic/report")
    Observable<ReportBean> getReport(@Query("section_uuid") String sectionUuid);

    // ---- scratch ----
    /** The pad's student: profile, account and device key (mac_key). */
    @GET("api/scratch/login-info")
    Observable<LoginRspBean> getLoginInfo();

    /** The student's eye-care setting (the reminder's status, use time in minutes, hint video). */
    @GET("api/scratch/eyecare")
    Observable<EyeCareBean> getEyeCare();

    /** Saves the profile fields the body holds; answers the student as the server now has it. */
    @POST("api/scratch/profile")
    Observable<LoginRspBean> saveUserInfo(@Body EditUserInfoDTO dto);

    /** The home screen's counters. */
    @GET("api/scratch/home")
    Observable<MainDataBean> getMainData();

    /** The student's Scratch courses. */
    @GET("api/scratch/courses")
    Observable<List<CourseBean>> getCourseList();

    /** The courses of one expand course (its set meal). */
    @GET("api/scratch/expand/courses")
    Observable<List<CourseBean>> getExpandCourseList(@Query("setmeal_uuid") String setmealUuid);

    /**
     * Feeds getExpandCourseList with a set meal uuid.
     */
    @GET("api/scratch/expand")
    Observable<List<ExpandCourseBean>> getExpandCourses();

    /** One page of the student's homework in a course (all courses without one), newest first. */
    @POST("api/scratch/homework")
    Observable<UserProject> getUserProjects(@Body UserProjectPageDTO dto);

    /** The lesson centre's lessons of a course: one per kind of section. */
    @GET("api/scratch/lessons")
    Observable<List<LessonBean>> getLessons(@Query("course_uuid") String courseUuid);

    /** A course's sections of one kind (a lesson's type). */
    @GET("api/scratch/lesson-sections")
    Observable<List<LessonSectionBean>> getSections(@Query("course_uuid") String courseUuid, @Query("type") String type);

    /** One page of the student's own creations. */
    @GET("api/scratch/creations")
    Observable<RspGetUserCreationRsp> getUserCreation(@Query("current") Integer current, @Query("size") Integer size);

    /**
     * The id goes in the query string, and this POST sends no body.
     */
    @POST("api/scratch/creations/delete")
    Observable<String> deleteCreation(@Query("id") int id);

    /** The sample projects of free creation. */
    @GET("api/scratch/samples")
    Observable<List<RspScratchSample>> getScratchSamples();

    /** A checkpoint's tasks, each with its sections (of any module's checkpoint). */
    @GET("api/course/tasks")
    Observable<List<CourseTaskBean>> getCourseTaskList(@Query("checkpoint_uuid") String checkpointUuid);

    /**
     * Opens a section of a checkpoint (without one, the checkpoint's first of its kind): a video's id
     * (scratch_code) or a quiz's questions. 501 for a section that is gone, 511 for a locked one.
     */
    @GET("api/scratch/task-click")
    Observable<TaskClickResponse> getTaskClick(@Query("checkpoint_uuid") String checkpointUuid,
                                               @Query("task_uuid") String taskUuid, @Query("section_uuid") String sectionUuid);

    /** A section's video watched to its end: the next section of its task opens. */
    @POST("api/scratch/video-end")
    Observable<Object> endVideo(@Body EndVideoDTO dto);

    /** A quiz's answers in question order, and the seconds it took: graded, the wrong ones kept in the wrong-question book. */
    @POST("api/scratch/answers")
    Observable<AnswerResultResponse> submitAnswers(@Body String[] answers, @Query("task_uuid") String taskUuid,
                                                   @Query("section_uuid") String sectionUuid, @Query("subject_uuid") String subjectUuid,
                                                   @Query("date_long") int seconds, @Query("type") int type);

    /** Each question of a quiz with the student's last answer, the right one and its explanation. */
    @GET("api/scratch/analysis")
    Observable<List<CourseAnalysisBean>> getAnalysis(@Query("subject_uuid") String subjectUuid,
                                                     @Query("section_uuid") String sectionUuid, @Query("task_uuid") String taskUuid);

    /** The wrong-question book: a course's groups (one per quiz section with wrong questions). */
    @POST("api/scratch/wrong/groups")
    Observable<List<AnswerWrongBean>> getWrongGroups(@Body AnswerWrongBean course);

    /** The courses that still have wrong questions, in course order. */
    @GET("api/scratch/wrong/nav")
    Observable<List<AllWrongNav>> getAllWrongNav();

    /** A page (from 1) of the wrong questions not yet corrected, of one quiz section or all; every one without a page. */
    @GET("api/scratch/wrong/questions")
    Observable<List<UnAnswerBean>> getWrongQuestions(@Query("section_uuid") String sectionUuid,
                                                     @Query("current") Integer current, @Query("size") Integer size);

    /** A wrong question answered again: right corrects it (500 when wrong). */
    @POST("api/scratch/wrong/answer")
    Observable<String> answerWrongQuestion(@Query("id") Integer id, @Query("answer") String answer);


    /**
     * Builds the client lazily and rebuilds it when the address changes.
     */
    final class Holder {
        private static ApiClient api;
        private static String apiUrl;

        /**
         * synchronized, so two threads calling at the same time do not build two clients.
         */
        static synchronized ApiClient get() {
            // Also true on the first call, when api is null.
            if (api == null || !AppConfig.baseUrl.equals(apiUrl)) {
                // The interceptor reads the device key at every request. A key stored after the
                // client was built is sent without a rebuild.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                                .header("token", SpUtils.getString(AppConfig.KEY_MAC_KEY)).build()))
                        .build();
                // Retrofit requires baseUrl to end with "/" and throws otherwise. The relative
                // paths above are resolved against it.
                api = new Retrofit.Builder()
                        .baseUrl(AppConfig.baseUrl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(new OffMainThread())
                        .build()
                        .create(ApiClient.class);
                // Recorded only after a successful build, so a failed build is retried on the next
                // call.
                apiUrl = AppConfig.baseUrl;
            }
            return api;
        }
    }

    /** Every request runs off the main thread and answers on it, whoever subscribes and from where. */
    final class OffMainThread extends CallAdapter.Factory {
        /**
         * The plain RxJava 2 factory, whose adapters are wrapped below.
         */
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.create();

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // null when RxJava cannot adapt the return type. Returning null lets Retrofit try
            // other factories or fail for that method.
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            return adapter == null ? null : new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // Applies the schedulers once for every request, so callers need not apply
                    // them. A caller that applies them again still subscribes on io and observes
                    // on the main thread.
                    return ((Observable<?>) adapter.adapt(call)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
