/*
 * Shows the signed-in student's profile and sends each edit to the presenter: nickname, gender,
 * birthday and avatar. The profile comes in as the "personInfo" extra and fills the views once. A
 * new avatar goes through several activity results in turn: a picker dialog opens the camera
 * (0x11) or the album (0x10), the image is then cropped (0x12), and the cropped file is uploaded
 * and its URL handed to the presenter. photoFile and cropFile carry state between these steps, so
 * they are saved and restored with the instance state. Each successful edit posts UPDATE_MINE on
 * the RxBus.
 */
package com.zalvolin.code.ai.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.PersonInfo;
import com.zalvolin.code.common.bean.RxMsgBean;

import java.io.File;

import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.BirthdayPickerDialog;
import unnamed.ExitConfirmDialog;
import unnamed.FileUtils2;
import unnamed.GenderPickerDialog;
import com.bumptech.glide.Glide;
import unnamed.MyDataPresenter;
import unnamed.MyDataView;
import unnamed.PhotoPickerDialog;
import unnamed.RxBus;
import unnamed.UploadUtils;

public class MyDataActivity extends BaseRxActivity<MyDataPresenter> implements MyDataView {
    @BindView(R.id.mTvAccount)
    public TextView mTvAccount;
    @BindView(R.id.mTvName)
    public TextView mTvName;
    @BindView(R.id.ivHead)
    public ImageView ivHead;
    @BindView(R.id.mTvBirthday)
    public TextView mTvBirthday;
    @BindView(R.id.mTvSex)
    public TextView mTvSex;
    /**
     * Camera output file, created in takePhoto and read back when the 0x11 result arrives,
     * possibly after onCreate has restored it.
     */
    public File photoFile;
    /**
     * Crop output file, created in cropImage and both displayed and uploaded when the 0x12 result
     * arrives.
     */
    public File cropFile;
    public String photoFileName;
    public String cropFileName;
    public Uri photoUri;
    /**
     * imageDir and imageDirPath must name the same directory, because takePhoto creates imageDir
     * but builds file paths from imageDirPath.
     */
    public File imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/VMA/img/");
    public String imageDirPath = Environment.getExternalStorageDirectory().getPath() + "/VMA/img/";
    public PersonInfo personInfo;

    /**
     * Pads month and day to two digits but leaves the year as is, so (2015, 3, 7) becomes
     * "2015-03-07". The month is written exactly as the listener passes it, with no offset added.
     */
    private void setTvBirthday(int year, int month, int dayOfMonth) {
        String y = year + "";
        String m = month + "";
        String d = dayOfMonth + "";
        if (month < 10) {
            m = "0" + month;
        }
        if (dayOfMonth < 10) {
            d = "0" + dayOfMonth;
        }
        mTvBirthday.setText(y +
                "-" + m +
                "-" + d);

        // The date is parsed back from the label text with the same pattern it was written in, so
        // the presenter receives exactly the date shown.
        mPresenter.updateBirthday(AppInitializer.parseDate(mTvBirthday.getText().toString(), "yyyy-MM-dd"));
    }

    @Override
    public void initViews() {
        // The layout must be set before binding, because the binding looks up the views inside the
        // inflated layout.
        setContentView(R.layout.activity_mydata);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        personInfo = (PersonInfo) getIntent().getSerializableExtra("personInfo");
        if (personInfo != null) {
            Glide.with(getThisActivity()).load(personInfo.getStudent_portrait()).placeholder(R.drawable.default_head).circleCrop().into(ivHead);
            mTvName.setText(personInfo.getStudent_name());
            mTvAccount.setText(personInfo.getPhone());

            // Gender code 1 means boy and 2 means girl, the same codes setTvSex sends. Any other
            // value shows an error text asking the user to contact an administrator.
            if (personInfo.getGender() == 1) {
                mTvSex.setText("男孩");
            } else if (personInfo.getGender() == 2) {
                mTvSex.setText("女孩");
            } else {
                mTvSex.setText("数据异常，请联系管理员");
            }
            // Uses the same "yyyy-MM-dd" pattern that setTvBirthday writes and parses.
            mTvBirthday.setText(AppInitializer.formatDate(personInfo.getStudent_birthday(), "yyyy-MM-dd"));
        }
    }


    /**
     * 拍照
     */
    public final void takePhoto() {
        // Makes sure the image directory exists before the camera app is asked to write a file
        // into it.
        FileUtils2.ensureDir(new File(AppConfig.ROOT_PATH + "/VMA/img/"));
        if (!imageDir.exists())
            imageDir.mkdirs();
        // A millisecond timestamp name gives each capture its own file, so an earlier photo is not
        // overwritten.
        photoFileName = System.currentTimeMillis() + ".jpg";
        photoFile = new File(imageDirPath + "/" + photoFileName);
        Intent intentTakePhoto = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, FileUtils2.getFileProviderAuthority(this), photoFile);
            intentTakePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentTakePhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        intentTakePhoto.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The result comes back to onActivityResult under 0x11, which starts the crop.
        startActivityForResult(intentTakePhoto, 0x11);
    }


    /**
     * 裁剪图像
     *
     * @param uri     要裁剪的原图Uri
     * @param isPhoto 是否拍照
     */
    public final void cropImage(Uri uri, boolean isPhoto) {
        // Each crop also gets a new timestamped file, and the 0x12 result reads it from cropFile.
        cropFileName = System.currentTimeMillis() + ".jpg";
        cropFile = new File(imageDirPath + "/" + cropFileName);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant is needed only for the FileProvider URI of a camera photo. Album URIs
            // come from the media store.
            if (isPhoto) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // These extras ask the system crop activity for a square 1:1 selection, scaled to 150×150
        // and written to cropFile instead of being returned as a bitmap.
        intent.putExtra("circleCrop", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        // Handled under 0x12, which previews and uploads cropFile.
        startActivityForResult(intent, 0x12);

    }

    public final void showBirthdayPicker() {
        BirthdayPickerDialog dlg = new BirthdayPickerDialog(getThisActivity());
        // The chosen date goes to setTvBirthday, which updates the label and the presenter.
        dlg.setOnDateSetListener((year, month, dayOfMonth) -> {
            setTvBirthday(year, month, dayOfMonth);
        });
        dlg.show();
    }

    public final void showGenderPicker() {
        GenderPickerDialog dlg = new GenderPickerDialog(getThisActivity());
        // A transparent window background means only the dialog's own layout is drawn.
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setOnGenderSelectedListener(gender -> {
            setTvSex(gender);
        });
        dlg.show();
    }

    /**
     * "boy" maps to code 1. Any other string maps to code 2.
     */
    private void setTvSex(String gender) {
        if (gender.equals("boy")) {
            mTvSex.setText("男孩");
            mPresenter.updateGender(1);
        } else {
            mTvSex.setText("女孩");
            mPresenter.updateGender(2);
        }
    }

    /**
     * Album picks come back as 0x10 and camera shots as 0x11. Both then lead to the crop step.
     */
    public final void showAvatarPicker() {
        PhotoPickerDialog dlg = new PhotoPickerDialog(this);

        dlg.setOnPickListener(new PhotoPickerDialog.Listener() {
            @Override
            public void onAlbumClick() {
                openAlbum();
            }

            @Override
            public void onCameraClick() {
                takePhoto();
            }
        });
        dlg.show();
    }

    /**
     * Shows loading, then uploads the file. On success the local file is deleted and the server's
     * relative path, prefixed with AppConfig.baseUrl, is sent to the presenter as the new avatar
     * URL. A null path skips that update.
     */
    public final void uploadAvatar(String name, String filePath) {
        showLoadingCheckReturn();
        UploadUtils.upload(name, filePath, new UploadUtils.UploadCallback() {
            @Override
            public void onSuccess(String relativePath) {
                hideAppLoading();
                // The local crop is deleted only after a successful upload. On failure the file
                // stays.
                FileUtils2.deleteFile(new File(filePath));
                if (relativePath != null) {
                    mPresenter.updateAvatar(AppConfig.baseUrl + relativePath);
                }
            }

            @Override
            public void onFail() {
                hideLoading();
                showToastMsg("上传失败，请重试");
            }
        });
    }

    @Override
    public void editResp(String code, int errCode) {
        // Any successful edit posts UPDATE_MINE so that listeners on the bus can refresh their
        // profile data.
        RxBus.getInstance().post(new RxMsgBean(RxMsgBean.UPDATE_MINE));
    }

    @Override
    public void editError(String code, String msg) {
    }

    /**
     * Request code 10 for the nickname editor. It is distinct from 0x10 (16), 0x11 (17) and 0x12
     * (18).
     */
    public static final int EditName = 10;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so an abandoned photo or crop changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EditName://修改我的昵称
                    // The new name comes back under the same "EditName" key that sends the current
                    // name out.
                    String name = data.getStringExtra("EditName");//获取data中的携带的数据
                    mTvName.setText(name);
                    mPresenter.updateNickName(name);
                    break;
                case 0x11: {//拍照
                    //裁剪图片
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The photo URI is rebuilt with the same scheme that takePhoto chose for
                        // this SDK level, because the crop app needs access to the file.
                        cropImage(FileProvider.getUriForFile(this, FileUtils2.getFileProviderAuthority(this), photoFile), true);
                    } else {
                        cropImage(Uri.fromFile(photoFile), true);

                    }
                    // The raw photo is previewed while the crop is running. The cropped image
                    // replaces it when the 0x12 result arrives.
                    Glide.with(this).load(photoFile.getAbsoluteFile()).into(ivHead);
                    break;
                }
                case 0x12: {//截图回调
                    Glide.with(this).load(cropFile.getAbsoluteFile()).circleCrop().into(ivHead);
                    // Upload starts only after the cropped image has been previewed.
                    uploadAvatar(cropFile.getName(), cropFile.getPath());
                    break;
                }
                case 0x10: {//相册选取
                    // The album returns a content URI in the result data. isPhoto is false, so no
                    // read grant is added.
                    cropImage(data.getData(), false);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Album picks use the base class's startActForResult, while the camera and crop use
        // startActivityForResult. All of them arrive in onActivityResult.
        startActForResult(intent, 0x10);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }

    @OnClick
    public void onViewClick(View view) {
        // Every clickable row and button is routed here by the binding class and told apart by
        // view id.
        switch (view.getId()) {
            case R.id.mBtnBack:
                finish();
                break;
            case R.id.mItemHead:
                showAvatarPicker();
                break;
            case R.id.mItemNickName:
                // The editor gets the current name and returns the new one under request code
                // EditName.
                Intent intent = new Intent(getThisActivity(), EditNameActivity.class);
                intent.putExtra("EditName", personInfo.getStudent_name());//从当前页面传出数据
                startActivityForResult(intent, EditName);//第二个参数为请求码
                break;
            case R.id.mItemSex:
                showGenderPicker();
                break;
            case R.id.mItemBirthday:
                showBirthdayPicker();
                break;
            case R.id.mBtnExit:
                // Confirming posts LOGOUT on the RxBus. Cancelling does nothing.
                ExitConfirmDialog exitDialog = new ExitConfirmDialog(getThisActivity(), R.style.dialog, "确认退出登录吗");
                exitDialog.setListener(new ExitConfirmDialog.ExitConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        RxBus.getInstance().post(new RxMsgBean(RxMsgBean.LOGOUT));
                    }
                });
                exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                exitDialog.show();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setInitActivityView(false);
        super.onCreate(savedInstanceState);
        // The presenter is set after super.onCreate and before any edit can reach mPresenter.
        setPresenter(new MyDataPresenter(this));
        // The camera and crop apps may outlive this process; their result needs the files back.
        if (savedInstanceState != null) {
            // These restore the files saved in onSaveInstanceState, using the same keys.
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            cropFile = (File) savedInstanceState.getSerializable("cropFile");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both files are saved so that pending camera or crop results can still find them after
        // the activity is recreated.
        outState.putSerializable("photoFile", photoFile);
        outState.putSerializable("cropFile", cropFile);
    }
}
