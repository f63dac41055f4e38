/*
 * Static helpers for camera parameters. Each reads what the camera supports and sets a value only
 * when a wanted one is present; otherwise the parameter is left as it was. They change only the
 * Camera.Parameters object passed in, which has to be set back on the camera to take effect.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

/**
 * Camera parameter choices for capture and scan: each picks the first mode the camera supports.
 */
final class CameraSettings {
    private CameraSettings() {
    }

    /**
     * Returns the first of wanted, in the order given, that supported contains. It returns null
     * when supported is null or nothing matches; e.g. supported [auto, torch] with wanted (torch,
     * on) gives torch.
     */
    private static String pick(List<String> supported, String... wanted) {
        if (supported != null) {
            for (String mode : wanted) {
                if (supported.contains(mode)) {
                    return mode;
                }
            }
        }
        return null;
    }

    static void setFlashlight(Camera.Parameters parameters, boolean on) {
        // With the light on, torch is tried before on, so the lamp stays lit rather than only
        // firing at capture.
        String mode = on ? pick(parameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON)
                : pick(parameters.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_OFF);
        if (mode != null) {
            parameters.setFlashMode(mode);
        }
    }

    /** Darker with the light on, brighter without, within the camera's range. */
    static void setExposure(Camera.Parameters parameters, boolean lightOn) {
        int min = parameters.getMinExposureCompensation();
        int max = parameters.getMaxExposureCompensation();
        // A range of 0 to 0 means the camera has no exposure compensation, so nothing is set.
        if (min != 0 || max != 0) {
            // Integer halves of the range ends: a range of -12..12 gives -6 with the light on and
            // 6 without; -3 / 2 truncates to -1.
            parameters.setExposureCompensation(lightOn ? min / 2 : max / 2);
        }
    }

    static void setFocus(Camera.Parameters parameters, boolean autoFocus, boolean disableContinuous, boolean safeMode) {
        List<String> supported = parameters.getSupportedFocusModes();
        String mode = null;
        if (autoFocus) {
            // Safe mode or disableContinuous allows only plain auto. Otherwise continuous picture,
            // then continuous video, then auto are tried in that order.
            mode = safeMode || disableContinuous ? pick(supported, Camera.Parameters.FOCUS_MODE_AUTO)
                    : pick(supported, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
                    Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Outside safe mode, when no mode has been chosen, macro and then EDOF are tried. In safe
        // mode the camera keeps its current focus mode.
        if (!safeMode && mode == null) {
            mode = pick(supported, Camera.Parameters.FOCUS_MODE_MACRO, Camera.Parameters.FOCUS_MODE_EDOF);
        }
        if (mode != null) {
            parameters.setFocusMode(mode);
        }
    }

    static void setInvertColor(Camera.Parameters parameters) {
        String effect = pick(parameters.getSupportedColorEffects(), Camera.Parameters.EFFECT_NEGATIVE);
        if (effect != null) {
            parameters.setColorEffect(effect);
        }
    }

    static void setBarcodeSceneMode(Camera.Parameters parameters) {
        String scene = pick(parameters.getSupportedSceneModes(), Camera.Parameters.SCENE_MODE_BARCODE);
        if (scene != null) {
            parameters.setSceneMode(scene);
        }
    }

    static void setMetering(Camera.Parameters parameters) {
        // Only video stabilisation is set here, and only when the camera supports it.
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }
    }

    /** The middle of the frame: focus there. */
    static void setFocusArea(Camera.Parameters parameters) {
        // A maximum of 0 means focus areas are unsupported, so the list is set only when at least
        // one is allowed; setMeteringArea follows the same rule.
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(middle());
        }
    }

    static void setMeteringArea(Camera.Parameters parameters) {
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(middle());
        }
    }

    private static List<Camera.Area> middle() {
        // Camera areas use a -1000..1000 space on each axis, so this square covers the middle 15%
        // of each side, with weight 1.
        return Collections.singletonList(new Camera.Area(new Rect(-150, -150, 150, 150), 1));
    }
}
