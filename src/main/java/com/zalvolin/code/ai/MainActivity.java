/*
 * Hosts three tab pages (home, organisation settings and personal info) under one radio group,
 * sharing a single swipe-to-refresh layout. initData creates the presenter, selects the home tab
 * and requests home data; when that first load comes back with isChecked true, person and
 * organisation data are fetched quietly in the background. Each data callback from the presenter
 * stores its result in a field, pushes it into whichever fragment already exists, and stops the
 * refresh spinner. The organisation and personal tabs open only once their data is cached; until
 * then, a tap sends a request and the selection falls back to the previous tab. Bus messages and
 * reload map the same three states to presenter requests, and the bus subscription is disposed in
 * onDestroy.
 */
package com.zalvolin.code.ai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolin.code.ai.activity.EditPersonalInfoActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.AppUpdateBean;
import com.zalvolin.code.common.bean.HomeInfoBean;
import com.zalvolin.code.common.bean.OrgInfo;
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.bean.RxMsgBean;

import io.reactivex.disposables.Disposable;

import unnamed.AppConfig;
import unnamed.ExitConfirmDialog;
import unnamed.HomeFragment;
import unnamed.MainPresenter;
import unnamed.MineFragment;
import unnamed.MainView;
import unnamed.OrgFragment;
import unnamed.RxBus;

/**
 * @description 主页：首页，设置页，我的
 */
public class MainActivity extends BaseRxActivity<MainPresenter> implements MainView {
    /**
     * Latest home data from loadMainData, replaced on every successful load.
     */
    public HomeInfoBean homeInfo;
    /**
     * Cached person data, null until the first personInfoResp; while it is null, switchMenu
     * requests it instead of opening the personal tab.
     */
    public PersonInfo personInfo;
    /**
     * Cached organisation data, null until the first orgSettingsResp; while it is null, switchMenu
     * requests it instead of opening the organisation tab.
     */
    public OrgInfo orgInfo;
    /**
     * The fragment currently shown; switchFragment compares against it so that selecting the same
     * page twice opens no transaction.
     */
    public Fragment currentFragment;
    public HomeFragment homeFragment;
    public OrgFragment orgFragment;
    public MineFragment mineFragment;
    /**
     * Radio of the page actually on screen. switchMenu re-checks it to undo a tab tap whose data
     * has not loaded yet, and the refresh listener uses it to pick which request to send.
     */
    public RadioButton checkedRadio;
    @BindView(R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mMenuGroup)
    public RadioGroup mMenuGroup;
    @BindView(R.id.mRadioMain)
    public RadioButton mRadioMain;
    @BindView(R.id.mRadioShow)
    public RadioButton mRadioShow;
    @BindView(R.id.mRadioMine)
    public RadioButton mRadioMine;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public Disposable busSubscription;
    /**
     * Time of the last back press in milliseconds. At 0 the difference is far above 2000, so the
     * first press only shows the prompt.
     */
    public long lastBackPressTime = 0L;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Assigned before super.onCreate, so the value is already in place for the base class's
        // creation steps.
        initActivityView = false;
        super.onCreate(bundle);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_mian);
        ButterKnife.bind(this);
    }

    /**
     * Maps a bus message's state to a silent refresh (isChecked false) of the matching data; null
     * messages and any other state are ignored.
     */
    private void onRxMessage(RxMsgBean msg) throws Exception {
        if (msg != null && msg.getState() == RxMsgBean.UPDATE_MAIN) {//刷新主数据
            mPresenter.requestMainData(false);
        } else if (msg != null && msg.getState() == RxMsgBean.UPDATE_SHOW) {//刷新设置数据
            mPresenter.requestOrgSettings(false);
        } else if (msg != null && msg.getState() == RxMsgBean.UPDATE_MINE) {//刷新我的数据
            mPresenter.requestPersonInfo(false);
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initData() {
        // The presenter must exist before any mPresenter call further down in this method.
        setPresenter(new MainPresenter(this));
        mPresenter.init();
        // Pull-to-refresh reloads only the data of the displayed page, chosen by checkedRadio;
        // while checkedRadio is null, no branch matches and nothing is requested.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (checkedRadio == mRadioMain) {
                    mPresenter.requestMainData(false);
                } else if (checkedRadio == mRadioShow) {
                    mPresenter.requestOrgSettings(false);
                } else if (checkedRadio == mRadioMine) {
                    mPresenter.requestPersonInfo(false);
                }
            }
        });
        // Must be assigned before mRadioMain.setChecked(true), because that fires switchMenu, and
        // switchMenu begins a transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        mMenuGroup.setOnCheckedChangeListener((group, checkedId) -> switchMenu(group, checkedId));
        // Checking home goes through the listener above, which creates HomeFragment and sets
        // checkedRadio; later tab reverts depend on checkedRadio being set here.
        mRadioMain.setChecked(true);
        showLoadingCheckReturn();
        // Passing true makes loadMainData also preload person and organisation data once.
        mPresenter.requestMainData(true);
        // Messages posted from other screens reach onRxMessage on this subscription until
        // onDestroy disposes it.
        busSubscription = RxBus.getInstance().subscribe(RxMsgBean.class, bean -> {
            onRxMessage(bean);
        });
        mPresenter.requestAppUpdate();
    }

    /**
     * 切换菜单
     */
    private void switchMenu(RadioGroup group, int checkedId) {
        // The home page needs no cached data, so it is created on first use and reused afterwards.
        if (checkedId == R.id.mRadioMain) {//首页
            if (null == homeFragment) {
                homeFragment = new HomeFragment();
            }
            homeFragment.setRefreshLayout(mSwipeRefreshLayout);
            switchFragment(currentFragment, homeFragment);
            checkedRadio = mRadioMain;
        } else if (checkedId == R.id.mRadioShow) {//机构
            // With no organisation data, request it with isChecked true and re-check the previous
            // radio. orgSettingsResp later checks mRadioShow, which re-enters this method with the
            // data present.
            if (null == orgInfo) {
                showLoadingCheckReturn();
                mPresenter.requestOrgSettings(true);
                // Re-checking fires the listener with the previous id; that fragment is already
                // current, so switchFragment does nothing.
                checkedRadio.setChecked(true);
                return;
            }
            if (null == orgFragment) {
                orgFragment = new OrgFragment();
            }
            orgFragment.setRefreshLayout(mSwipeRefreshLayout);
            orgFragment.setOrgInfo(orgInfo, false);
            switchFragment(currentFragment, orgFragment);
            checkedRadio = mRadioShow;
        } else if (checkedId == R.id.mRadioMine) {//我的
            if (null == personInfo) {
                showLoadingCheckReturn();
                mPresenter.requestPersonInfo(true);
                checkedRadio.setChecked(true);
                return;
            }
            if (null == mineFragment) {
                mineFragment = new MineFragment();
            }
            // Unlike the other pages, no refresh layout is handed to this fragment.
            mineFragment.setPersonInfo(personInfo, false);
            switchFragment(currentFragment, mineFragment);
            checkedRadio = mRadioMine;
        }
    }

    /**
     * 切换Fragment
     */
    public final void switchFragment(Fragment from, Fragment to) {
        // The same instance is a no-op, so re-selecting the current page leaves the transaction
        // field untouched.
        if (from != to) {
            currentFragment = to;
            // Pages are hidden, never removed, so each keeps its view and state; the first visit
            // adds the page to the container, and later visits only show it again.
            fragmentTransaction = fragmentManager.beginTransaction();
            //判断是否已经被添加
            if (!to.isAdded()) {
                //隐藏当前Fragment
                if (from != null) {
                    fragmentTransaction.hide(from);
                }
                //在容器中加载Fragment
                if (to != null) {
                    fragmentTransaction.add(R.id.mContainer, to).commit();
                }
            } else {
                if (from != null) {
                    fragmentTransaction.hide(from);
                }
                //显示Fragment
                if (to != null) {
                    fragmentTransaction.show(to).commit();
                }
            }
        }
    }

    /**
     * isChecked true means the user tapped the personal tab before the data existed, so checking
     * mRadioMine now re-enters switchMenu and opens the page. The data is also stored in
     * AppConfig, where the other screens read it.
     */
    @Override
    public void personInfoResp(PersonInfo studentInfo, boolean isChecked) {//我的数据
        personInfo = studentInfo;
        AppConfig.setPersonInfo(studentInfo);
        hideLoading();
        if (isChecked) {
            mRadioMine.setChecked(true);
        }
        if (null != mineFragment) {
            mineFragment.setPersonInfo(studentInfo, true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty or null student name sends the user to the edit screen after every load,
        // including silent ones.
        if (TextUtils.isEmpty(studentInfo.getStudent_name())) {
            startAct(new Intent(getThisActivity(), EditPersonalInfoActivity.class));
        }
    }

    /**
     * The toast appears only when the user asked for the page, so background loads fail silently.
     */
    @Override
    public void personInfoError(String errorCode, String msg, boolean isChecked) {
        hideLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        if (isChecked) {
            showToastMsg(msg);
        }
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }

    /**
     * Besides filling the organisation page, the new name is pushed to the home page when both the
     * data and the home fragment exist.
     */
    @Override
    public void orgSettingsResp(OrgInfo orgInfo, boolean isChecked) {
        this.orgInfo = orgInfo;
        hideLoading();
        if (isChecked) {
            mRadioShow.setChecked(true);
        }
        if (null != orgFragment) {
            orgFragment.setOrgInfo(orgInfo, true);
        }
        if (null != this.orgInfo && null != homeFragment) {
            homeFragment.setOrgName(this.orgInfo.getOrg_name());
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void orgSettingsError(String errorCode, String msg, boolean isChecked) {
        hideLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        if (isChecked)
            showToastMsg(msg);
    }

    /**
     * A prompt appears only when update_type equals 1; a null bean or any other value is ignored.
     */
    @Override
    public void appUpdateResp(AppUpdateBean appUpdateBean) {
        if (appUpdateBean != null && appUpdateBean.getUpdate_type() == 1) {
            showUpgradeConfirm(appUpdateBean);
        }
    }

    @Override
    public void appUpdateError(String code, String msg) {

    }

    /**
     * Confirm hands the bean to the presenter to download; cancel does nothing, and touching
     * outside does not close the dialog.
     */
    public final void showUpgradeConfirm(final AppUpdateBean appUpdateBean) {
        ExitConfirmDialog confirmDialog = new ExitConfirmDialog(getThisActivity(),
                R.style.dialog, "发现新版本，是否进行升级");
        confirmDialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
            @Override
            public void onConfirm() {
                mPresenter.downloadApk(appUpdateBean);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        confirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * Unlike the other error callbacks, this one always shows the message.
     */
    @Override
    public void mainDataError(String errorCode, String msg) {
        hideLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        showToastMsg(msg);
    }

    /**
     * isChecked is true only for the request made in initData, so the other two pages are
     * preloaded once; every refresh path passes false.
     */
    @Override
    public void loadMainData(HomeInfoBean homeInfoBean, boolean isChecked) {
        hideLoading();
        this.homeInfo = homeInfoBean;
        if (null != homeFragment) {
            homeFragment.setHomeInfo(homeInfoBean);
        }
        if (isChecked) {
            /*隐形加载其他两个页面*/
            mPresenter.requestPersonInfo(false);
            mPresenter.requestOrgSettings(false);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /*刷新数据*/
    public void reload(int state) {
        if (state == RxMsgBean.UPDATE_MAIN) {
            showLoadingCheckReturn();
            mPresenter.requestMainData(false);
        } else if (state == RxMsgBean.UPDATE_SHOW) {
            showLoadingCheckReturn();
            mPresenter.requestOrgSettings(false);
        } else if (state == RxMsgBean.UPDATE_MINE) {
            showLoadingCheckReturn();
            mPresenter.requestPersonInfo(false);
        }
    }

    /**
     * Two presses within 2000 ms exit. For example, a press at 10000 stores the time and toasts; a
     * press at 11500 (difference 1500) finishes; a press at 12500 instead (difference 2500) starts
     * the count again.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime < 2000) {
            finish();
        } else {
            lastBackPressTime = currentTime;
            showToastMsg("再按一次退出程序");
        }
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so that bus messages stop reaching this activity's
        // presenter.
        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
            busSubscription = null;
        }
        super.onDestroy();
    }
}
