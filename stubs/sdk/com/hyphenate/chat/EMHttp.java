// Part of the stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the transport to the stub
// server's easemob/ endpoints. Not a class of the real SDK.
package com.hyphenate.chat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to {server_url}easemob/{path} and unwraps the {code, msg, data} envelope. All calls
 * run one after another on a single worker thread, so a call made after login runs after it.
 */
final class EMHttp {
    /**
     * How long a caller that needs an immediate answer waits for the worker.
     */
    private static final long WAIT_SECONDS = 5;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final Gson gson = new Gson();
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();
    private static volatile Thread workerThread;
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "easemob-stand-in");
            t.setDaemon(true);
            workerThread = t;
            return t;
        }
    });

    private EMHttp() {
    }

    /**
     * A failed call: code is the envelope's code, or -1 for a network failure.
     */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Runs the task on the worker thread without waiting.
     */
    static void async(Runnable task) {
        worker.execute(task);
    }

    /**
     * Runs the task on the worker thread and waits for it (at most WAIT_SECONDS), so the network
     * is never used on the caller's thread. On the worker thread itself it runs directly.
     */
    static <T> T sync(Callable<T> task) throws Failure {
        try {
            if (Thread.currentThread() == workerThread) {
                return task.call();
            }
            Future<T> future = worker.submit(task);
            return future.get(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (Failure e) {
            throw e;
        } catch (java.util.concurrent.ExecutionException e) {
            if (e.getCause() instanceof Failure) {
                throw (Failure) e.getCause();
            }
            throw new Failure(-1, String.valueOf(e.getCause()));
        } catch (Exception e) {
            throw new Failure(-1, e.toString());
        }
    }

    /**
     * Posts the body and returns the envelope's data converted to dataType. Call on the worker.
     */
    static <T> T post(String path, Map<String, Object> body, Type dataType) throws Failure {
        Request request = new Request.Builder()
                .url(EMClient.getInstance().serverUrl() + "easemob/" + path)
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new Failure(-1, "HTTP " + response.code());
            }
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int code = envelope.get("code").getAsInt();
            if (code != 200) {
                JsonElement msg = envelope.get("msg");
                throw new Failure(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
            }
            return gson.fromJson(envelope.get("data"), dataType);
        } catch (IOException | RuntimeException e) {
            throw new Failure(-1, e.toString());
        }
    }
}
