/*
 * Runs a photo screen on the android.hardware.Camera API: it opens a camera by index, shows its
 * preview on a SurfaceView, and writes one JPEG to the path given in the "imagePath" extra. The
 * camera field is shared state: onResume and switchCamera open it, the surface callbacks start its
 * preview, and surfaceDestroyed, switchCamera and onDestroy release it, so most paths check it for
 * null first. A shot runs from the ivCamera tap, through a focus mode picked from flashMode, into
 * takePhoto. The shutter callback then swaps in the Complete and Cancel buttons, and the JPEG
 * callback saves the bytes and enables Complete. Complete returns RESULT_OK and finishes, while
 * Cancel deletes the file and restarts preview for another try.
 */
package com.zalvolin.code.art.activity;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.CameraHelper;
import unnamed.ClickUtils;
import unnamed.FileUtils2;

/**
 * 自定义相机拍照页面
 */
public class CameraActivity extends BaseRxActivity implements SurfaceHolder.Callback {

    /**
     * Null before onResume, after releaseCamera, and whenever openCamera fails; the click paths
     * and surface callbacks that use it check it first.
     */
    public Camera camera;//Camera类  来自android.hardware.Camera
    /**
     * Index passed to Camera.open, starting at 0; switchCamera steps it through every index, and
     * startCameraPreview uses it to set the display orientation.
     */
    public int cameraId = 0;
    /**
     * This value drives the flash cycle 0→1→2→0 in onClick and also chooses the focus mode before
     * a shot.
     */
    public int flashMode = 0;//0：关闭闪光灯，1：开启闪光灯 2:开启自动
    /**
     * Shared helper used for the preview size, the focus modes and the display orientation.
     */
    public CameraHelper cameraHelper;
    /**
     * Screen width in pixels, the only screen measure passed to getBestPreviewSize.
     */
    public int screenWidth;
    /**
     * Created on the first audible shutter and kept for later shots; onDestroy releases it.
     */
    public MediaPlayer shutterPlayer; // 相机"嘘"的一声的快门声音
    /**
     * Destination of the JPEG; when the extra is absent it is null, so no photo is saved and
     * Cancel has nothing to delete.
     */
    public String imagePath;

    @BindView(R.id.svCamera)
    public SurfaceView svCamera;//SurfaceView类
    @BindView(R.id.ivCamera)
    public ImageView ivCamera;
    @BindView(R.id.ivComplete)
    public ImageView ivComplete;
    @BindView(R.id.ivCancel)
    public ImageView ivCancel;
    @BindView(R.id.ivCameraFlash)
    public ImageView ivCameraFlash;
    @BindView(R.id.ivCameraSwitch)
    public ImageView ivCameraSwitch; // 切换摄像头

    /**
     * 用于与surFaceView进行绑定，让camera知道把画面显示到那个view里面
     */
    public SurfaceHolder surfaceHolder;//SurfaceHolder类

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        imagePath = getIntent().getStringExtra("imagePath");
        surfaceHolder = svCamera.getHolder();//获取SurfaceHolder 用于和SurfaceView关联起来
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registers this activity for surface events, so surfaceCreated, surfaceChanged and
        // surfaceDestroyed start the preview and release the camera.
        surfaceHolder.addCallback(this);
        cameraHelper = CameraHelper.getInstance();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 判断系统是否支持摄像头的闪光灯
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH)) {
            // INVISIBLE rather than GONE keeps the button's space, so the other controls stay
            // where the layout puts them.
            ivCameraFlash.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.ivCamera,
            R.id.svCamera,
            R.id.ivComplete,
            R.id.ivCancel,
            R.id.ivCameraFlash,
            R.id.ivCameraSwitch})
    public void onClick(View view) {
        // A tap is dropped when isFastClick returns true, and this applies to every id below, the
        // shutter included.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivCamera:
                if (camera == null) {
                    break;
                }
                // 拍照，先聚焦，后拍照.
                switch (flashMode) {
                    // The focus mode follows the flash setting: flashMode 0 picks auto focus, 1
                    // macro and 2 continuous, and any other value leaves focus as it is.
                    case 0:
                        cameraHelper.setFocusModeAuto(camera);
                        break;
                    case 1:
                        cameraHelper.setFocusModeMacro(camera);
                        break;
                    case 2:
                        cameraHelper.setFocusModeContinuous(camera);
                        break;
                    default:
                        break;
                }
                // Stays disabled until Complete or Cancel enables it again, so only one photo is
                // pending at a time.
                ivCamera.setEnabled(false);
                takePhoto();
                break;
            case R.id.ivComplete:
                ivCamera.setEnabled(true);
                ivComplete.setVisibility(View.GONE);
                ivCancel.setVisibility(View.GONE);
                ivCameraSwitch.setVisibility(View.VISIBLE);
                ivCameraFlash.setVisibility(View.VISIBLE);
                // RESULT_OK is set without a data Intent, so the photo exists only as the file at
                // imagePath.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.svCamera:
                if (camera != null) {
                    // Tapping the preview reapplies the zoom, the preview size, the JPEG format
                    // and continuous-picture focus.
                    configureCamera(camera);//给相机设置参数
                }
                break;
            case R.id.ivCameraSwitch:
                /*相机切换*/
                switchCamera();
                break;
            case R.id.ivCancel:
                ivCamera.setEnabled(true);
                ivComplete.setVisibility(View.GONE);
                ivCancel.setVisibility(View.GONE);
                ivCameraSwitch.setVisibility(View.VISIBLE);
                if (!getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    ivCameraFlash.setVisibility(View.INVISIBLE);
                } else {
                    ivCameraFlash.setVisibility(View.VISIBLE);
                }
                if (camera != null) {
                    // The camera stops its preview once takePicture runs, so preview has to be
                    // restarted here before another shot.
                    camera.startPreview();//start preview again.
                }
                if (null != imagePath) {
                    // Deletes the rejected photo; the next shot writes to the same path.
                    FileUtils2.deleteFile(new File(imagePath));
                }
                break;
            case R.id.ivCameraFlash:
                // flash on, flash off, auto flash
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // When cameraId equals CAMERA_FACING_FRONT, the flash setting is left alone
                    // and only the toast is shown.
                    runOnUiThread(() -> showRearCameraTip());
                    return;
                }
                if (camera == null) {
                    break;
                }
                Camera.Parameters parameters = camera.getParameters();
                // Each tap moves one step; for example, flashMode 2 sets FLASH_MODE_OFF, shows the
                // closed icon and stores 0, so the next tap turns the torch on.
                switch (flashMode) {
                    case 0: // on
                        flashMode = 1;
                        ivCameraFlash
                                .setImageResource(R.drawable.camera_flash_open);
                        parameters
                                .setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        break;
                    case 1: // auto
                        flashMode = 2;
                        parameters
                                .setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        camera.setParameters(parameters);
                        ivCameraFlash
                                .setImageResource(R.drawable.camera_flash_automatic);
                        break;
                    case 2: // off
                        flashMode = 0;
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        ivCameraFlash
                                .setImageResource(R.drawable.camera_flash_close);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void showRearCameraTip() {
        Toast.makeText(this, "请切换到后置摄像头", Toast.LENGTH_LONG).show();
    }

    // get back camera
    public static List<Integer> getBackCamera() {
        // Collects the index of each camera that faces back, in index order, and returns an empty
        // list when there is none; one CameraInfo is refilled on every pass.
        int numberOfCameras = Camera.getNumberOfCameras(); // get cameras number
        List<Integer> mCameraID = new ArrayList<>();
        Camera.CameraInfo info = new Camera.CameraInfo(); // build a camera info

        for (int i = 0; i < numberOfCameras; i++) {    // for every camera
            Camera.getCameraInfo(i, info);        // get camerainfo

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) { // back
                mCameraID.add(i); // add to mCameraID
            }
        }
        return mCameraID;
    }

    // get front camera
    public static List<Integer> getFrontCamera() {
        // Same scan as getBackCamera, but it keeps the front-facing indices.
        int numberOfCameras = Camera.getNumberOfCameras(); // get cameras number
        List<Integer> mCameraID = new ArrayList<>();
        Camera.CameraInfo info = new Camera.CameraInfo(); // build a camera info

        for (int i = 0; i < numberOfCameras; i++) {    // for every camera
            Camera.getCameraInfo(i, info);        // get camerainfo

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { // front
                mCameraID.add(i); // add to mCameraID
            }
        }
        return mCameraID;
    }

    /*打开摄像头*/
    public final Camera openCamera(int id) {
        // Returns null instead of throwing when Camera.open fails, for example when another app
        // holds the camera, so callers must check the result.
        Camera result = null;
        try {
            result = Camera.open(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*释放相机*/
    public final void releaseCamera() {
        // The preview callback is cleared and the preview stopped before release; nulling the
        // field then makes every null check treat the camera as closed, and a second call does
        // nothing.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();//停止预览
            camera.release();// 释放照相机
            camera = null;
        }
    }


    /*给相机设置参数 设置预览大小*/
    public final void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // 设置预览大小
        parameters.setZoom(80);
        Camera.Size size = cameraHelper.getBestPreviewSize(
                parameters.getSupportedPreviewSizes(), screenWidth);
        // The size comes from getSupportedPreviewSizes, because setParameters rejects a preview
        // size the device does not list.
        parameters.setPreviewSize(size.width, size.height);
        parameters.setPictureFormat(ImageFormat.JPEG);// 设置照片的输出格式
        // 自动聚焦
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        // Drops the failure when the device rejects these settings, such as continuous-picture
        // focus, so preview goes on with the current settings.
        try {
            this.camera.setParameters(parameters);
        } catch (Exception e) {

        }

    }

    /*开启相机预览*/
    public final void startCameraPreview(Camera camera, SurfaceHolder holder) {
        // A failed openCamera leaves camera null, and this return covers onResume, switchCamera
        // and the surface callbacks in that case.
        if (camera == null) {
            return;
        }
        // The parameters are set before setPreviewDisplay and startPreview, and an IOException
        // from setPreviewDisplay skips startPreview.
        try {
            configureCamera(camera);//给相机设置参数
            camera.setPreviewDisplay(holder);//设置用来显示数据的对象
            cameraHelper.setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();// 开启预览
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /*获得照片的数据*/
    public final void takePhoto() {
        // Needs a non-null camera with its preview running; the ivCamera branch, the only caller,
        // checks for null first.
        ivCamera.setEnabled(false);
        // Complete waits for the JPEG callback below, so the file is written before it is handed
        // back.
        ivComplete.setEnabled(false);
        // takePicture reports through shutterCallback at capture, then through the JPEG callback
        // with the bytes; no raw callback is passed.
        camera.takePicture(shutterCallback, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // With no imagePath the bytes are dropped, yet Complete is still enabled.
                if (imagePath != null) {
                    FileUtils2.saveBytes(data, imagePath);
                }
                ivComplete.setEnabled(true);
            }
        });
    }

    /**
     * Runs at the moment of capture and swaps the controls: Complete and Cancel appear, and switch
     * and flash stay hidden until one of those two is tapped.
     */
    public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            try {
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // 非静音模式下启用快门声音
                if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                    if (shutterPlayer == null) {
                        // 初始化快门声音
                        shutterPlayer = MediaPlayer.create(CameraActivity.this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
                    }
                    // MediaPlayer.create returns null when it cannot open the file, so the player
                    // may still be null here, and the next shutter tries to create it again.
                    if (shutterPlayer != null) {
                        shutterPlayer.start(); // 播放快门声音
                    }
                }
                ivComplete.setVisibility(View.VISIBLE);
                ivCancel.setVisibility(View.VISIBLE);
                ivCameraSwitch.setVisibility(View.GONE);
                ivCameraFlash.setVisibility(View.GONE);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseCamera checks for null, so it does nothing here if surfaceDestroyed has already
        // closed the camera.
        if (shutterPlayer != null) {
            shutterPlayer.release();
        }
        this.releaseCamera();//释放照相机
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is null on first start and after surfaceDestroyed released it, so this
        // reopens cameraId each time the screen comes back.
        if (camera == null) {
            List<Integer> frontCameras = getFrontCamera(); // 前置摄像头
            List<Integer> backCameras = getBackCamera(); // 后置摄像头
            camera = this.openCamera(cameraId);//默认开启后置摄像头
            // surfaceHolder is null until initData runs; when it is set, preview starts here, and
            // surfaceCreated starts it again once the surface exists.
            if (surfaceHolder != null) {
                this.startCameraPreview(camera, surfaceHolder);
            }
        }

    }


    //SurfaceHolder.Callback  实现Activity 并重写下面3个方法监听surfaceView
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.startCameraPreview(camera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (camera == null) {
            return;
        }
        // The preview is stopped before the restart so that the new surface size takes effect, and
        // then autoFocus runs once.
        camera.stopPreview();
        this.startCameraPreview(camera, holder);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // After a successful focus the preview is restarted, focus is cancelled on both
                // the field's camera and the callback's camera, and any error is ignored.
                if (success) {
                    try {
                        getCamera().startPreview();
                        getCamera().cancelAutoFocus();
                        camera.cancelAutoFocus();
                    } catch (Exception e) {

                    }
                }
            }

        });
    }

    private Camera getCamera() {
        return camera;
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing the camera here means leaving the screen closes it, and onResume opens it
        // again.
        this.releaseCamera();//释放相机
    }


    public void switchCamera() {

        this.releaseCamera();
        // Steps to the next index and wraps around; with two cameras, 0 becomes 1 and 1 becomes 0.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        camera = this.openCamera(cameraId);
        if (surfaceHolder != null) {
            this.startCameraPreview(camera, surfaceHolder);
        }
    }

    /**
     * No background loading; this screen works from the camera alone.
     */
    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {

    }
}
