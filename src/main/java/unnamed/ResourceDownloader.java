package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Downloads a level's resource files one after another into a folder, each under its URL's path, telling the
 * progress of every entry of the caller's list (a URL listed twice is fetched once) and, at the end, which
 * files arrived and which did not. Callbacks come on the main thread.
 */
public class ResourceDownloader {
    /**
     * The one shared instance keeps no fields. Each download carries its own result map and
     * failure list through the chain.
     */
    private static final ResourceDownloader INSTANCE = new ResourceDownloader();

    public interface Callback {
        /** The file at index of the caller's list is progress percent done. */
        void onProgress(int progress, int index);

        /** success: every file arrived; files: URL to the downloaded file; failed: the URLs that did not. */
        void onFinished(boolean success, Map<String, String> files, List<String> failed, String message);
    }

    public static ResourceDownloader getInstance() {
        return INSTANCE;
    }

    /** Fetches the URLs of the list that are keys of wanted into dir. */
    public void download(List<String> urls, Map<String, String> wanted, String dir, Callback callback) {
        // Keeps the first-seen order and drops URLs not in wanted. Those are neither fetched nor
        // reported as failed: [a, b, a] with wanted {a} fetches only a.
        List<String> distinct = new ArrayList<>();
        for (String url : new LinkedHashSet<>(urls)) {
            if (wanted.containsKey(url)) {
                distinct.add(url);
            }
        }
        // The chain starts at index 0 with an empty map and list, which each step fills.
        fetch(urls, distinct, 0, dir, new HashMap<>(), new ArrayList<>(), callback);
    }

    private void fetch(List<String> urls, List<String> distinct, int next, String dir, Map<String, String> files,
                       List<String> failed, Callback callback) {
        // An empty list, or one with no wanted URL, finishes at once as onFinished(true, {}, [],
        // "").
        if (next == distinct.size()) {
            callback.onFinished(failed.isEmpty(), files, failed, failed.isEmpty() ? "" : "下载失败: " + failed);
            return;
        }
        String url = distinct.get(next);
        File target;
        try {
            target = new File(dir, new URL(url).getPath());
        } catch (MalformedURLException e) {
            failed.add(url);
            // A URL that cannot be parsed counts as failed, and the chain goes on instead of
            // stopping.
            fetch(urls, distinct, next + 1, dir, files, failed, callback);
            return;
        }
        Downloader.getInstance().download(url, target.getParent(), target.getName(), new Downloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                // Progress is told at every index where the URL appears, so a duplicate entry
                // shows the same percent at each position.
                for (int i = 0; i < urls.size(); i++) {
                    if (url.equals(urls.get(i))) {
                        callback.onProgress(progress, i);
                    }
                }
            }

            @Override
            public void onSuccess(File file) {
                files.put(url, file.getPath());
                // The next file starts only once this one ends, on success or error, so downloads
                // never overlap.
                fetch(urls, distinct, next + 1, dir, files, failed, callback);
            }

            @Override
            public void onError(Exception e) {
                failed.add(url);
                fetch(urls, distinct, next + 1, dir, files, failed, callback);
            }
        });
    }
}
