/*
 * Loads the image named by the "fileImg" extra into a CropView and lets the user rotate it with
 * ROTATE_M90D or reset it. Tapping mIvSure writes the crop to the "fileCropPath" path and returns
 * RESULT_OK. Back and ivBack return RESULT_OPEN_CAMERA instead, so each way out of the screen
 * reports its own code.
 */
package com.zalvolin.code.art.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.view.CropView;

import java.io.File;

import unnamed.ClickUtils;
import unnamed.ImageLoader;

public class EditImgActivity extends BaseRxActivity {

    @BindView(R.id.mIvEditImg)
    public CropView mIvEditImg;

    /**
     * Result code 11 for leaving without a crop; it differs from RESULT_OK, which is -1.
     */
    public static int RESULT_OPEN_CAMERA = 11;

    public File cropFile;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_edit_img);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Both extras are required, because new File with a null path throws NullPointerException.
        String fileImg = getIntent().getStringExtra("fileImg");
        String fileCropPath = getIntent().getStringExtra("fileCropPath");
        ImageLoader.with(this).load(new File(fileImg)).into(mIvEditImg);
        cropFile = new File(fileCropPath);
    }

    private File getCropFile() {
        return cropFile;
    }

    public final void setResultAndFinish() {
        setResult(RESULT_OPEN_CAMERA);
        finish();
    }

    @Override
    public void onBackPressed() {
        Log.d("===", "onBackPressed");
        // Replaces the default back handling, so back always reports RESULT_OPEN_CAMERA.
        setResultAndFinish();
    }

    @OnClick({R.id.mIvRotate, R.id.mIvReset, R.id.mIvSure, R.id.ivBack})
    public void onClick(View view) {
        if (view.getId() == R.id.mIvRotate) {
            mIvEditImg.rotateImage(CropView.Rotation.ROTATE_M90D);
        } else if (view.getId() == R.id.mIvReset) {
            mIvEditImg.resetImage();
        } else if (view.getId() == R.id.mIvSure) {
            // Only mIvSure and ivBack are debounced; rotate and reset act on every tap.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // crop reports through a callback, so the result is set and the screen finished only
            // after saveBitmap has run on cropFile.
            mIvEditImg.crop(new CropView.CropCallback() {
                @Override
                public void onCropComplete(Bitmap bitmap) {
                    FileUtils.saveBitmap(bitmap, getCropFile());
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else if (view.getId() == R.id.ivBack) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            setResultAndFinish();
        }
    }
}
