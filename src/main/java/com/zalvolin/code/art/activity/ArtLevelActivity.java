/*
 * Shows the levels of one course in a horizontal DiscreteScrollView and, when the server reports a
 * new resource version, downloads that version's files before use. initData reads the intent
 * extras, sets up the scroll view and calls initServer. Each onResume restores the saved position
 * and calls loadLevels. loadLevels fetches the levels and then calls loadResources and showLevels.
 * loadResources opens a DownloadDialog whose action runs downloadResources, which calls
 * cacheWebResources and records the version on success. The static currentPosition is shared by
 * every instance: selection and clicks update it, onPause saves it under the course uuid and
 * onResume reads it back.
 */
package com.zalvolin.code.art.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.dialog.DownloadDialog;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivityCleaner;
import unnamed.ActivityWatcher;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppLifecycle;
import unnamed.Downloader;
import unnamed.FileUtils2;
import unnamed.GsonHelper;
import unnamed.LevelAdapter;
import unnamed.Logger;
import unnamed.Orientation;
import unnamed.ResourceDownloader;
import unnamed.SpUtils;
import unnamed.VersionUtils;

public class ArtLevelActivity extends BaseRxActivity {
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.tvCourseName)
    public TextView tvCourseName;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recycleView)
    public DiscreteScrollView discreteScrollView;
    /**
     * uuid is the key for the saved scroll position and forms part of the key for the saved
     * resource version.
     */
    public String uuid, courseName;
    public LevelAdapter adapter;
    /**
     * Passed to every LevelAdapter built here; it is 0 when the intent has no "checkpointType"
     * extra.
     */
    public int checkpointType;
    private GsonHelper gsonHelper = new GsonHelper();
    public DownloadDialog downloadDialog;

    /**
     * Static, so a value set by one instance of this activity is seen by the next.
     */
    public static int currentPosition = 0;

    /**
     * loadLevels and showLevels replace this list with a new one rather than clearing it, and each
     * new adapter receives the new list.
     */
    public List<LogicLevelBean.SectionListBean> sectionList = new ArrayList<>();

    @Override
    public void initViews() {
        setContentView(R.layout.activity_level_art);
        ButterKnife.bind(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        courseName = intent.getStringExtra("courseName");
        checkpointType = intent.getIntExtra("checkpointType", 0);
        String gameUrl = intent.getStringExtra("game_url");
        tvCourseName.setText(courseName);
        discreteScrollView.setOrientation(Orientation.HORIZONTAL);
        DefaultItemAnimator animator = (DefaultItemAnimator) discreteScrollView.getItemAnimator();
        // Without change animations, a rebound item updates in place instead of cross-fading.
        animator.setSupportsChangeAnimations(false);
        discreteScrollView.setSlideOnFling(true);
        discreteScrollView.setSlideOnFlingThreshold(500);
        discreteScrollView.fling(1000, 0);
        // Each settled item change goes to onItemSelected, which keeps currentPosition in step
        // with what is centred.
        discreteScrollView.addOnItemChangedListener((viewHolder, position) -> {
            onItemSelected(viewHolder, position);
        });

        LayoutAnimationController animController = AnimationUtils.loadLayoutAnimation(this, R.anim.item_anim);
        discreteScrollView.setLayoutAnimation(animController);
        discreteScrollView.setOverScrollEnabled(false);

        initServer();
    }

    /**
     * Clears the selected flag on the previously current section, then records the new position;
     * the size check skips a stale index, such as 5 when the list now has 3 sections.
     */
    private void onItemSelected(RecyclerView.ViewHolder viewHolder, int position) {
        if(currentPosition < sectionList.size()) {
            sectionList.get(currentPosition).setSelected(false);
        }
        currentPosition = position;
    }

    /**
     * Example: the resources ["a.png", null, "null"] filter down to ["a.png"]. If nothing remains,
     * no deletion and no dialog happen. Otherwise the dialog opens whenever
     * VersionUtils.isSameVersion reports that the saved version and the server version differ.
     */
    public final void loadResources(List<String> resources, String version) {
        String savedVersion = SpUtils.getString(AppConfig.RESOURCE_VERSION_KEY + uuid);
        // 过滤掉所有空的资源地址，没有资源则直接return
        List<String> filterList = new ArrayList<>();
        for (int i = 0; i < resources.size(); i++) {
            if (resources.get(i) != null && !TextUtils.equals("null", resources.get(i))) {
                filterList.add(resources.get(i));
            }
        }
        if (filterList.size() == 0) {
            return;
        }
        // 判断是否更新和存在资源：
        if (!TextUtils.isEmpty(savedVersion) && !VersionUtils.isSameVersion(savedVersion, version)) {// 版本不一致, 清楚之前的资源。
            // 清除之前的缓存
            for (int i = 0; i < resources.size(); i++) {
                // Reached only when an earlier version was saved and differs. It deletes each
                // non-empty entry of the unfiltered list, including a literal "null".
                if (!TextUtils.isEmpty(resources.get(i))) {
                    ActivityCleaner.deleteResource(resources.get(i));
                }
            }
        }
        if (!VersionUtils.isSameVersion(savedVersion, version)) {// 没有这一版的资源则进行下载
            // The dialog's action starts downloadResources with the filtered list, so the download
            // runs only through the dialog.
            downloadDialog = new DownloadDialog(this, () -> downloadResources(filterList, version));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The back key is passed to ActivityWatcher; returning false still lets the
                    // dialog's own key handling run.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 物理返回按键
                        ActivityWatcher.getInstance().onBackPressed();
                    }
                    return false;
                }
            });

            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
        }
    }

    /**
     * filterMap maps each URL to itself, so duplicate URLs count once. filterProgress holds one 0
     * entry per list index. Each file is worth 100 progress units, so three distinct URLs give a
     * maximum of 300.
     */
    private void downloadResources(List<String> urlList, String version) {
        Map<String, String> filterMap = new HashMap<>();
        Map<Integer, Integer> filterProgress = new HashMap<>();

        for (int i = 0; i < urlList.size(); i++){
            if(urlList.get(i) != null && "null" != urlList.get(i)) {
                filterMap.put(urlList.get(i), urlList.get(i));
            }
            filterProgress.put(i, 0);
        }

        // With nothing to fetch, the version is recorded at once so the dialog is not offered
        // again for it.
        if(filterMap.size() == 0){
            downloadDialog.dismiss();
            SpUtils.putString(AppConfig.RESOURCE_VERSION_KEY + uuid, version);
            return;
        }
        downloadDialog.setMaxProgress(filterMap.size() * 100);
        ResourceDownloader.getInstance().download(urlList, filterMap, AppConfig.DOWNLOAD_PATH, new ResourceDownloader.Callback() {
            @Override
            public void onFinished(boolean success, Map<String, String> result, List<String> fails, String lastModified) {
                // Saving the version only on success means a failed download is offered again on
                // the next load.
                if (success) {
                    cacheWebResources(result);
                    SpUtils.putString(AppConfig.RESOURCE_VERSION_KEY + uuid, version);
                    downloadDialog.dismiss();
                } else {// 下载失败，给出提示
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        Toast.makeText(getThisActivity(), "下载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        // 关闭弹窗
                        downloadDialog.dismiss();
                    }
                }
            }

            @Override
            public void onProgress(int responseSize, int index) {
                // Stores the latest amount for this index and sums every index from 0 to size-1.
                // For example, two files at 100 and 50 show 150 of 200, and the dialog closes once
                // the sum reaches 200.
                filterProgress.put(index, responseSize);
                int progress = 0;
                for (int i = 0; i < filterProgress.size(); i++){
                    progress += filterProgress.get(i);
                }
                downloadDialog.setProgress(progress);
                if (progress >= filterMap.size() * 100) {
                    downloadDialog.dismiss();
                }
            }
        });
    }

    /**
     * showLoadingCheckReturn is paired with hideLoading in both callbacks. Error code "999" shows
     * the no-network toast and any other code shows a generic one. A null bean only hides the
     * loading indicator.
     */
    public final void loadLevels(String uuid) {
        showLoadingCheckReturn();
        send(ApiClient.getInstance().getLogicLevel(uuid).subscribeOn(Schedulers.io()), new ApiCallback<LogicLevelBean>() {

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                if ("999".equals(code)) {
                    Toast.makeText(getThisActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getThisActivity(), "数据加载异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(LogicLevelBean bean) {
                hideLoading();
                // A non-empty level list triggers the resource check and then the display. An
                // empty list installs an empty adapter and resets currentPosition to 0.
                if (bean != null) {
                    // 检测是否存在数据
                    if (bean.getSection_list().size() > 0) {
                        loadResources(bean.getResource_list(), bean.getResource_version());
                        showLevels(bean, uuid);
                    } else {
                        Toast.makeText(getThisActivity(), "暂无关卡", Toast.LENGTH_SHORT).show();
                        // 没有数据，清楚
                        sectionList = new ArrayList<>();
                        adapter = new LevelAdapter(getThisActivity(), sectionList, checkpointType, bean.getTask_uuid(), uuid);
                        adapter.notifyDataSetChanged();
                        discreteScrollView.setAdapter(adapter);
                        currentPosition = 0;
                    }
                }
            }

        });
    }

    /**
     * Copies the sections into a fresh list, passes the game URL both to the adapter and to
     * ActivityCleaner, and makes clicking an item scroll to it. It then jumps to currentPosition,
     * as restored in onResume, before starting the item layout animation.
     */
    public final void showLevels(LogicLevelBean bean, String uuid) {
        sectionList = new ArrayList<>();
        sectionList.addAll(bean.getSection_list());
        adapter = new LevelAdapter(getThisActivity(), sectionList, checkpointType, bean.getTask_uuid(), uuid);
        Log.d("===", "getGame_url:" + bean.getGame_url());
        adapter.setGameUrl(bean.getGame_url());
        ActivityCleaner.saveGameUrl(bean.getGame_url());
        adapter.setOnItemClickListener((position) -> {
            smoothScrollTo(position);
        });
        adapter.notifyDataSetChanged();
        discreteScrollView.setAdapter(adapter);
        discreteScrollView.scrollToPosition(currentPosition);
        discreteScrollView.scheduleLayoutAnimation();
    }

    /**
     * currentPosition is set right away rather than waiting for the item-changed callback that
     * follows the smooth scroll.
     */
    private void smoothScrollTo(int position) {
        Logger.info("是否滑动", "监听到了");
        discreteScrollView.smoothScrollToPosition(position);
        currentPosition = position;
    }

    /**
     * For each downloaded URL key, the folder is its path without the last extension. For example,
     * the path "/a/b/c.png" gives the folder "/a/b/c", which is created under ROOT_PATH + "web/".
     */
    public final void cacheWebResources(Map<String, String> result) {
        Iterator<String> iterator = result.keySet().iterator();
        String folder = "";
        while (iterator.hasNext()) {
            String key = iterator.next();
            URL url = null;
            try {
                url = new URL(key);
            } catch (MalformedURLException e) {
                key = "";
                e.printStackTrace();
            }
            String path = url.getPath();
            int dot = path.lastIndexOf(".");
            if (dot != -1) {
                folder = path.substring(0, dot);
            } else {
                folder = path;
            }
            // 创建文件夹
            String resDir = AppConfig.ROOT_PATH;
            if (!FileUtils2.exists(resDir + "web/" + folder)) {
                FileUtils2.createDirectory(resDir + "web/" + folder);
            }
            // 下载文件
            String srcUrl = AppConfig.baseUrl + path.substring(1);

            // 判断是否是.mp3结尾的音频文件
            if (srcUrl.endsWith(".mp3") || key.endsWith(".mp3")) {// 音频文件不做缓存处理
                // nothing to do.
            } else {// 非音频文件进行缓存处理。
                // srcUrl is baseUrl plus the path without its leading slash ("a/b/c.png"). Files
                // ending in .mp3 are skipped and every other file is fetched into its folder.
                Downloader.download(srcUrl, resDir + "web/" + folder);
            }
        }
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }

    /**
     * For the back image, the dialog field is cleared when the dialog is showing, and then the
     * activity finishes.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    if (downloadDialog.isShowing()) {
                    }
                    downloadDialog = null;
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the position under the course uuid so onResume can restore it; nothing is saved when
     * uuid is empty.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 记录当前滑动状态
        if (!TextUtils.isEmpty(uuid)) {
            SpUtils.putInt(uuid, currentPosition);
        }
    }

    @Override
    public boolean isAsyncLoading() {
        return true;
    }

    /**
     * While the download dialog is showing, the method returns early, which skips a reload that
     * could open a second download dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        // If reading the saved position throws, the exception is logged and the current static
        // value is kept.
        try {
            // 恢复滑动位置
            currentPosition = SpUtils.getInt(uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Levels are fetched again on every resume that is not blocked by the dialog, so returning
        // to this screen refreshes them.
        loadLevels(uuid);
        AppLifecycle.getInstance().resume();
        AppLifecycle.releaseInstance();
    }
}
