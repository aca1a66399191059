/*
 * Provides a shared activity base that wires a presenter, RxJava lifecycle binding and a set of
 * per-screen services around the standard activity callbacks. onCreate fixes the startup order:
 * views, global init, registration with ActivityWatcher, initData, then either an immediate
 * onDataReady or a background load. onDestroy releases those same pieces. A one-second idle timer,
 * restarted on every resume and every touch-down, drives the keep-screen-on flag, the eye-care
 * counter held in AppConfig, and memory checks on ScratchActivity. The loading, upgrade, network
 * and eye-care dialogs check isResumed before showing, and requests go through send, which
 * delivers on the main thread and ends at DESTROY.
 */
package com.zalvolin.code.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.zalvolin.code.ai.MainActivity;
import com.zalvolin.code.common.bean.EyeCareBean;
import com.zalvolin.code.common.bean.RxMsgBean;
import com.zalvolin.code.logic.andservice.ServerManager;
import com.zalvolin.code.scratch.Receiver.NetBroadcastReceiver;
import com.zalvolin.code.scratch.activity.LoginActivity;
import com.zalvolin.code.scratch.activity.ScratchActivity;
import com.zalvolin.code.scratch.activity.dialog.EyeCareDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.NetworkTipDialog;
import unnamed.BasePresenter;
import unnamed.NetworkUtils;
import unnamed.BaseView;
import unnamed.AppConfig;
import unnamed.RxBus;
import unnamed.ActivityCleaner;
import unnamed.LowMemoryHandler;
import unnamed.SpUtils;
import unnamed.RestTipDialog;
import unnamed.ActivityWatcher;
import unnamed.StatusBarUtils;
import unnamed.GsonHelper;
import unnamed.AppInitializer;
import unnamed.ClickUtils;

/**
 * 项目名称:		vma_ai
 * 类描述:			Activity基类
 */
public abstract class BaseRxActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {
    public String tag = getClass().getSimpleName();
    /**
     * Filled by loadActivityAnimations from the theme's window animation style and applied in
     * finish; stays 0 when the theme defines no close animation.
     */
    public int closeEnterAnimRes;// 平滑动画（退出）
    public int closeExitAnimRes;// 平滑动画 （退出）
    public P mPresenter;
    public ActivityManager activityManager;
    /**
     * When true, onResume calls checkNet; set it false to skip the offline dialog for this screen.
     */
    public boolean checkNetOnResume = true;
    public boolean isResumed;////用来判断是否onResume或者onPause
    /**
     * Disposed in onPause when set, so work held here stops once the activity leaves the
     * foreground.
     */
    public Disposable pauseDisposable = null;
    public Disposable rxMsgSubscription;
    /**
     * onPause unregisters this whenever it is non-null, and unregisterReceiver throws for a
     * receiver that is not registered, so whoever assigns it must register it again before each
     * pause.
     */
    public NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Incremented once per second by idleTask and zeroed by resetIdleTimer; past 300, checkEyeCare
     * may clear FLAG_KEEP_SCREEN_ON.
     */
    public int idleSeconds = 0;//无操作时间
    public EyeCareDialog eyeCareDialog;
    public RestTipDialog restTipDialog;
    public EyeCareBean eyeCareBean;
    /**
     * Runs the delayed loading tasks. onDestroy cancels and nulls it; after that,
     * showLoadingCheckReturn(int) builds a new Timer while the no-argument version schedules
     * nothing.
     */
    public Timer loadingTimer = new Timer();
    public TimerTask loadingTask;
    /**
     * Cleared when a delayed loading task is scheduled and set by hideLoading or hideAppLoading,
     * so a response that arrives before the delay keeps the dialog from appearing.
     */
    public boolean hasReturnData = false;
    public long lastLoadingStartTime = 0;//最后一次loading开始时间
    public LoadingDialog loadingDialog;
    public NetworkTipDialog networkDialog;
    public Context activityContext;

    /**
     * One Timer thread for the idle task; a cancelled Timer cannot schedule again, which is why
     * onDestroy also nulls it.
     */
    public Timer idleTimer = new Timer();
    public TimerTask idleTask;

    /**
     * When false, checkEyeCare keeps FLAG_KEEP_SCREEN_ON even after the idle limit.
     */
    public boolean needScreenOff = true;
    public Toast toast = null;

    /**
     * Last reading taken by outAvailMemory, compared against the per-device thresholds in
     * checkMemoryAndFinish.
     */
    public long availMemory = 0;
    public ServerManager serverManager;
    public boolean memoryLow = false;
    /**
     * Chooses the fullscreen step in onCreate, the network dialog's fullscreen flag, and show
     * versus showNormal for loading. It must be set no later than initData to affect onCreate.
     */
    public boolean initActivityView = true;

    /**
     * Static so it outlives the ScratchActivity that sets it; the next activity to resume shows
     * the rest tip, and showRestTipDialog clears the flag.
     */
    public static boolean needOomTip = false;

    /**
     * Checked once in onCreate, before initViews; true applies StatusBarUtils.
     */
    public abstract boolean isStatusBarEnabled();

    /**
     * Runs after initData on the main thread: directly when isAsyncLoading is false, otherwise
     * from startBackgroundLoad once loadDataInBackground has returned.
     */
    public abstract void onDataReady();

    /**
     * Runs before initData and before loadingDialog is created, so loading cannot be shown from
     * here.
     */
    public abstract void initViews();

    /**
     * Creates, registers and starts a ServerManager; onDestroy calls stopServer, which unregisters
     * it.
     */
    public void initServer(){
        serverManager = new ServerManager(this);
        serverManager.register();
        serverManager.startServer();
    }

    @Override
    public Context getThisActivity() {
        return this;
    }

    public abstract void initData();

    /**
     * Return false to let getResources keep the system font scale.
     */
    public boolean isFontScaleFixed() {
        return true;
    }

    /**
     * Return true to have onCreate call loadDataInBackground on an io thread instead of calling
     * onDataReady directly.
     */
    public boolean isAsyncLoading() {
        return false;
    }

    // 子类实现异步加载数据
    public abstract void loadDataInBackground();

    /**
     * Called by checkNet on each check, on whatever thread calls checkNet.
     */
    public void onNetworkStateChanged(boolean isConnected) {
    }

    public void onEyeCareTriggered() {
        //子类重写护眼提醒触发时的逻辑
    }

    public void onEyeCareDismissed() {
        //子类重写护眼提醒关闭时的逻辑
    }

    /**
     * Reuses one Toast so rapid messages replace the text instead of queueing. On API 14 and below
     * the old toast is cancelled first. Must run on the UI thread, which is why callers use
     * showToastMsg.
     */
    private void showToast(String msg) {
        if (toast != null) {
            if (Integer.parseInt(android.os.Build.VERSION.SDK) <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                toast.cancel();
            }
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(getThisActivity(), msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Runs once per second on the UI thread from idleTask. Each call made while the setting is
     * enabled, the activity is resumed and no reminder is up adds one to the shared
     * AppConfig.eyeCareCounter, so the count carries across activities. For example, use_time 40
     * gives a limit of 2400, and the reminder fires on the tick where the counter reaches 2401,
     * which then resets it to 0.
     */
    public void checkEyeCare() {
        // After five idle minutes the screen may sleep; resetIdleTimer adds the flag back on the
        // next touch or resume.
        if (idleSeconds > 300) {
            if (isNeedScreenOff()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        try {
            // The stored setting is parsed only until one parse succeeds; after that, this
            // instance keeps the cached bean and does not re-read the stored string.
            if (eyeCareBean == null) {
                String data = SpUtils.getString(AppConfig.eyeCareKey);
                if (!TextUtils.isEmpty(data)) {
                    eyeCareBean = new GsonHelper().fromJson(data, EyeCareBean.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (eyeCareBean == null || eyeCareBean.getEyecare_status() != 1 || !isResumed) {
            return;
        }

        // Counting pauses while the reminder is showing, so the next interval starts only after it
        // is dismissed.
        if (eyeCareDialog != null && eyeCareDialog.isShowing()) return;

        if (++AppConfig.eyeCareCounter > eyeCareBean.getUse_time() * 60) {
            onEyeCareTriggered();
            AppConfig.eyeCareCounter = 0;
            if (eyeCareDialog == null) {
                eyeCareDialog = new EyeCareDialog(getThisActivity());
                // The continue handler nulls eyeCareDialog, so the next trigger builds a fresh
                // dialog.
                eyeCareDialog.setOnContinueListener(new EyeCareDialog.OnContinueListener() {
                    @Override
                    public void onContinue() {
                        runOnUiThread(() -> {
                            onEyeCareDismissed();
                            eyeCareDialog.cancel();
                            eyeCareDialog = null;
                        });
                    }
                });
            }
            if (!eyeCareDialog.isShowing()) {
                // show can throw if the window is no longer valid; the exception is only logged.
                try {
                    eyeCareDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads windowAnimationStyle from the theme, then reads the close enter and exit animations
     * from that style, recycling each TypedArray. A missing attribute yields 0, which is what
     * finish then passes to overridePendingTransition.
     */
    public final void loadActivityAnimations() {
        // 读取主题的退出动画
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowAnimationStyle
        });
        int windowAnimationStyle = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyle,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        closeEnterAnimRes = typedArray.getResourceId(0, 0);
        closeExitAnimRes = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /***
     * @param presenter 抽象的p
     */
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Order matters: views come before initData, initData runs before the data is ready, and the
     * RxBus subscription is made last; onDestroy disposes it.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug(tag, "onCreate");
        super.onCreate(savedInstanceState);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityContext = this;
        loadActivityAnimations();
        if (isStatusBarEnabled()) {
            StatusBarUtils.apply(this);
        }

        // Views exist before loadingDialog and initData, so initViews can call setInitActivityView
        // before the fullscreen step.
        initViews();

        AppInitializer.init();
        ClickUtils.init();

        ActivityWatcher.getInstance().add(this);
        loadingDialog = new LoadingDialog(this);

        initData();

        // With async loading, onDataReady arrives later on the main thread; until then the screen
        // shows whatever initData set up.
        if (isAsyncLoading()) {
            startBackgroundLoad();
        } else {
            onDataReady();
        }

        // Read after initData, so a change made in initViews or initData still applies here.
        if (initActivityView)
            setFullscreen();

        // Only a MainActivity reacts to states 401 and 402, so the logout runs once. Both states
        // clear the stored key, open LoginActivity and finish every activity held by
        // ActivityWatcher; 401 also shows a toast.
        rxMsgSubscription = RxBus.getInstance().subscribe(RxMsgBean.class, rxMsgBean -> {
            if (rxMsgBean != null && rxMsgBean.getState() == 401
                    && getThisActivity() instanceof MainActivity) {
                showToastMsg("账号已失效请重新登录");
                SpUtils.putString(AppConfig.KEY_MAC_KEY, "");
                startAct(new Intent(getThisActivity(), LoginActivity.class));
                ActivityWatcher.getInstance().finishAll();
            } else if (rxMsgBean != null && rxMsgBean.getState() == 402
                    && getThisActivity() instanceof MainActivity) {
                SpUtils.putString(AppConfig.KEY_MAC_KEY, "");
                startAct(new Intent(getThisActivity(), LoginActivity.class));
                ActivityWatcher.getInstance().finishAll();
            }
        });
    }

    @Override
    public void onDestroy() {
        Logger.debug(tag, "onDestroy");
        if (mPresenter != null) {
            mPresenter.detach();
        }
        ActivityWatcher.getInstance().remove(this);
        if (rxMsgSubscription != null) {
            rxMsgSubscription.dispose();
        }
        // Cancelling the Timers ends their threads; nulling them lets the null checks in the
        // loading methods see that they are gone.
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
        if (loadingTask != null) {
            loadingTask.cancel();
            loadingTask = null;
        }
        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }

        activityContext = null;
        // force=true skips the ScratchActivity finish branch, so a destroying activity only calls
        // LowMemoryHandler when memory is under the general threshold.
        outAvailMemory(true);
        stopServer();

        ActivityCleaner.clear();
        super.onDestroy();
    }

    public void stopServer(){
        if(serverManager != null){
            serverManager.unregister();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(tag, "onPause");
        MobclickAgent.onPause(this);

        isResumed = false;//当前activity退到后台 处于不可见状态
        if (pauseDisposable != null) {
            pauseDisposable.dispose();
        }
        // 取消网络监听
        if (netBroadcastReceiver != null) {
            // This runs on every pause while the field is non-null.
            unregisterReceiver(netBroadcastReceiver);
        }

        // 暂停护眼播放
        if (eyeCareDialog != null && eyeCareDialog.isShowing()) {
            eyeCareDialog.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        Log.d(tag, "onResume");
        super.onResume();
        MobclickAgent.onResume(this);

        isResumed = true;//当前activity可见
        // Restarts the idle count, turns the screen-on flag back on and schedules a fresh idle
        // task.
        resetIdleTimer();

        if (checkNetOnResume) {
            checkNet(1000);
        }

        // 恢复护眼播放
        if (eyeCareDialog != null && eyeCareDialog.isShowing()) {
            eyeCareDialog.applyImmersiveMode();
            eyeCareDialog.resumePlayback();
        }

        // Set by a ScratchActivity that finished for low memory; the rest tip then appears over
        // whichever activity resumes next.
        if (needOomTip) {
            showRestTipIfNeeded();
        }
    }

    /**
     * Returns false at once when AppConfig.skipMemoryCheck is set. Otherwise it reads available
     * memory and runs checkMemoryAndFinish through runOnUiThread. On the UI thread that runs
     * immediately, so the returned memoryLow reflects the check. From the idle timer thread the
     * check is posted and runs later.
     */
    public boolean outAvailMemory(boolean force) {
        if (AppConfig.skipMemoryCheck)
            return false;

        availMemory = ClickUtils.getAvailMemory(activityManager);
        Logger.debug("===", "availMemory:" + availMemory);
        memoryLow = false;
        runOnUiThread(() -> checkMemoryAndFinish(force));

        return memoryLow;
    }

    /**
     * Has two device classes, each with its own thresholds. An unforced check on a ScratchActivity
     * finishes it and sets needOomTip below 450 (high class) or 400 (low class). Every other case
     * only calls LowMemoryHandler below 600 or 550. For example, on the high class with 500, a
     * forced check or another activity calls LowMemoryHandler, while an unforced ScratchActivity
     * does nothing. Devices matching neither class are skipped.
     */
    private void checkMemoryAndFinish(boolean force) {
        if (AppConfig.matchesHighThresholdDevice()) {
            if (this instanceof ScratchActivity && !force) {
                if (availMemory < 450) {
                    needOomTip = true;
                    LowMemoryHandler.handle();
                    finish();
                    memoryLow = true;
                }
            } else {
                if (availMemory < 600) {
                    LowMemoryHandler.handle();
                    memoryLow = false;
                }
            }
        } else if (AppConfig.matchesLowThresholdDevice()) {
            if (this instanceof ScratchActivity && !force) {
                if (availMemory < 400) {
                    needOomTip = true;
                    LowMemoryHandler.handle();
                    finish();
                    memoryLow = true;
                }
            } else {
                if (availMemory < 550) {
                    LowMemoryHandler.handle();
                    memoryLow = false;
                }
            }
        }
    }

    /**
     * When connected, only reports true. When offline, it reports false and reuses one dialog,
     * returning early while it is already showing so repeated checks do not stack. The dialog is
     * shown only while resumed, and confirming opens Wi-Fi settings.
     */
    public void checkNet(int delay) {
        if (!NetworkUtils.isConnected(getThisActivity())) {
            onNetworkStateChanged(false);
            if (networkDialog == null) {
                networkDialog = new NetworkTipDialog(getThisActivity());
                networkDialog.setFullscreen(initActivityView);
            } else if (networkDialog.isShowing()) {
                return;
            }
            networkDialog.setMessage("当前未连接网络，请设置Wifi");
            networkDialog.setOnActionListener(new NetworkTipDialog.OnActionListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                }
            });
            if (isResumed) {
                try {
                    networkDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            onNetworkStateChanged(true);
        }
    }

    /**
     * The DESTROY binding ends the subscription when the activity is destroyed; work runs on io
     * and results arrive on the main thread. A null observable fails at once in checkNotNull. With
     * only a Consumer, an error goes to RxJavaPlugins as OnErrorNotImplementedException.
     */
    @SuppressLint({"RestrictedApi", "AutoDispose"})
    public void send(Observable observable, Consumer consumer) {
        Preconditions.checkNotNull(observable, "observable is null");
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Same chain as the Consumer overload, for callers that need onError and onComplete.
     */
    @SuppressLint({"RestrictedApi", "AutoDispose"})
    @Override
    public void send(Observable observable, Observer observer) {
        Preconditions.checkNotNull(observable, "observable is null");
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //安装的广播
    public void sendInstall(String url) {
        // The path travels as the "path" extra of a custom broadcast; nothing here waits for a
        // reply.
        Intent intent = new Intent();
        intent.setAction("com.zalvolin.action.INSTALLAPP");
        intent.putExtra("path", url);
        sendBroadcast(intent);
    }

    /**
     * loadDataInBackground runs on an io thread, then true is emitted and onDataReady runs on the
     * main thread through send. An exception thrown in loadDataInBackground becomes onError, so
     * onDataReady is skipped. Destroying the activity first drops the result.
     */
    public void startBackgroundLoad() {
        send(Observable.create(emitter -> {
                    loadDataInBackground();
                    emitter.onNext(true);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()),
                (Consumer<Boolean>) aBoolean -> {
                    if (aBoolean) onDataReady();
                });
    }

    /**
     * Called on resume and on every touch-down. The previous task is cancelled and a new one
     * scheduled to run at once and then every second. Each tick counts a second, runs checkEyeCare
     * on the UI thread and, for ScratchActivity, checks memory from the timer thread.
     */
    public void resetIdleTimer() {
        Logger.debug(tag, "重置熄屏定时器");
        idleSeconds = 0;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }

        // A cancelled TimerTask cannot be scheduled again, so a new one is built on each reset.
        idleTask = new TimerTask() {
            @Override
            public void run() {
                idleSeconds++;
                runOnUiThread(BaseRxActivity.this::checkEyeCare);
                if (getThisActivity() instanceof ScratchActivity) {
                    outAvailMemory(false);
                }
            }
        };
        idleTimer.schedule(idleTask, 0, 1000);
    }

    public void startAct(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void startActForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(closeEnterAnimRes, closeExitAnimRes);
    }

    @Override
    public Resources getResources() {
        // Runs on every call, resetting the configuration to defaults (fontScale 1) unless
        // isFontScaleFixed returns false.
        Resources resources = super.getResources();// 解决app字体不受系统字体影响
        if (!isFontScaleFixed()) {
            return resources;
        }
        Configuration configuration = new Configuration();
        configuration.setToDefaults();// 设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void showUpdateDialog() {
        runOnUiThread(BaseRxActivity.this::displayUpgradeDialog);
    }

    /**
     * Reuses loadingDialog as a cancelable upgrade notice with fixed text, skipped when
     * loadingDialog is missing or the activity is not resumed.
     */
    private void displayUpgradeDialog() {
        if (loadingDialog == null || !isResumed) {
            return;
        }
        loadingDialog.setCancelable(true);
        loadingDialog.getMessageView().setText("App升级中...");
        loadingDialog.show();
    }

    /**
     * Can be called from a timer thread: it posts to the UI thread, where the dialog is shown only
     * if resumed.
     */
    public void showLoading() {
        runOnUiThread(BaseRxActivity.this::showLoadingDialog);
    }

    /**
     * Runs on the calling thread without the isResumed check. A String becomes the text, an
     * Integer is passed to setText as an int, and any other type keeps the previous text.
     */
    public void showLoading(Object obj) {
        if (loadingDialog != null) {
            if (obj instanceof String) {
                loadingDialog.getMessageView().setText(String.valueOf(obj));
            } else if (obj instanceof Integer) {
                loadingDialog.getMessageView().setText(Integer.parseInt(String.valueOf(obj)));
            }
            loadingDialog.getMessageView().setVisibility(View.VISIBLE);
            loadingDialog.show();
        }
    }

    /**
     * initActivityView picks the fullscreen show or showNormal.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null || !isResumed) {
            return;
        }
        if (initActivityView) {
            loadingDialog.show();
        } else {
            loadingDialog.showNormal();
        }
    }


    /**
     * Sets hasReturnData so a pending delayed task will not show the dialog, then dismisses on the
     * UI thread. If the task fired under 200 ms ago, dismissal is delayed 200 ms to avoid a flash;
     * for example, started at t=1000 and hidden at t=1150 gives dismissal near t=1350. new
     * Handler() needs a Looper on the calling thread.
     */
    public void hideLoading(){
        setHasReturnData(true);
        if(System.currentTimeMillis() - lastLoadingStartTime < 200){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                    });
                }
            }, 200);
        }else{
            runOnUiThread(BaseRxActivity.this::dismissLoadingDialog);
        }
    }
    /**
     * Same flow as hideLoading; its immediate branch calls dismissLoading, which does the same as
     * dismissLoadingDialog.
     */
    public void hideAppLoading(){
        setHasReturnData(true);
        if(System.currentTimeMillis() - lastLoadingStartTime < 200){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                    });
                }
            }, 200);
        }else{
            runOnUiThread(BaseRxActivity.this::dismissLoading);
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows loading only if no response arrives within time ms. It clears hasReturnData, cancels
     * any earlier pending task, and schedules a task that checks the flag when it fires. For
     * example, time 500 with hideLoading at 300 ms shows nothing. The task sets
     * lastLoadingStartTime even when it does not show the dialog.
     */
    public void showLoadingCheckReturn(int time){
        hasReturnData = false;
        if(loadingTask != null){
            loadingTask.cancel();
        }
        loadingTask = new TimerTask() {
            @Override
            public void run() {
                lastLoadingStartTime = System.currentTimeMillis();
                if(!isHasReturnData()){
                    BaseRxActivity.this.showLoading();
                }
            }
        };
        if(loadingTimer == null){
            loadingTimer = new Timer();
        }
        loadingTimer.schedule(loadingTask, time);
    }
    /**
     * Same flow with a fixed 300 ms delay, but it schedules nothing once onDestroy has nulled
     * loadingTimer.
     */
    public void showLoadingCheckReturn(){
        hasReturnData = false;
        if(loadingTask != null){
            loadingTask.cancel();
        }
        loadingTask = new TimerTask() {
            @Override
            public void run() {
                lastLoadingStartTime = System.currentTimeMillis();
                if(!isHasReturnData()){
                    BaseRxActivity.this.showLoading();
                }
            }
        };
        if(loadingTimer != null){
            loadingTimer.schedule(loadingTask, 300);
        }
    }

    /**
     * Callable from any thread; the toast is built and shown on the UI thread.
     */
    public void showToastMsg(String msg){
        runOnUiThread(() -> showToast(msg));
    }

    public boolean isHasReturnData() {
        return hasReturnData;
    }

    public void setHasReturnData(boolean hasReturnData) {
        this.hasReturnData = hasReturnData;
    }

    public boolean isInitActivityView() {
        return initActivityView;
    }

    public void setInitActivityView(boolean initActivityView) {
        this.initActivityView = initActivityView;
    }

    public boolean isNeedScreenOff() {
        return needScreenOff;
    }

    public void setNeedScreenOff(boolean needScreenOff) {
        this.needScreenOff = needScreenOff;
    }

    /**
     * 隐藏系统UI
     */
    public void hideSystemUi() {
        // API 12 to 18 pass View.GONE to setSystemUiVisibility on the decor view; KitKat and above
        // set immersive, hide-navigation flags through the window attributes; API 11 and below do
        // nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);
        }
    }

    /**
     * 全屏
     */
    public void setFullscreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.verbose(tag, "dispatchKeyEvent: " + event.toString());
        return super.dispatchKeyEvent(event);
    }

    /**
     * Only ACTION_DOWN does extra work: it hides the keyboard when the touch lands outside a
     * focused EditText, runs an unforced memory check and restarts the idle timer. Other actions
     * go to the window and then onTouchEvent, as Activity.dispatchTouchEvent does apart from
     * onUserInteraction.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboard(v);
            }
            outAvailMemory(false);
            resetIdleTimer();
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Only a focused EditText counts, and its bounds come from getLocationInWindow plus its size.
     * A point on an edge counts as outside. For example, a field at (100, 200) sized 300x50 treats
     * (250, 220) as inside and x=100 as outside.
     */
    public final boolean isTouchOutsideEditText(View currentFocus, MotionEvent ev) {
        if (currentFocus != null && currentFocus instanceof EditText) {
            int[] location = {0, 0};
            currentFocus.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + currentFocus.getHeight();
            int right = left + currentFocus.getWidth();
            return !(ev.getX() > left) || !(ev.getX() < right)
                    || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }

    /**
     * Clears needOomTip before showing, so the tip appears once per low-memory finish; a new
     * dialog is built each time.
     */
    private void showRestTipDialog() {
        needOomTip = false;
        restTipDialog = new RestTipDialog(getThisActivity(), "Ai学习系统发现您已经学习较长时间，请及时休息一下哦~");
        restTipDialog.show();
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it.
     */
    public final void showRestTipIfNeeded() {
        runOnUiThread(this::showRestTipDialog);
    }
}
