/*
 * Base type for the photo picker's image loaders: subclasses implement displayImage to show a path
 * in an ImageView with loading and failure drawables, and downloadImage to fetch a bitmap. Results
 * go back through the two listener interfaces. getPath turns a bare local path into a URI for them
 * to pass on.
 */
package com.welrara.medicationbiz.common.photoPcker.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

public abstract class MQImageLoader {
    /**
     * 图片下载监听
     */
    public interface MQDownloadImageListener {
        /**
         * Receives the url that was requested, so one listener can tell several downloads apart.
         */
        public void onSuccess(String url, Bitmap bitmap);

        public void onFailed(String url);
    }

    /**
     * 图片加载监听
     */
    public interface MQDisplayImageListener {
        public void onSuccess(View view, String path);
    }

    public abstract void displayImage(Activity activity, ImageView imageView, String path, @DrawableRes int loadingResId, @DrawableRes int failResId,
                                      int width, int height, MQDisplayImageListener displayImageListener);

    public abstract void downloadImage(Context context, String url, MQDownloadImageListener listener);

    protected String getPath(String path) {
        if (path == null) {
            path = "";
        }
        if (!(path.startsWith("http") || path.startsWith("file"))) {
            path = "file://" + path;
        }
        return path;
    }
}
