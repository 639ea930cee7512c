package com.common.widget.imageview.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.welrara.medicationbiz.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from an http(s) URL or a local file (path or file:// URI) on a background thread
 * and shows them in an ImageView, plain or clipped to a circle. A null or empty url leaves the
 * ImageView as it is. Decoded bitmaps are kept in a small memory cache.
 */
public class ImageLoaderUtils {

    /**
     * Longest side, in pixels, a loaded bitmap is scaled down to.
     */
    private static final int MAX_SIDE = 1024;

    private static final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "ImageLoaderUtils");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private ImageLoaderUtils() {
    }

    /**
     * Shows the image at url as it is.
     */
    public static void display(ImageView imageView, String url) {
        load(imageView, url, false);
    }

    /**
     * Shows the image at url clipped to a circle.
     */
    public static void displayCircle(ImageView imageView, String url) {
        load(imageView, url, true);
    }

    /**
     * Shows a drawable resource clipped to a circle (as is, when it is not a bitmap).
     */
    public static void displayCircle(ImageView imageView, int resId) {
        imageView.setTag(R.id.widget_image_url_tag, null);
        Resources res = imageView.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        if (bitmap == null) {
            imageView.setImageResource(resId);
        } else {
            setBitmap(imageView, bitmap, true);
        }
    }

    private static void load(final ImageView imageView, final String url, final boolean circle) {
        if (TextUtils.isEmpty(url)) {
            // Forget any load still running for this view; the caller's image stays.
            imageView.setTag(R.id.widget_image_url_tag, null);
            return;
        }
        imageView.setTag(R.id.widget_image_url_tag, url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            setBitmap(imageView, cached, circle);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(readBytes(url));
            } catch (IOException | RuntimeException e) {
                // Not loadable: the ImageView keeps its current image.
            }
            if (bitmap == null) {
                return;
            }
            cache.put(url, bitmap);
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                // The view may have been given another url meanwhile (recycled list rows).
                if (url.equals(imageView.getTag(R.id.widget_image_url_tag))) {
                    setBitmap(imageView, result, circle);
                }
            });
        });
    }

    private static void setBitmap(ImageView imageView, Bitmap bitmap, boolean circle) {
        if (circle) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
            drawable.setCircular(true);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static byte[] readBytes(String url) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            in = connection.getInputStream();
        } else if (lower.startsWith("file://")) {
            in = new FileInputStream(Uri.parse(url).getPath());
        } else {
            in = new FileInputStream(url);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Decodes the bytes, scaled down by a power of two so that no side exceeds MAX_SIDE.
     */
    private static Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
