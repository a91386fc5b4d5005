/*
 * Builds one Retrofit ApiService on first use and runs its requests through RxJava. Every response
 * body is read twice: TokenCheckFactory, added first, parses it as HttpStatus to catch a refused
 * token, then hands the same text to the Gson converter for the declared return type. execute
 * subscribes on the io scheduler and observes on the main thread, so MyObserver callbacks can
 * touch views. AppGlobals must already hold the Application when getApi is first called, because
 * the constructor reads the base address from its resources.
 */
package com.galrelor.api;

import com.galrelor.base.AppGlobals;
import com.galrelor.base.MyObserver;
import com.galrelor.token.HttpStatus;
import com.galrelor.token.TokenException;
import com.google.gson.Gson;
import com.talbedex.kunlun.R;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import autodispose2.AutoDispose;
import autodispose2.ScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit ApiService of the app. The backend's address is the string resource
 * api_base_url. An answer whose code is -5 (HttpStatus.isTokenInvalid) reaches the observer as a
 * TokenException.
 */
public class Api {

    /**
     * volatile so that a thread seeing a non-null instance in the unlocked check also sees the
     * service field fully set by the constructor.
     */
    private static volatile Api instance;
    private final ApiService service;

    private Api() {
        Gson gson = new Gson();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit tries converter factories in the order they were added. TokenCheckFactory
        // answers for every type and passes on to the Gson converter through
        // nextResponseBodyConverter. Retrofit also rejects a base address that does not end in a
        // slash.
        service = new Retrofit.Builder()
                .baseUrl(AppGlobals.getApplication().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(new TokenCheckFactory(gson))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static Api getApiInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                // The second check, made under the lock, stops two threads that both passed the
                // first check from building two services.
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }

    public static ApiService getApi() {
        return getApiInstance().getService();
    }

    public ApiService getService() {
        return service;
    }

    /**
     * Sends the request on the io scheduler and delivers its answer on the main thread.
     */
    public <T> void execute(Observable<? extends T> observable, MyObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * As execute(observable, observer), and the subscription ends with the scope.
     */
    public <T> void execute(Observable<? extends T> observable, ScopeProvider scopeProvider, MyObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(observer);
    }

    /**
     * Reads the envelope's code before Gson reads the body, and turns an invalid token into a
     * TokenException.
     */
    private static final class TokenCheckFactory extends Converter.Factory {
        private final Gson gson;

        TokenCheckFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Converter<ResponseBody, Object> next = retrofit.nextResponseBodyConverter(this, type, annotations);
            return body -> {
                // string() reads and closes the stream, so the body cannot be read again; the text
                // is wrapped in a new ResponseBody with the same content type for the next
                // converter.
                String text = body.string();
                HttpStatus status;
                try {
                    status = gson.fromJson(text, HttpStatus.class);
                } catch (RuntimeException e) {
                    throw new IOException(e);
                }
                // status is null when Gson finds no JSON value in the text; such a body goes on to
                // the next converter unchanged.
                if (status != null && status.isTokenInvalid()) {
                    throw new TokenException(status.getCode(), status.getMessage());
                }
                return next.convert(ResponseBody.create(text, body.contentType()));
            };
        }
    }
}
