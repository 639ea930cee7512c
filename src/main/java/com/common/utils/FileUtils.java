package com.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App storage locations.
 */
public class FileUtils {

    /**
     * An existing directory for pictures taken by the app: the app's external Pictures directory,
     * or a Pictures directory in its internal files when external storage is unavailable.
     */
    public static String getPicStorePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
