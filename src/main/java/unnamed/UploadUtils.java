package unnamed;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a file to the server, which keeps it and answers the path it serves it under, relative to
 * AppConfig.baseUrl. The callback runs on the main thread.
 */
public class UploadUtils {

    public interface UploadCallback {
        void onSuccess(String relativePath);

        void onFail();
    }

    public static void upload(String name, String filePath, UploadCallback callback) {
        // The part is named "file" and sent as raw bytes, whatever kind of file it is; name is the
        // file name the server receives.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", name,
                RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)));
        ApiClient.getInstance().upload(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String relativePath) {
                        callback.onSuccess(relativePath);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        callback.onFail();
                    }
                });
    }
}
