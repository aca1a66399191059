/*
 * Fetches files over HTTP through one shared OkHttpClient and does the work on RxJava's io
 * scheduler. The static download puts a URL or a device path into a folder and unpacks zips there
 * through ZipUtils; its failures only reach the stack trace. The instance download streams one URL
 * to a named file and reports percent progress, success or error to its listener on the main
 * thread.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file into a folder, telling its listener the progress in percent and then the file, on the
 * main thread.
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    /**
     * Shared by both download paths; the static one reaches it through INSTANCE.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener {
        void onProgress(int progress);

        void onSuccess(File file);

        void onError(Exception e);
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches a file, from a URL or a path on the device, into a folder, in the background: a zip is unpacked
     * there, anything else is kept under its own name.
     */
    public static void download(String src, String dir) {
        // The result is discarded by the empty subscriber, and errors are only printed, so callers
        // learn nothing of the outcome.
        Observable.fromCallable(() -> {
            File folder = new File(dir);
            folder.mkdirs();
            // The name is everything after the last slash, so "a/b/pack.zip" gives "pack.zip".
            String name = src.substring(src.lastIndexOf('/') + 1);
            File local = new File(src);
            // An existing file at src is used where it lies; otherwise src is fetched as a URL
            // into name inside the folder.
            File file = local.isFile() ? local : new File(folder, name);
            if (local.isFile() && !name.endsWith(".zip")) {
                copy(new FileInputStream(local), file);
            } else if (!local.isFile()) {
                try (Response response = INSTANCE.client.newCall(new Request.Builder().url(src).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code() + " " + src);
                    }
                    copy(response.body().byteStream(), file);
                }
            }
            // A zip is unpacked into dir whether it came from the device or the network, but only
            // a downloaded copy is deleted afterwards; a device file at src is left in place.
            if (name.endsWith(".zip")) {
                ZipUtils.unzip(file.getPath(), dir);
                if (file != local) {
                    file.delete();
                }
            }
            return file;
        }).subscribeOn(Schedulers.io()).subscribe(file -> { }, Throwable::printStackTrace);
    }

    /**
     * Closes both streams when done, including the one passed in, so callers must not reuse it.
     */
    private static void copy(InputStream from, File to) throws IOException {
        try (InputStream in = from; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void download(String url, String dir, String fileName, DownloadListener listener) {
        Observable.<Integer>create(emitter -> {
            File folder = new File(dir);
            folder.mkdirs();
            File file = new File(folder, fileName);
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // An unknown length (-1) keeps percent at 0. With total 20000, reads of
                        // 8192 bytes give 40 and then 81; the final 100 is held back here.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only changed values below 100 are sent, so the listener gets each
                        // percent at most once.
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            emitter.onNext(percent);
                        }
                    }
                }
            }
            // 100 goes out only after the whole body is written, just before completion, which
            // calls onSuccess with the file. RxJava errors are Throwables, so any that are not
            // Exceptions are wrapped to fit the listener.
            emitter.onNext(100);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onProgress,
                        e -> listener.onError(e instanceof Exception ? (Exception) e : new Exception(e)),
                        () -> listener.onSuccess(new File(dir, fileName)));
    }
}
