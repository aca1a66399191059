/*
 * Shows the levels of one checkpoint as a horizontally scrolling strip of cards and keeps the
 * resources those levels need on the device. Each onResume starts loadLevels. Its reply either
 * reuses the cards already built, or runs downloadResources and then showLevels. A changed
 * resource version opens a DownloadDialog whose confirm starts downloadLevelFiles, and a cached
 * result from that leads to cacheWebAssets. The centred card index lives in the static
 * currentPosition, which is saved per checkpoint uuid in onPause and read back in onResume so that
 * showLevels can scroll back to it. The last reply and the resource version are kept in SpUtils to
 * decide when work can be skipped.
 */
package com.zalvolin.code.logic.activity;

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
import java.util.List;
import java.util.Map;

import unnamed.ActivityCleaner;
import unnamed.ActivityWatcher;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.CardTransformer;
import unnamed.Downloader;
import unnamed.FileUtils2;
import unnamed.GsonHelper;
import unnamed.LevelAdapter;
import unnamed.Logger;
import unnamed.Orientation;
import unnamed.ResourceDownloader;
import unnamed.SpUtils;
import unnamed.ToastUtils;
import unnamed.VersionUtils;

public class LogicLevelActivity extends BaseRxActivity {
    @BindView(R.id.tvCourseName)
    public TextView tvCourseName;
    @BindView(R.id.recycleView)
    public DiscreteScrollView discreteScrollView;
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    /**
     * Static, so one value is shared by every instance of this screen. It is written by item
     * changes, taps and onResume, and read by showLevels to restore the scroll.
     */
    public static int currentPosition = 0;
    public LevelAdapter levelAdapter;
    /**
     * Replaced by a fresh list whenever a reply is shown, and handed to the adapter.
     */
    public List<LogicLevelBean.SectionListBean> sectionList = new ArrayList<>();
    public int checkpointType;
    public String courseName;
    public String uuid;
    public DownloadDialog downloadDialog;
    public GsonHelper gson = new GsonHelper();

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_level_logic);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // This uuid keys the saved scroll position and the stored resource version, and it is sent
        // as the id of the level request.
        uuid = getIntent().getStringExtra("uuid");
        courseName = getIntent().getStringExtra("courseName");
        checkpointType = getIntent().getIntExtra("checkpointType", 0);
        String gameUrl = getIntent().getStringExtra("game_url");
        tvCourseName.setText(courseName);

        // Published through AppConfig's static fields so that code outside this screen can read
        // the current course and checkpoint.
        AppConfig.courseName = courseName;
        AppConfig.currentPointUuid = uuid;
        // Cards scroll horizontally. Change animations are turned off so that a card rebound after
        // a notify call is not cross-faded.
        discreteScrollView.setOrientation(Orientation.HORIZONTAL);
        ((DefaultItemAnimator) discreteScrollView.getItemAnimator())
                .setSupportsChangeAnimations(false);


        // Only checkpoint type 1 gets the scaling transformer: the centred card is drawn at full
        // size, and cards away from the centre shrink toward 78 percent.
        if (checkpointType == 1) {
            discreteScrollView.setItemTransformer(new CardTransformer.Builder().setMaxScale(1.0f)
                    .setMinScale(0.78f).build());
        }
        // A fling fast enough to pass the threshold of 500 slides to the next card. The
        // fling(1000, 0) that follows sends an initial horizontal fling.
        discreteScrollView.setSlideOnFling(true);
        discreteScrollView.setSlideOnFlingThreshold(500);
        discreteScrollView.fling(1000, 0);
        // Every change of the centred card goes through onItemSelected, which keeps
        // currentPosition in step with the scroll.
        discreteScrollView.addOnItemChangedListener((viewHolder, adapterPosition) -> {
            onItemSelected(viewHolder, adapterPosition);
        });

        //创建布局动画controller, 自己写的动画 {@see item_anim.xml}
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.item_anim);
        //设置控件显示的动画
        discreteScrollView.setLayoutAnimation(controller);
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the selected flag on the entry that was centred before and records the new position.
     * The size check skips the clear when the old index is past the list, e.g. a restored position
     * of 5 when only 3 sections are loaded.
     */
    private void onItemSelected(RecyclerView.ViewHolder viewHolder, final int position) {


        if (currentPosition < sectionList.size()) {
            sectionList.get(currentPosition).setSelected(false);
        }
        currentPosition = position;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The position is stored under the checkpoint uuid itself, so each checkpoint keeps its
        // own. With no uuid, nothing is saved.
        if (!TextUtils.isEmpty(uuid)) {
            SpUtils.putInt(uuid, currentPosition);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is started first and the saved position is read after it. If reading fails,
        // currentPosition stays 0 and showLevels starts at the first card.
        loadLevels(uuid);
        currentPosition = 0;
        try {
            currentPosition = SpUtils.getInt(uuid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the stored resource version is set and differs from the new one, the listed files are
     * deleted. Unless the stored version is the new one, the user is then asked to download.
     */
    public final void downloadResources(List<String> resource_list, String version) {

        /*如果RESOURCE_VERSION不为空
         *则获取SharedPreferences中存放的RESOURCE_VERSION
         *和新获取到的RESOURCE_VERSION做比较不一致时
         * */
        String lastVer = SpUtils.getString(AppConfig.RESOURCE_VERSION_KEY + uuid);


        // Entries that are null or the text "null" are dropped. If none remain, the method returns
        // before any deletion or dialog, and the stored version stays as it was.
        List<String> urls = new ArrayList();
        for (int i = 0; i < resource_list.size(); i++) {
            if (resource_list.get(i) != null && !TextUtils.equals("null", resource_list.get(i))) {
                urls.add(resource_list.get(i));
            }
        }
        if (urls.size() == 0) {
            return;
        }

        // Deletion walks the unfiltered list but skips null and empty entries. It runs only when
        // some version was stored before, so with no stored version nothing is deleted.
        if (!TextUtils.isEmpty(lastVer) && !VersionUtils.isSameVersion(lastVer, version)) {
            for (int i = 0; i < resource_list.size(); i++) {
                if (!TextUtils.isEmpty(resource_list.get(i))) {
                    ActivityCleaner.deleteResource(resource_list.get(i));
                }

            }
        }
        if (!VersionUtils.isSameVersion(lastVer, version)) {
            // The dialog's confirm action downloads the filtered urls under the new version.
            // Touches outside the dialog do not cancel it. Back closes every tracked activity
            // through ActivityWatcher, and returning false still lets the dialog's own Back
            // handling run.
            downloadDialog = new DownloadDialog(this, () -> downloadLevelFiles(urls, version));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        ActivityWatcher.getInstance().finishAll();
                        return false;
                    }
                    return false;
                }
            });
            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
        }

    }


    public final void loadLevels(String uuid) {

        // Shows the loading view before the request; both callbacks hide it first.
        showLoadingCheckReturn();
        // The request is subscribed on the io scheduler, and its outcome comes back through the
        // ApiCallback passed to send.
        send(ApiClient.getInstance().getLogicLevel(uuid)
                .subscribeOn(Schedulers.io())
                , new ApiCallback<LogicLevelBean>() {
                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        // Error code "999" is reported as no network connection. Any other code
                        // gets a longer, generic load-failure toast.
                        if ("999".equals(code)) {
                            ToastUtils.show(LogicLevelActivity.this.getThisActivity(), "当前无网络连接");
                        } else {
                            ToastUtils.show(LogicLevelActivity.this.getThisActivity(), "数据加载异常，请重试", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onSuccess(LogicLevelBean model) {
                        hideLoading();
                        // A null model is ignored after the loader is hidden, so the current cards
                        // stay in place.
                        if (model != null) {
                            if (model.getSection_list().size() > 0) {
                                // The whole reply is compared, as JSON, with the last one stored.
                                // When it matches the cards already shown, they are not rebuilt and
                                // no resource check runs.
                                String levelData = gson.toJson(model);
                                String old = SpUtils.getString("SP_KEY_LOGIC_LEVEL");
                                if (levelAdapter != null && TextUtils.equals(levelData, old)) {
                                    Log.d(tag, "数据没更新，直接使用缓存");
                                } else {
                                    Log.d(tag, "数据更新，刷新界面");
                                    // The order is: resource check first, then the reply is stored
                                    // under one fixed key, then the cards are rebuilt.
                                    downloadResources(model.getResource_list(), model.getResource_version());
                                    SpUtils.putString("SP_KEY_LOGIC_LEVEL", levelData);

                                    showLevels(model, uuid);
                                }
                            } else {
                                // With no sections, an empty adapter is installed with no game url
                                // or click listener. The position is reset to 0, so the next pause
                                // saves the first card.
                                ToastUtils.show(LogicLevelActivity.this.getThisActivity(), "暂无关卡");
                                sectionList = new ArrayList<>();

                                levelAdapter = new LevelAdapter(getThisActivity(), sectionList, checkpointType, model.getTask_uuid(), uuid);

                                levelAdapter.notifyDataSetChanged();
                                discreteScrollView.setAdapter(levelAdapter);
                                currentPosition = 0;
                            }


                        }

                    }
                });
    }

    /**
     * The checkpoint uuid is handed on to the adapter; loadLevels passes the one this screen shows.
     */
    public final void showLevels(LogicLevelBean model, String checkpointUuid) {
        // A new list is made for each reply, so the adapter never holds the list of an earlier
        // reply.
        sectionList = new ArrayList<>();
        sectionList.addAll(model.getSection_list());

        levelAdapter = new LevelAdapter(getThisActivity(), sectionList, checkpointType, model.getTask_uuid(), checkpointUuid);
        // The game url goes to the adapter and is also saved through ActivityCleaner.
        levelAdapter.setGameUrl(model.getGame_url());
        ActivityCleaner.saveGameUrl(model.getGame_url());
        levelAdapter.setOnItemClickListener(position -> scrollToItem(position));
        levelAdapter.notifyDataSetChanged();
        discreteScrollView.setAdapter(levelAdapter);
        // Restores the card recorded in currentPosition, then replays the item_anim layout
        // animation over the new cards.
        discreteScrollView.scrollToPosition(currentPosition);

        discreteScrollView.scheduleLayoutAnimation();
    }

    /**
     * Records the tapped position at once instead of waiting for the smooth scroll to end.
     */
    private void scrollToItem(int position) {

        Logger.debug("是否滑动", "监听到了");
        discreteScrollView.smoothScrollToPosition(position);

        currentPosition = position;
    }

    /**
     * reqMap maps each usable url to itself, so duplicate urls collapse into one entry.
     * progressMap gets one zero entry for each index of urls, with keys 0 to n-1, and onProgress
     * relies on that when it sums by index.
     */
    private void downloadLevelFiles(List<String> urls, String version) {
        Map<String, String> reqMap = new HashMap<>();
        Map<Integer, Integer> progressMap = new HashMap<>();
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i) != null && "null" != urls.get(i)) {
                reqMap.put(urls.get(i), urls.get(i));
            }
            progressMap.put(i, 0);
        }

        // With nothing to download, the new version is recorded directly and the dialog is closed.
        if (reqMap.size() == 0) {
            downloadDialog.dismiss();
            SpUtils.putString(AppConfig.RESOURCE_VERSION_KEY + uuid, version);
            return;
        }
        // Each file counts for 100 progress units, so two distinct urls give a bar maximum of 200.
        downloadDialog.setMaxProgress(reqMap.size() * 100);
        ResourceDownloader.getInstance().download(urls,
                reqMap, AppConfig.DOWNLOAD_PATH, new ResourceDownloader.Callback() {

                    @Override
                    public void onFinished(boolean fromCache, Map<String, String> map, List<String> errUrlList, String msg) {
                        // The resource version is recorded only when the result comes back as
                        // cached. A failed download leaves it unchanged and drops the cached reply,
                        // so the check runs again with the next reply.
                        if (fromCache) {
                            cacheWebAssets(map);
                            SpUtils.putString(AppConfig.RESOURCE_VERSION_KEY + uuid, version);
                            downloadDialog.dismiss();
                        } else {
                            SpUtils.putString("SP_KEY_LOGIC_LEVEL", "");
                            if (downloadDialog != null && downloadDialog.isShowing()) {
                                ToastUtils.show(getThisActivity(), "下载失败，请稍后重试！");
                                downloadDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onProgress(int progress, int position) {
                        // Progress is stored per position and summed over all positions. With two
                        // files at 100 and 60, the bar shows 160 of 200. Once both reach 100, the
                        // sum hits 200 and the dialog closes.
                        progressMap.put(position, progress);
                        int count = 0;
                        for (int i = 0; i < progressMap.size(); i++) {
                            count += progressMap.get(i);
                        }
                        downloadDialog.setProgress(count);
                        if (count >= (reqMap.size() * 100)) {
                            downloadDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * For each url key, the url path without its extension names a folder under ROOT_PATH +
     * "web/". The file at DOWNLOAD_PATH plus the same path is then passed to Downloader.download
     * with that folder. Example: a key whose path is /res/game.zip gives the folder ROOT_PATH +
     * "web//res/game" and the asset DOWNLOAD_PATH + "/res/game.zip".
     */
    public final void cacheWebAssets(Map<String, String> map) {
        for (String key : map.keySet()
                ) {
            String localFileSubPath = "";
            URL url = null;
            try {
                url = new URL(key);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                key = "";
            }
            localFileSubPath = url.getPath();
            // lastIndexOf finds the last dot in the whole path. With no dot, the path is used
            // unchanged.
            int lastIndex = localFileSubPath.lastIndexOf(".");
            String subParent = localFileSubPath;
            if (lastIndex != -1) {
                subParent = localFileSubPath.substring(0, lastIndex);
            }

            String webFileFolder = AppConfig.ROOT_PATH + "web/" + subParent;
            if (!FileUtils2.exists(webFileFolder)) {
                FileUtils2.createDirectory(AppConfig.ROOT_PATH + "web/" + subParent + subParent);
            }
            String assetPath = AppConfig.DOWNLOAD_PATH + localFileSubPath;

            // mp3 files are skipped only after the folder step, so they still get a folder but are
            // not passed to Downloader.
            if (assetPath.endsWith(".mp3") || key.endsWith(".mp3")) {
                continue;
            }
            Downloader.download(assetPath, AppConfig.ROOT_PATH + "web/" + subParent);
        }
    }

    @Override
    public boolean isAsyncLoading() {
        return true;
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void startActForResult(Intent intent, int requestCode) {

    }

    @Override
    public void startAct(Intent intent) {

    }
}
