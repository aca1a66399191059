package unnamed;

import com.zalvolin.code.common.bean.AppVersionRSP;
import com.zalvolin.code.common.bean.BindLoginDTO;
import com.zalvolin.code.common.bean.BindLoginRsp;
import com.zalvolin.code.common.bean.SendSmsDTO;
import com.zalvolin.code.common.bean.SendSmsRsp;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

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
