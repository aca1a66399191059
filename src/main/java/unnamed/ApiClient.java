package unnamed;

import com.zalvolin.code.common.bean.AppUpdateBean;
import com.zalvolin.code.common.bean.AppUpdateDTO;
import com.zalvolin.code.common.bean.AppVersionRSP;
import com.zalvolin.code.common.bean.BindLoginDTO;
import com.zalvolin.code.common.bean.BindLoginRsp;
import com.zalvolin.code.common.bean.EditAllDTO;
import com.zalvolin.code.common.bean.HomeInfoBean;
import com.zalvolin.code.common.bean.OrgInfo;
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.bean.SendSmsDTO;
import com.zalvolin.code.common.bean.SendSmsRsp;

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
