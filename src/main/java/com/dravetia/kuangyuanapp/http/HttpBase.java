package com.dravetia.kuangyuanapp.http;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of ApiService and the steps every call goes through: schedulers, unwrapping
 * the StandardBody envelope, turning a non-success code into an ErrorThrowable.
 * The server address is the system property kuangyuan.api.base (set by the start and the tests to
 * the backend stand-in), else DEFAULT_BASE_URL on this machine.
 */
public class HttpBase {

    public static final String BASE_URL_PROPERTY = "kuangyuan.api.base";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    /**
     * Part of the server's message when a call needs a signed-in user.
     */
    public static final String MSG_NEED_LOGIN = "请先登录";

    private static String serviceBaseUrl;
    /**
     * The client of the current server address (read by the Kotlin callers as Http.service).
     */
    public static ApiService service = createService();

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static ApiService getService() {
        if (!getBaseUrl().equals(serviceBaseUrl)) {
            clearApiService();
        }
        return service;
    }

    /**
     * Builds the client again (after a sign-in or sign-out); getService() does it by itself when the
     * server address has changed.
     */
    public static void clearApiService() {
        service = createService();
    }

    private static ApiService createService() {
        serviceBaseUrl = getBaseUrl();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new UserInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(serviceBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Request on the io scheduler, answer on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * applySchedulers and ReadDataFunc; an answer that asks for a signed-in user opens the login,
     * unless the call is the reload of a screen coming back from a login left without signing in
     * (the cart reloads on every resume: it would open the login again at each back), or while a
     * login asked for by another call is still to come up or showing.
     */
    public static <T> ObservableTransformer<StandardBody<T>, T> applyApp() {
        final boolean reloadAfterLogin = App.isBackFromLogin();
        return upstream -> upstream.compose(HttpBase.<T>applyAppNoLogin()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (!reloadAfterLogin && !App.isLoginAsked() && throwable instanceof ErrorThrowable && ((ErrorThrowable) throwable).msg != null
                        && ((ErrorThrowable) throwable).msg.contains(MSG_NEED_LOGIN)) {
                    App.toLogin();
                }
            }
        });
    }

    /**
     * applySchedulers and ReadDataFunc, for callers that handle a signed-out user themselves.
     */
    public static <T> ObservableTransformer<StandardBody<T>, T> applyAppNoLogin() {
        return upstream -> upstream.compose(HttpBase.<StandardBody<T>>applySchedulers()).flatMap(new ReadDataFunc<T>());
    }

    /**
     * applySchedulers and ReadCustomDataFunc.
     */
    public static <T> ObservableTransformer<StandardBody<T>, T> applyAppCustom() {
        return upstream -> upstream.compose(HttpBase.<StandardBody<T>>applySchedulers()).flatMap(new ReadCustomDataFunc<T>());
    }

    /**
     * Unwraps the envelope: its data on success, an ErrorThrowable with the server's code and
     * message otherwise. A success without data fails as "Callable returned null".
     */
    public static class ReadDataFunc<T> implements Function<StandardBody<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(StandardBody<T> body) {
            if (!body.isSuccess()) {
                return Observable.error(new ErrorThrowable(body));
            }
            return Observable.fromCallable(new Callable<T>() {
                @Override
                public T call() {
                    return body.data;
                }
            });
        }
    }

    /**
     * ReadDataFunc for calls whose success may come without data (an action that only answers
     * "done"): then the envelope itself is the value.
     */
    public static class ReadCustomDataFunc<T> implements Function<StandardBody<T>, ObservableSource<T>> {
        @SuppressWarnings("unchecked")
        @Override
        public ObservableSource<T> apply(StandardBody<T> body) {
            if (!body.isSuccess()) {
                return Observable.error(new ErrorThrowable(body));
            }
            return Observable.just(body.data != null ? body.data : (T) body);
        }
    }

    /**
     * The fallback of a call that must give its subscriber a value (onErrorReturn): the data the
     * server sent along with its error answer, or else the failure itself as an ErrorThrowable
     * value, which the utils.rx observers hand to their onError.
     */
    @SuppressWarnings("rawtypes")
    public static class ReadDataFuncReal2<T> implements Function {
        @Override
        public Object apply(Object throwable) {
            ErrorThrowable errorThrowable = ErrorThrowable.from((Throwable) throwable);
            return errorThrowable.data != null ? errorThrowable.data : errorThrowable;
        }
    }

    /**
     * The same fallback for the launch information.
     */
    public static class ReadDataFuncReal3<T> extends ReadDataFuncReal2<T> {
    }

    /**
     * Sends the signed-in user along with every call (the GET calls have no body for the token).
     */
    private static class UserInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            if (UserManger.getInstance().isLogin()) {
                builder.header("token", UserManger.getInstance().getToken());
                builder.header("uid", UserManger.getInstance().getUid());
            }
            return chain.proceed(builder.build());
        }
    }
}
