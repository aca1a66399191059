/*
 * Lets the user edit their profile (avatar, gender, birth date, name and nickname) and sends the
 * result through EditProfilePresenter. The starting profile comes from the "loginRsp" intent extra
 * or, if that is absent, from the presenter's loginRsp callback. Either way it reaches
 * fillUserInfo, which then prefers a stored LitePal row for the saved account. Picker callbacks
 * keep the birthYear, birthMonth, birthDay, gender and headUrl fields current, and submitUserInfo
 * packs them into an EditUserInfoDTO. onDataReady uses the presenter and views that initData sets
 * up, so initData has to run first.
 */
package com.zalvolin.code.scratch.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.EditUserInfoDTO;
import com.zalvolin.code.common.bean.HeadBean;
import com.zalvolin.code.common.bean.LoginRspBean;
import com.zalvolin.code.common.tools.CenterTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

import unnamed.AvatarPickerDialog;
import unnamed.EditProfilePresenter;
import unnamed.GenderPickerDialog;
import unnamed.ProfileView;
import unnamed.SpUtils;
import unnamed.ToastUtils;
import unnamed.WheelPickerDialog;

/**
 * 编辑个人信息
 */
public class EditProfileActivity extends BaseRxActivity<EditProfilePresenter> implements ProfileView {
    public RoundedImageView headImage;
    public TextView genderText, ageText;
    public CenterTextView yearText, monthText, dayText;
    public EditText nickEdit, nameEdit;
    /**
     * One HeadBean per fixed avatar URL. It is filled in initData and handed to the avatar picker
     * dialog.
     */
    public List<HeadBean> headList = new ArrayList<>();
    /**
     * Entries look like "2000年". The picker hands the chosen entry back to setYear, which strips
     * the last character to get the number.
     */
    public List<String> yearList = new ArrayList<>();
    public List<String> monthList = new ArrayList<>();
    public List<String> dayList = new ArrayList<>();
    public Drawable boyDrawable, girlDrawable, arrowDrawable;
    /**
     * birthMonth is zero-based like Calendar.MONTH. gender is 1 for boy and 2 for girl, with 2 as
     * the default. minYear is the first year the year picker offers, and currentYear is set in
     * fillUserInfo.
     */
    public int birthYear, birthMonth, birthDay, minYear = 2000, gender = 2, currentYear;
    public Calendar calendar;
    /**
     * Stays null until an avatar is chosen in the picker. Whatever it holds at save time goes into
     * the DTO.
     */
    public String headUrl;
    public String userAccount;
    /**
     * Read from the intent in onDataReady. When true, the back arrow is hidden and the back key is
     * swallowed.
     */
    public boolean isFirst = false;
    public LoginRspBean currentUser;
    public LoginRspBean passedLoginRsp;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_edit_profile);
    }

    @Override
    public void initData() {
        setPresenter(new EditProfilePresenter(this));
        // May be null. onDataReady then asks the presenter for the login info instead.
        passedLoginRsp = (LoginRspBean) getIntent().getSerializableExtra("loginRsp");
        String[] headUrls = {
                "https://cdn.example/FgHCJjqfihz8PqSuNua__bvIrM8c",
                "https://cdn.example/FpJsFIVtGOugt3iwe3ZIDnZVinHS",
                "https://cdn.example/FryBjP2EIRY59-DTzKVwcO5YssXq",
                "https://cdn.example/FndYjo8ORnZaJtUHVrYZjFH7Rc4p",
                "https://cdn.example/Fht8D9Gv4Wd7vj8o5fbP9tyzZkE1",
                "https://cdn.example/FnK5xHk-dRD43j23SA1-r8qU7pvv",
                "https://cdn.example/FlDtPRdWZU-1-Sb5I2tQZ-02ZUhL",
                "https://cdn.example/Fsq3xiTwI4oZNghMFhnrwZEUoIqt"};
        for (String url : headUrls) {
            HeadBean headBean = new HeadBean();
            headBean.setUrl(url);
            headList.add(headBean);
        }

        headImage = findViewById(R.id.ivHead);
        genderText = findViewById(R.id.tvGender);
        yearText = findViewById(R.id.tvYear);
        monthText = findViewById(R.id.tvMonth);
        dayText = findViewById(R.id.tvDay);
        ageText = findViewById(R.id.tvAge);
        nickEdit = findViewById(R.id.etNickName);
        nameEdit = findViewById(R.id.etName);
        findViewById(R.id.ivEditHead).setOnClickListener(this::showHeadPicker);
        findViewById(R.id.ivBack).setOnClickListener(this::clickBack);
        genderText.setOnClickListener(this::showGenderPicker);
        yearText.setOnClickListener(this::showYearPicker);
        monthText.setOnClickListener(this::showMonthPicker);
        dayText.setOnClickListener(this::showDayPicker);
        findViewById(R.id.btnSave).setOnClickListener(this::clickSave);
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {
        // Read here rather than in initData. onKeyDown and the back arrow both depend on it from
        // this point on.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        if (isFirst) {
            // 第一次填写个人信息不能退出
            findViewById(R.id.ivBack).setVisibility(View.INVISIBLE);
        }
        // Both branches end in fillUserInfo, either directly or through the loginRsp callback.
        if (passedLoginRsp == null) {
            mPresenter.getLoginInfo();
        } else {
            currentUser = passedLoginRsp;
            fillUserInfo();
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isImmersive() {
        return true;
    }

    @Override
    public void loginRsp(LoginRspBean rsp) {
        // A null response is ignored, so the form keeps its layout defaults.
        if (rsp != null) {
            currentUser = rsp;
            fillUserInfo();
        }
    }

    @Override
    public void loginError(String res, String msg) {
        // Without the profile the form has nothing to show or save.
        ToastUtils.show(getThisActivity(), "获取信息失败");
        exitPage();
    }

    @Override
    public void saveUserInfoRsp(LoginRspBean rsp) {
        hideAppLoading();
        if (rsp != null) {
            // The new mac key is persisted before the page closes. A null response leaves the user
            // on the page.
            SpUtils.putString("macKey", rsp.getMac_key());
            exitPage();
        }
    }

    @Override
    public void saveUserInfoError(String res, String msg) {
        ToastUtils.show(getThisActivity(), "保存信息失败");
        // Only the loading indicator is removed. The form keeps its values so the user can press
        // save again.
        hideAppLoading();
    }

    /**
     * Looks up the stored account name and queries LitePal for rows with that account. The first
     * match replaces currentUser; with an empty account or no rows, currentUser stays as it was.
     */
    public final void loadLocalUser() {
        userAccount = SpUtils.getString("user_account");
        if (!TextUtils.isEmpty(userAccount)) {
            List<LoginRspBean> loginRspBeans = LitePal.where("user_account = ?", userAccount).find(LoginRspBean.class);
            if (loginRspBeans.size() > 0) {
                currentUser = loginRspBeans.get(0);
            }
        }
    }

    /**
     * Renders currentUser into the form. It first lets a local record override the user, then
     * fills the picker lists and derives the birth fields from the stored birthday millis.
     */
    public final void fillUserInfo() {
        loadLocalUser();
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Runs from minYear up to the current year inclusive, so there are currentYear - minYear +
        // 1 entries.
        for (int i = 0; i < (currentYear - minYear + 1); i++) {
            yearList.add((minYear + i) + "年");
        }
        for (int i = 1; i < 13; i++) {
            monthList.add(i + "月");
        }


        Glide.with(getThisActivity()).load(currentUser.getStudent_portrait()).placeholder(R.drawable.zhangyu).into(headImage);
        boyDrawable = getResources().getDrawable(R.drawable.boy);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable = getResources().getDrawable(R.drawable.girl);
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
        arrowDrawable = getResources().getDrawable(R.drawable.down);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        calendar = Calendar.getInstance();
        // Fallback birthday in epoch millis. It is used when the stored value is null or 0.
        Long defaultBirthday = Long.parseLong("1136044801000");

        Long studentBirthday = defaultBirthday;
        if (currentUser.getStudent_birthday() != null && currentUser.getStudent_birthday() != 0) {
            studentBirthday = currentUser.getStudent_birthday();
        }


        calendar.setTime(new Date(studentBirthday));
        birthYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so the month label below adds 1.
        birthMonth = calendar.get(Calendar.MONTH);
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Age is only the difference in calendar years; birthday month and day are ignored.
        ageText.setText((currentYear - calendar.get(Calendar.YEAR)) + "岁");
        yearText.setText(birthYear + "年");
        monthText.setText((birthMonth + 1) + "月");
        dayText.setText(birthDay + "日");
        gender = currentUser.getStudent_sex();
        // A stored 0 is treated as girl, so the gender label never shows an unset state.
        if (gender == 0) {
            gender = 2;
        }
        if (gender == 1) {
            genderText.setText("男孩");
            genderText.setCompoundDrawables(boyDrawable, null, arrowDrawable, null);
        } else {
            genderText.setText("女孩");
            genderText.setCompoundDrawables(girlDrawable, null, arrowDrawable, null);
        }
        nameEdit.setText(currentUser.getStudent_name());
        nickEdit.setText(currentUser.getStudent_nick());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFirst) { // 第一次填写个人信息不能退出
                exitPage();
                return true;
            }
            // The back key is consumed in both cases. On first fill it does nothing, so the page
            // cannot be left.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void exitPage() {
        finish();
    }

    private void showHeadPicker(View v) {
        AvatarPickerDialog dialog = new AvatarPickerDialog(getThisActivity(), headList);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnSelectListener(s -> {
            loadHead(s);
        });
        dialog.show();
    }

    /**
     * Rebuilds the day list for the currently chosen year and month. clear() drops today's fields,
     * so Calendar is not left holding a day such as 31 in a shorter month. The maximum is then
     * taken for that month, e.g. February of a leap year gives 29 entries.
     */
    private void showDayPicker(View v) {
        dayList.clear();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, birthYear);
        c.set(Calendar.MONTH, birthMonth);
        int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 1; i < daysInMonth + 1; i++) {
            dayList.add(i + "日");
        }

        WheelPickerDialog dialog = new WheelPickerDialog(getThisActivity(), dayList);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnSelectListener(s -> {
            setDay(s);
        });
        dialog.show();
    }

    private void showYearPicker(View v) {
        WheelPickerDialog dialog = new WheelPickerDialog(getThisActivity(), yearList);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnSelectListener(s -> {
            setYear(s);
        });
        dialog.show();
    }

    private void showMonthPicker(View v) {
        WheelPickerDialog dialog = new WheelPickerDialog(getThisActivity(), monthList);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnSelectListener(s -> {
            setMonth(s);
        });
        dialog.show();
    }

    private void showGenderPicker(View v) {
        GenderPickerDialog dialog = new GenderPickerDialog(getThisActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnGenderSelectedListener(s -> {
            setGender(s);
        });
        dialog.show();
    }


    private void loadHead(String url) {
        Glide.with(getThisActivity()).load(url).placeholder(R.drawable.default_head).into(headImage);
        headUrl = url;
    }

    private void setDay(String s) {
        dayText.setText(s);
        // Drops the trailing "日" from the picker text, e.g. "15日" parses to 15.
        birthDay = Integer.parseInt(s.substring(0, s.length() - 1));
    }

    private void setYear(String s) {
        yearText.setText(s);
        // Age is recomputed from the new year. Month and day stay as they were.
        birthYear = Integer.parseInt(s.substring(0, s.length() - 1));
        ageText.setText((currentYear - birthYear) + "岁");
    }

    private void setMonth(String s) {
        monthText.setText(s);
        // "3月" gives 3, stored as 2 to match Calendar. The day resets to 1 so an old day like 31
        // cannot outlast a switch to a shorter month.
        birthMonth = Integer.parseInt(s.substring(0, s.length() - 1)) - 1;
        dayText.setText("1日");
        birthDay = 1;
    }

    private void setGender(String s) {
        // The dialog reports "boy" for a boy. Any other value is handled as girl.
        if (s.equals("boy")) {
            genderText.setText("男孩");
            genderText.setCompoundDrawables(boyDrawable, null, arrowDrawable, null);
            gender = 1;
        } else {
            genderText.setText("女孩");
            genderText.setCompoundDrawables(girlDrawable, null, arrowDrawable, null);
            gender = 2;
        }
    }

    private void clickBack(View v) {
        finish();
    }


    private void clickSave(View v) {
        // Only emptiness is checked here. Whitespace-only text counts as filled.
        if (nickEdit.getText().length() > 0 && nameEdit.getText().length() > 0) {
            submitUserInfo();
        } else {
            ToastUtils.show(getThisActivity(), "昵称和姓名不能为空");
        }
    }

    public final void submitUserInfo() {
        // Names longer than six characters are rejected before the loading indicator appears.
        if (nameEdit.getText().length() > 6) {
            ToastUtils.show(getThisActivity(), "姓名最长为6位");
            return;
        }
        showLoadingCheckReturn();
        // calendar is still null when fillUserInfo never ran.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Only the date fields change here. The time of day from the earlier setTime, or from
        // getInstance, stays in the millis that are sent.
        calendar.set(birthYear, birthMonth, birthDay);
        EditUserInfoDTO dto = new EditUserInfoDTO(headUrl, calendar.getTimeInMillis(), nameEdit.getText().toString(), nickEdit.getText().toString(), gender);
        // The outcome comes back through saveUserInfoRsp or saveUserInfoError.
        mPresenter.saveUserInfo(dto);
    }
}
