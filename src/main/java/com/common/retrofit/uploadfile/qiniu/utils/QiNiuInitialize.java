package com.common.retrofit.uploadfile.qiniu.utils;

import android.os.Handler;
import android.os.Looper;

import com.common.utils.ContextUtils;
import com.google.gson.Gson;
import com.welrara.medicationbiz.R;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads a local file to the file host named by R.string.upload_url. The host answers the
 * usual {code, msg, data} envelope with data = the URL of the stored file.
 */
public class QiNiuInitialize {

    private static final OkHttpClient client = new OkHttpClient();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts the file as multipart part "file" on OkHttp's background thread. The listener is
     * called on the main thread, once.
     */
    public static void uploadFile(String localPath, final UploadListener listener) {
        File file = new File(localPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        String url = ContextUtils.getAppContext().getString(R.string.upload_url) + "upload";
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, "上传失败: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        fail(listener, "上传失败: HTTP " + response.code());
                        return;
                    }
                    UploadResp resp = new Gson().fromJson(responseBody.string(), UploadResp.class);
                    if (resp == null || resp.code != 200 || resp.data == null) {
                        fail(listener, resp == null ? "上传失败" : resp.msg);
                        return;
                    }
                    final String fileUrl = resp.data;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploadSuccess(fileUrl);
                        }
                    });
                } catch (Exception e) {
                    fail(listener, "上传失败: " + e.getMessage());
                }
            }
        });
    }

    private static void fail(final UploadListener listener, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploadFail(new Error(message));
            }
        });
    }

    /**
     * The answer of the upload host.
     */
    private static class UploadResp {
        int code;
        String msg;
        String data;
    }

    /**
     * Upload result, delivered on the main thread.
     */
    public interface UploadListener {

        /**
         * @param requestUrl the URL of the uploaded file
         */
        void onUploadSuccess(String requestUrl);

        void onUploadFail(java.lang.Error error);
    }
}
