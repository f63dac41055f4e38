/*
 * Wraps one Camera object. open takes the default camera and reads its parameters. It fills the
 * shared CameraConfiguration with the screen, picture and preview sizes and has the configuration
 * apply its settings; close releases the camera. getPreviewResolution reads the configuration, so
 * it has a value only after an open that found parameters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

/**
 * Opens the device's camera for capture or scan: the largest picture size, the preview size
 * closest to the screen's, and the capture settings applied.
 */
public final class CameraManager {
    private final CameraConfiguration configuration;
    private Camera camera;

    public CameraManager(Context context) {
        configuration = new CameraConfiguration(context);
    }

    /**
     * Opens the back camera for a screen of the size; safe mode leaves out all but flash and focus.
     * Null without a back camera; a camera without parameters is left as it is.
     */
    public Camera open(Point screen, boolean safeMode) {
        // Camera.open() with no argument opens the first back-facing camera and returns null when
        // there is none.
        camera = Camera.open();
        Camera.Parameters parameters = camera == null ? null : camera.getParameters();
        if (parameters == null) {
            return camera;
        }
        configuration.screenResolution = screen;
        // largest starts from 640x480, so that size is kept unless a larger one is listed; e.g.
        // sizes 320x240 and 1280x720 give 1280x720 (921600 > 307200).
        configuration.pictureResolution = largest(parameters);
        configuration.previewResolution = closest(parameters, screen);
        configuration.applyCameraSettings(camera, safeMode);
        return camera;
    }

    /** The preview size the camera uses. */
    public Point getPreviewResolution() {
        return configuration.previewResolution;
    }

    public void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private static Point largest(Camera.Parameters parameters) {
        Point best = new Point(640, 480);
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (size.width * size.height > best.x * best.y) {
                best = new Point(size.width, size.height);
            }
        }
        return best;
    }

    private static Point closest(Camera.Parameters parameters, Point screen) {
        Camera.Size current = parameters.getPreviewSize();
        Point best = new Point(current.width, current.height);
        // Starting at Long.MAX_VALUE lets any listed size beat the current preview size, which is
        // kept only when the list is empty.
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Only areas are compared, not shapes: for a 1080x1920 screen (2073600) a 1920x1080
            // preview is an exact match. The long casts keep the products from overflowing int.
            long diff = Math.abs((long) size.width * size.height - (long) screen.x * screen.y);
            // The strict less-than keeps the first of several sizes with equal distance.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = new Point(size.width, size.height);
            }
        }
        return best;
    }
}
