package com.common.utils;

import android.hardware.Camera;

/**
 * Device capability checks.
 */
public class DeviceUtils {

    /**
     * Tries to open the camera and releases it at once. False when there is no camera or it is
     * refused (no permission, or held by another app).
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
