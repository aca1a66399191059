/*
 * Walks the profile flows of the ai app against the test server: the forced first-profile form,
 * the my-data screen with its per-item edits, and logging out. Photo flows are played by answering
 * each started intent through answer(). That helper writes PHOTO into the file the screen asked
 * for and delivers RESULT_OK, so a pick or capture leads to a crop request and then to an upload.
 * Checks read the server's user JSON and its uploads map, so each save is shown on the server side
 * as well as on screen.
 */
package com.zalvolin.code;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.zalvolin.code.ai.MainActivity;
import com.zalvolin.code.ai.activity.EditNameActivity;
import com.zalvolin.code.ai.activity.EditPersonalInfoActivity;
import com.zalvolin.code.ai.activity.MyDataActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.scratch.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.BirthdayPickerDialog;
import unnamed.SpUtils;

/** The student's profile: the first profile form, my data with its edit-name screen, and logging out. */
public class AiProfileTest extends ScreenTest {
    /**
     * Fixed content written as every camera or crop result; assertUploadedAvatar compares the
     * stored upload with it byte for byte.
     */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};

    private static View dialog() {
        return latestDialog().getWindow().getDecorView();
    }

    /** The system app a screen started for a result answers it, having written the file it was asked for. */
    private static void answer(Activity screen, Intent request, File written, Intent result) throws Exception {
        if (written != null) {
            // The target folder may not exist yet, so it is created before the file is written.
            written.getParentFile().mkdirs();
            Files.write(written.toPath(), PHOTO);
        }
        // Robolectric looks up the request code the screen used when it started this intent and
        // delivers RESULT_OK to onActivityResult with it.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        TestEnv.idle();
    }

    private static void pickDate(int year, int month, int day) {
        BirthdayPickerDialog picker = (BirthdayPickerDialog) latestDialog();
        // The helper takes months from 1 while the picker counts from 0: pickDate(2016, 5, 9) sets
        // (2016, 4, 9) and shows 2016-05-09.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
    }

    /** The avatar the server keeps is the one uploaded. */
    private void assertUploadedAvatar() {
        String portrait = Backend.str(user(), "student_portrait");
        assertTrue(portrait.startsWith(server.baseUrl() + "uploads/"));
        // The portrait URL minus the server base is the key of the stored upload, so base plus
        // uploads/x.jpg gives the key uploads/x.jpg.
        assertArrayEquals(PHOTO, server.uploads.get(portrait.substring(server.baseUrl().length())));
    }

    @Test
    public void theFirstProfileIsSavedInOneCallAndShownOnTheMineTab() throws Exception {
        user().addProperty("student_name", "");
        MainActivity main = open(MainActivity.class, null);
        // The form is opened with the very intent the hub started, so its extras match the real
        // flow.
        EditPersonalInfoActivity first = open(EditPersonalInfoActivity.class, next(main, EditPersonalInfoActivity.class));
        View form = first.getWindow().getDecorView();

        click(form, R.id.mIvHead);
        // The second choice is the album, whose answer is a content Uri, so no file is written for
        // it.
        click(dialog(), R.id.tvPickSecond);
        Intent album = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        answer(first, album, null, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(first).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(150, crop.getIntExtra("outputX", 0));
        answer(first, crop, first.cropFile, new Intent());
        // The crop file is removed once its upload has finished.
        assertFalse(first.cropFile.exists());

        ((EditText) form.findViewById(R.id.mEditName)).setText(" 小红 ");
        click(form, R.id.mTvBirthday);
        pickDate(2016, 5, 9);
        assertEquals("2016-05-09", text(form, R.id.mTvBirthday));
        ((RadioButton) form.findViewById(R.id.mRadioGirl)).setChecked(true);
        click(form, R.id.mBtnOk);

        assertEquals("小红", Backend.str(user(), "student_name"));
        assertEquals(2, user().get("gender").getAsInt());
        // The birthday is stored as the long that parseDate gives for the picked day.
        assertEquals(AppInitializer.parseDate("2016-05-09", "yyyy-MM-dd"), user().get("student_birthday").getAsLong());
        assertUploadedAvatar();
        assertTrue(first.isFinishing());
        main.mRadioMine.performClick();
        TestEnv.idle();
        assertEquals("小红", text(main.mineFragment.getView(), R.id.tvMineName));
        assertTrue(text(main.mineFragment.getView(), R.id.tvMineInfo).startsWith("女孩  2016-05-09"));
    }

    @Test
    public void theFirstProfileNeedsANameAndABirthdayAndCannotBeLeftByBack() {
        user().addProperty("student_name", "");
        EditPersonalInfoActivity first = open(EditPersonalInfoActivity.class, null);
        View form = first.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.mEditName)).setText("  ");
        click(form, R.id.mBtnOk);
        assertEquals("请输入宝贝名字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.mEditName)).setText("小红");
        click(form, R.id.mBtnOk);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        // Back does nothing on the first profile, and nothing has reached the server.
        first.onBackPressed();
        assertFalse(first.isFinishing());
        assertEquals("", Backend.str(user(), "student_name"));
    }

    @Test
    public void thePhotoAndItsCropStillArriveWhenTheFormWasRecreatedMeanwhile() throws Exception {
        // start returns the controller, which recreate needs.
        ActivityController<EditPersonalInfoActivity> form = start(EditPersonalInfoActivity.class, null);
        click(form.get().getWindow().getDecorView(), R.id.mIvHead);
        click(dialog(), R.id.tvPickFirst);
        Intent camera = shadowOf(form.get()).getNextStartedActivity();
        // The files are read before each recreate, and the new instance must still finish the flow
        // with them, as the matching crop data and the final portrait URL show.
        File photo = form.get().photoFile;
        form.recreate();
        answer(form.get(), camera, photo, new Intent());
        Intent crop = shadowOf(form.get()).getNextStartedActivity();
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        File cropped = form.get().cropFile;
        form.recreate();
        answer(form.get(), crop, cropped, new Intent());
        assertTrue(form.get().portraitUrl.startsWith(server.baseUrl() + "uploads/"));
    }

    @Test
    public void myDataSavesEachItemAtOnceAndTheMainScreenReloads() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.mRadioMine.performClick();
        TestEnv.idle();
        click(main.mineFragment.getView(), R.id.tvMyData);
        MyDataActivity data = open(MyDataActivity.class, next(main, MyDataActivity.class));
        assertEquals("13800000001", data.mTvAccount.getText().toString());
        assertEquals("2015-03-07", data.mTvBirthday.getText().toString());
        View page = data.getWindow().getDecorView();

        click(page, R.id.mItemNickName);
        Intent toName = next(data, EditNameActivity.class);
        EditNameActivity name = open(EditNameActivity.class, toName);
        // The edit screen is prefilled with the current name from its extra.
        assertEquals("小明", text(name.getWindow().getDecorView(), R.id.mEtName));
        name.nameInput.setText(" 小刚 ");
        click(name.getWindow().getDecorView(), R.id.mBtnOk);
        assertTrue(name.isFinishing());
        // The edit screen's own result intent is handed back to my data, which then shows and
        // saves the trimmed name.
        answer(data, toName, null, shadowOf(name).getResultIntent());
        assertEquals("小刚", data.mTvName.getText().toString());
        assertEquals("小刚", Backend.str(user(), "student_name"));

        click(page, R.id.mItemSex);
        // In the gender dialog the second choice is girl, which is saved as gender 2.
        click(dialog(), R.id.tvPickSecond);
        assertEquals("女孩", data.mTvSex.getText().toString());
        assertEquals(2, user().get("gender").getAsInt());

        click(page, R.id.mItemBirthday);
        pickDate(2014, 1, 2);
        assertEquals("2014-01-02", data.mTvBirthday.getText().toString());
        assertEquals(AppInitializer.parseDate("2014-01-02", "yyyy-MM-dd"), user().get("student_birthday").getAsLong());

        click(page, R.id.mItemHead);
        click(dialog(), R.id.tvPickFirst);
        Intent camera = shadowOf(data).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        answer(data, camera, data.photoFile, new Intent());
        Intent crop = shadowOf(data).getNextStartedActivity();
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        answer(data, crop, data.cropFile, new Intent());
        assertUploadedAvatar();

        // The hub's profile and its mine tab take the new name without any manual reload.
        assertEquals("小刚", main.personInfo.getStudent_name());
        assertEquals("小刚", text(main.mineFragment.getView(), R.id.tvMineName));
    }

    @Test
    public void editNameRefusesAnEmptyNameAndAFailedUploadSaysSo() throws Exception {
        EditNameActivity name = open(EditNameActivity.class, new Intent().putExtra("EditName", "小明"));
        // The clear button empties the field, so confirming is refused with a toast.
        click(name.getWindow().getDecorView(), R.id.mBtnClear);
        click(name.getWindow().getDecorView(), R.id.mBtnOk);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        MyDataActivity data = open(MyDataActivity.class, null);
        // Uploading a file that does not exist under ROOT_PATH fails with a toast and leaves the
        // server's portrait unchanged.
        data.uploadAvatar("gone.jpg", new File(AppConfig.ROOT_PATH, "gone.jpg").getPath());
        TestEnv.idle();
        assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("", Backend.str(user(), "student_portrait"));
    }

    @Test
    public void logoutAsksFirstThenReturnsToLogin() {
        MainActivity main = open(MainActivity.class, null);
        MyDataActivity data = open(MyDataActivity.class, new Intent().putExtra("personInfo", main.personInfo));
        View page = data.getWindow().getDecorView();
        click(page, R.id.mBtnExit);
        assertEquals("确认退出登录吗", text(dialog(), R.id.tvTipMessage));
        click(dialog(), R.id.btnTipCancel);
        // Cancelling keeps the stored login key and starts nothing.
        assertEquals("tk-demo-student", SpUtils.getString(AppConfig.KEY_MAC_KEY));
        assertNull(shadowOf(main).getNextStartedActivity());

        click(page, R.id.mBtnExit);
        click(dialog(), R.id.btnTipConfirm);
        // Confirming makes the hub open login, clears the stored key and finishes both screens.
        next(main, LoginActivity.class);
        assertEquals("", SpUtils.getString(AppConfig.KEY_MAC_KEY));
        assertTrue(main.isFinishing());
        assertTrue(data.isFinishing());
    }
}
