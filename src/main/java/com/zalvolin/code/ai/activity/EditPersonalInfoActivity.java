/*
 * Collects a child's name, birthday, gender and avatar and saves them to the server in one
 * request. The avatar runs through three activity results: album (16) or camera (17) each feed
 * cropImage, and the crop result (18) is previewed and uploaded. The upload stores the returned
 * address in portraitUrl for the later save. photoFile and cropFile carry files between these
 * steps and are kept in the saved-state bundle, so a recreated activity can still find them. A
 * successful save posts an UPDATE_MINE event and closes the screen.
 */
package com.zalvolin.code.ai.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.EditAllDTO;
import com.zalvolin.code.common.bean.RxMsgBean;

import java.io.File;

import unnamed.ApiCallback;
import unnamed.UploadUtils;
import unnamed.AppConfig;
import unnamed.RxBus;
import unnamed.BirthdayPickerDialog;
import unnamed.PhotoPickerDialog;
import com.bumptech.glide.Glide;
import unnamed.AppInitializer;
import unnamed.ApiClient;
import unnamed.FileUtils2;

public class EditPersonalInfoActivity extends BaseRxActivity {
    @BindView(R.id.mEditName)
    public EditText mEditName;
    @BindView(R.id.mTvBirthday)
    public TextView mTvBirthday;
    @BindView(R.id.mRadioGroup)
    public RadioGroup mRadioGroup;
    @BindView(R.id.mRadioBoy)
    public RadioButton mRadioBoy;
    @BindView(R.id.mIvHead)
    public ImageView mIvHead;

    /**
     * imageDir and imageDirPath name the same folder under external storage. openCamera creates
     * it, and both the camera photo and the cropped image are written there.
     */
    public File imageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/VMA/img/");
    /**
     * Used only for the camera launch and not restored after recreation, which is why the camera
     * result rebuilds its Uri from photoFile.
     */
    public Uri photoUri;
    public File photoFile;
    public String photoName;
    public String cropName;
    public File cropFile;
    public String imageDirPath = Environment.getExternalStorageDirectory().getPath() + "/VMA/img/";

    public String portraitUrl = ""; //使用裁剪后上传的url,不用用网络图片

    // Back is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_edit_personal_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The boy option starts checked, so save sends gender 1 unless the user picks the other
        // option.
        mRadioBoy.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
        });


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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setInitActivityView(false);
        super.onCreate(savedInstanceState);
        // The camera and crop apps may outlive this process; their result needs the files back.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            cropFile = (File) savedInstanceState.getSerializable("cropFile");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
        outState.putSerializable("cropFile", cropFile);
    }

    @OnClick({R.id.mTvBirthday, R.id.mIvHead, R.id.mIvHead2, R.id.mBtnOk})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mTvBirthday:
                showDatePicker();
                break;
            case R.id.mIvHead:
            case R.id.mIvHead2:
                showAvatarDialog();
                break;
            case R.id.mBtnOk:
                save();
                break;
            default:
                break;
        }
    }


    //打开相册
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActForResult(intent, 16);
    }

    //打开相机
    public final void openCamera() {
        // Both the AppConfig.ROOT_PATH folder and imageDir are created before the camera is asked
        // to write into them.
        FileUtils2.ensureDir(new File(AppConfig.ROOT_PATH + "/VMA/img/"));
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // A millisecond timestamp names the file, so each capture gets a new file instead of
        // overwriting the last one.
        photoName = System.currentTimeMillis() + ".jpg";
        photoFile = new File(imageDirPath + "/" + photoName);
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, FileUtils2.getFileProviderAuthority(this), photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 17);
    }

    // 裁剪图片
    public final void cropImage(Uri imageUri, boolean isTakePhoto) {
        cropName = System.currentTimeMillis() + ".jpg";
        cropFile = new File(imageDirPath + "/" + cropName);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Only the camera photo arrives as this app's FileProvider Uri, so only then does the crop
        // app need a read grant. Album picks use the media store Uri returned by the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isTakePhoto) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(imageUri, "image/*");
        // These extras ask for a square, circular 150 by 150 crop. Setting return-data to false
        // makes the crop app write to EXTRA_OUTPUT instead of returning a bitmap in the result
        // Intent, and that file is what request 18 reads.
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));

        startActivityForResult(intent, 18);
    }

    public void save() {
        // Checks run in order: an empty trimmed name stops first. An untouched birthday stops
        // next, detected by the text still equal to its prompt 请选择出生日期 (choose a date of birth).
        if (TextUtils.isEmpty(mEditName.getText().toString().trim())) {
            showToastMsg("请输入宝贝名字");
            return;
        }
        if ("请选择出生日期".equals(mTvBirthday.getText().toString())) {
            showToastMsg("请选择出生日期");
            return;
        }

        showLoadingCheckReturn();
        EditAllDTO editAllDTO = new EditAllDTO();
        editAllDTO.setGender(mRadioGroup.getCheckedRadioButtonId() == R.id.mRadioBoy ? 1 : 2);
        // The birthday text is parsed back with the same yyyy-MM-dd pattern that showBirthday
        // writes.
        editAllDTO.setBirthday(AppInitializer.parseDate(mTvBirthday.getText().toString(), "yyyy-MM-dd"));
        editAllDTO.setName(mEditName.getText().toString().trim());
        // Stays empty unless an avatar upload succeeded earlier on this screen.
        editAllDTO.setPortrait(portraitUrl);

        send(ApiClient.getInstance().editAll(editAllDTO), new ApiCallback<String>() {

            @Override
            public void onError(String errorCode, String msg) {
                hideLoading();
                showToastMsg(msg);
            }

            @Override
            public void onSuccess(String result) {
                // The update event is posted before finishing, so screens listening on RxBus can
                // reload the edited profile.
                RxBus.getInstance().post(new RxMsgBean(RxMsgBean.UPDATE_MINE));
                hideLoading();
                showToastMsg("信息保存成功");
                finish();
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks, shots and crops end here, before data, photoFile or cropFile
        // are touched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //选择本地照片
            case 16:
                cropImage(data.getData(), false);
                break;
            //调取摄像头
            case 17:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Built from photoFile, which survives recreation through the saved bundle,
                    // rather than from photoUri.
                    cropImage(FileProvider.getUriForFile(this, FileUtils2.getFileProviderAuthority(this), photoFile), true);//通过FileProvider创建一个content类型的Uri
                } else {
                    cropImage(Uri.fromFile(photoFile), true);
                }

                // The uncropped photo is shown at once as a preview while the crop app runs.
                // Request 18 later replaces it with the circular crop.
                Glide.with(this).load(photoFile.getAbsoluteFile()).into(mIvHead);
                break;
            //显示图片界面
            case 18:
                Glide.with(this).load(cropFile.getAbsoluteFile()).circleCrop().into(mIvHead);
                // The crop is uploaded right away. The returned address reaches the profile only
                // when the user presses save.
                uploadAvatar(cropFile.getName(), cropFile.getPath());
                break;
            default:
                break;
        }

    }

    public final void showDatePicker() {
        BirthdayPickerDialog picker = new BirthdayPickerDialog(getThisActivity());
        picker.setOnDateSetListener((year, month, day) -> {
            showBirthday(year, month, day);
        });
        picker.show();
    }

    private void showBirthday(int year, int month, int day) {

        // Month and day are zero-padded to two digits, so month 3 and day 7 become 03 and 07 and
        // the text matches yyyy-MM-dd.
        String monthStr = month + "";
        String dayStr = day + "";
        if (month < 10) {
            monthStr = "0" + month;
        }

        if (day < 10) {
            dayStr = "0" + day;
        }
        mTvBirthday.setText(year + "-" + monthStr + "-" + dayStr);
    }

    public final void showAvatarDialog() {
        PhotoPickerDialog picker = new PhotoPickerDialog(this);
        picker.setOnPickListener(new PhotoPickerDialog.Listener() {
            @Override
            public void onCameraClick() {
                openCamera();
            }

            @Override
            public void onAlbumClick() {
                openAlbum();
            }
        });
        picker.show();
    }

    public final void uploadAvatar(String name, String path) {
        showLoadingCheckReturn();
        UploadUtils.upload(name, path, new UploadUtils.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                hideAppLoading();
                // The local cropped file is deleted once the upload succeeds, whatever url comes
                // back.
                FileUtils2.deleteFile(new File(path));
                // A null url leaves portraitUrl at its previous value, which is empty if no
                // earlier upload succeeded.
                if (null != url) {
                    // The server returns a relative path, which is prefixed with
                    // AppConfig.baseUrl.
                    portraitUrl = AppConfig.baseUrl + url;
                }
            }

            @Override
            public void onFail() {
                hideLoading();
                showToastMsg("上传失败，请重试");
            }
        });
    }


}
