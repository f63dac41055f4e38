/*
 * Configures one camera's parameters in a fixed order. Flash, exposure, focus and the optional
 * effects are set from the default shared preferences. Then come display orientation, picture and
 * preview formats, zoom for certain models, and finally the picture and preview sizes. The three
 * resolution fields are never filled here: pictureResolution and previewResolution must be set
 * before applyCameraSettings runs. After the parameters are written, previewResolution is
 * corrected in place to the size the camera actually reports, so later readers see the real
 * preview size. Safe mode skips the optional effects but still sets flash, focus, orientation,
 * formats, zoom and sizes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.Disappear;
import com.alibaba.laiwang.photokit.picker.edit.camera.FrontLightMode;

import java.util.List;

final class CameraConfiguration {
    final Context context;
    Point screenResolution;
    Point previewResolution;
    Point pictureResolution;
    /**
     * Defaults to 90 degrees. applyCameraSettings changes it to 180 on one matched device model,
     * and it keeps that value for later calls.
     */
    int displayOrientation = 90;

    CameraConfiguration(Context context) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.context = context;
    }

    final void applyCameraSettings(Camera camera, boolean safeMode) {
        int mPictureFmt;
        int bestPreviewFmt;
        Camera.Parameters cameraParams = camera.getParameters();
        // With no parameters nothing can be set, so the camera and the resolution fields are left
        // untouched.
        if (cameraParams == null) {
            Log.w("CameraConfiguration", "Device error: no camera parameters are available. Proceeding without configuration.");
            return;
        }
        new StringBuilder("Initial camera parameters: ").append(cameraParams.flatten());
        if (safeMode) {
            Log.w("CameraConfiguration", "In camera config safe mode -- most settings will not be honored");
        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The same front-light flag drives both the flashlight and, when enabled, the exposure
        // setting.
        boolean currentSetting = FrontLightMode.readPref(sharedPrefs) == FrontLightMode.ON;
        CameraSettings.setFlashlight(cameraParams, currentSetting);
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        // The disable keys default to true, so a missing preference leaves exposure, barcode scene
        // mode and metering off. Like inverted colors, each of them also needs safe mode off.
        if (!safeMode && !shared.getBoolean("preferences_disable_exposure", true)) {
            CameraSettings.setExposure(cameraParams, currentSetting);
        }
        CameraSettings.setFocus(cameraParams, sharedPrefs.getBoolean("preferences_auto_focus", true), sharedPrefs.getBoolean("preferences_disable_continuous_focus", true), safeMode);
        if (!safeMode && sharedPrefs.getBoolean("preferences_invert_scan", false)) {
            CameraSettings.setInvertColor(cameraParams);
        }
        if (!safeMode && !sharedPrefs.getBoolean("preferences_disable_barcode_scene_mode", true)) {
            CameraSettings.setBarcodeSceneMode(cameraParams);
        }
        if (!safeMode && !sharedPrefs.getBoolean("preferences_disable_metering", true)) {
            CameraSettings.setMetering(cameraParams);
            CameraSettings.setFocusArea(cameraParams);
            CameraSettings.setMeteringArea(cameraParams);
        }
        // If setDisplayOrientation throws, or the method is absent on the device's API level, the
        // rotation parameter is set to 90 instead and the error is logged.
        try {
            if (Build.MODEL.contains("M9") && Build.BRAND.contains("Meizu")) {
                displayOrientation = 180;
            }
            camera.setDisplayOrientation(displayOrientation);
        } catch (Exception e) {
            cameraParams.setRotation(90);
            Log.w("CameraConfiguration", "method error" + e.getLocalizedMessage());
        } catch (NoSuchMethodError error) {
            cameraParams.setRotation(90);
            Log.w("CameraConfiguration", "method error" + error.getLocalizedMessage());
        }
        // The picture format is chosen in this order: JPEG, then RGB_565, then NV21. If none is
        // listed, 0 is written as the picture format.
        List<Integer> supportedPictureFormats = cameraParams.getSupportedPictureFormats();
        if (supportedPictureFormats.contains(ImageFormat.JPEG)) {
            mPictureFmt = ImageFormat.JPEG;
        } else if (supportedPictureFormats.contains(ImageFormat.RGB_565)) {
            mPictureFmt = ImageFormat.RGB_565;
        } else if (supportedPictureFormats.contains(ImageFormat.NV21)) {
            mPictureFmt = ImageFormat.NV21;
        } else {
            mPictureFmt = 0;
        }
        List<Integer> supportedPreviewFormats = cameraParams.getSupportedPreviewFormats();
        // The preview format prefers NV21, then YV12. A value of -1 marks neither, and the
        // camera's current preview format is then kept.
        if (supportedPreviewFormats.contains(ImageFormat.NV21)) {
            bestPreviewFmt = ImageFormat.NV21;
        } else if (supportedPreviewFormats.contains(ImageFormat.YV12)) {
            bestPreviewFmt = ImageFormat.YV12;
        } else {
            bestPreviewFmt = -1;
        }
        if (bestPreviewFmt >= 0) {
            cameraParams.setPreviewFormat(bestPreviewFmt);
        }
        // Zoom is set only on the two matched models; every other device keeps its current zoom.
        if (Build.MODEL.contains("HTC") && Build.MODEL.contains("801e") && Build.MODEL.contains("One")) {
            cameraParams.setZoom(30);
        } else if (Build.MODEL.contains("GT-I9300")) {
            cameraParams.setZoom(20);
        }
        new StringBuilder("SQY: before set Camera parameters , now ScreenSize is ")
        .append(screenResolution).append(", previewSize to set  is ").append(previewResolution);
        // These lines dereference pictureResolution and previewResolution, so both must already be
        // set by the time this method runs.
        cameraParams.setPictureFormat(mPictureFmt);
        cameraParams.setPictureSize(pictureResolution.x, pictureResolution.y);
        cameraParams.setPreviewSize(previewResolution.x, previewResolution.y);


        new StringBuilder("Final camera parameters: ").append(cameraParams.flatten());
        camera.setParameters(cameraParams);

        // Reading the parameters back catches a camera that accepted the call but chose another
        // size. For example, asking for 1920x1080 and getting 1280x720 rewrites previewResolution
        // to 1280x720.
        Camera.Parameters afterParameters = camera.getParameters();
        Camera.Size afterSize = afterParameters.getPreviewSize();
        if (afterSize != null && (previewResolution.x != afterSize.width || previewResolution.y != afterSize.height)) {
            Log.w("CameraConfiguration", "Camera said it supported preview size " + previewResolution.x + "x" + previewResolution.y + ", but after setting it, preview size is " + afterSize.width + "x" + afterSize.height);
            previewResolution.x = afterSize.width;
            previewResolution.y = afterSize.height;
        }
    }
}
