package com.common.retrofit.base;

import com.common.retrofit.entity.DataCenter;
import com.common.retrofit.entity.resultImpl.HttpRespBean;
import com.common.utils.ContextUtils;
import com.common.utils.EmptyUtils;
import com.welrara.medicationbiz.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Base of the XxxMethods request wrappers: builds the Retrofit for the server root plus the
 * subclass's path, and runs the requests (off the main thread, answers on the main thread).
 */
public abstract class BaseMethods {
    private static final int TIMEOUT_SECONDS = 15;

    /**
     * One HTTP client for all wrappers, so they share its connection pool and threads.
     */
    private static OkHttpClient httpClient;

    private Retrofit retrofit;

    /**
     * The path of this wrapper under the server root, ending with "/", e.g. "druggist/".
     */
    protected abstract String getHttpUrl();

    /**
     * Retrofit for R.string.server_url + getHttpUrl(), with Gson bodies and RxJava 1 observables.
     */
    protected Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ContextUtils.getAppContext().getString(R.string.server_url) + getHttpUrl())
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(logging)
                    .build();
        }
        return httpClient;
    }

    /**
     * Unwraps the envelope, turns a failure code into an ApiException, and delivers the data to
     * the subscriber on the main thread. The request itself runs on the io scheduler.
     */
    @SuppressWarnings("unchecked")
    protected <T> void toSubscribe(Observable o, Subscriber<T> s) {
        Observable<HttpRespBean<T>> observable = (Observable<HttpRespBean<T>>) o;
        observable.map(new Func1<HttpRespBean<T>, T>() {
            @Override
            public T call(HttpRespBean<T> resp) {
                if (resp == null) {
                    throw new ApiException("服务器无响应", -1);
                }
                if (resp.getCode() != 200) {
                    throw new ApiException(resp.getMsg(), resp.getCode());
                }
                // Null data on success is passed on as null.
                return resp.getData();
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Adds the session token as header "token" when one is stored.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = DataCenter.getInstance().getToken();
            if (EmptyUtils.isNotEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
