package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Settings of the device camera (android.hardware.Camera) that the camera screens share: focus modes, the
 * preview size and the preview's turn to match the screen.
 */
public class CameraHelper {
    /**
     * One shared instance; it keeps no state of its own.
     */
    private static final CameraHelper instance = new CameraHelper();

    public static CameraHelper getInstance() {
        return instance;
    }

    public void setFocusModeAuto(Camera camera) {
        setFocusMode(camera, Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public void setFocusModeMacro(Camera camera) {
        setFocusMode(camera, Camera.Parameters.FOCUS_MODE_MACRO);
    }

    public void setFocusModeContinuous(Camera camera) {
        setFocusMode(camera, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    /** Sets the mode where the camera has it; a camera without it keeps its own. */
    private void setFocusMode(Camera camera, String mode) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFocusModes();
        // A camera may report no focus modes at all (null); its mode is then left alone.
        if (modes != null && modes.contains(mode)) {
            parameters.setFocusMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** Of the camera's preview sizes, the one whose width is nearest the screen's. */
    public Camera.Size getBestPreviewSize(List<Camera.Size> sizes, int screenWidth) {
        // Null for an empty list; on a tie the earlier size stays.
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width - screenWidth) < Math.abs(best.width - screenWidth)) {
                best = size;
            }
        }
        return best;
    }

    /** Turns the preview so that it stands as the screen does, mirrored for a front camera. */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // ROTATION_0 leaves degrees at 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored, so its turn runs the other way. Example:
            // orientation 270 at rotation 90 gives (360 - 0) % 360 = 0.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Back camera example: orientation 90 at rotation 0 gives 90; at rotation 90 gives 0.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
