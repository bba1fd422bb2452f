package com.cydevan.yingzi.net;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.net.NetError;

import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.cache.UserCache;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.reactivestreams.Publisher;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The backend's http service on the host from the settings. Every request carries the login token
 * in the "token" header; answers come back as raw strings (the answer message printed as JSON).
 */
public class Api {
    private static final long TIMEOUT_SECONDS = 30;

    private static MessageService msgService;
    private static String msgServiceHost;

    /**
     * The service on the current http host; built again when the host setting has changed.
     */
    public static synchronized MessageService getMsgService() {
        String host = RoseBarApplication.getHttpHost();
        if (msgService == null || !host.equals(msgServiceHost)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
            msgService = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(MessageService.class);
            msgServiceHost = host;
        }
        return msgService;
    }

    /**
     * An empty answer can't be parsed into any answer message: it becomes a ParseError.
     */
    public static FlowableTransformer<String, String> getApiTransformer() {
        return new FlowableTransformer<String, String>() {
            @Override
            public Publisher<String> apply(Flowable<String> upstream) {
                return upstream.flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String answer) {
                        if (TextUtils.isEmpty(answer)) {
                            return Flowable.error(new NetError(new IOException("empty answer"), NetError.ParseError));
                        }
                        return Flowable.just(answer);
                    }
                });
            }
        };
    }

    /**
     * The request runs on an io thread, the answer is delivered on the main thread.
     */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Adds "token: <login token>", left out while nobody is logged in.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = UserCache.getInstance().getUserToken();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
