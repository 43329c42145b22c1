/*
 * Builds a lazily created singleton that sends analytics reports. The constructor sets up OkHttp
 * with connect and read timeouts, CommonInterceptor and body logging, then buildRetrofit binds
 * ReportApiService to Constants.REPORT_HOST with a Gson converter and an RxJava adapter. event
 * hands a parameter map straight to reportCall and returns the Observable without subscribing, so
 * the caller must subscribe to send the request.
 */
package com.quavovan.app.data.report;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavovan.app.common.Constants;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.net.interceptor.CommonInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.functions.Action0;
import rx.Observable;
import rx.schedulers.Schedulers;

public class ReportRestClient {

    private ReportApiService apiService;
    public static ReportRestClient instance;
    private Retrofit retrofit;
    private Gson gson;
    private OkHttpClient client;


    /**
     * The first call creates the client from the application context, so the singleton does not
     * keep an Activity alive. Later calls ignore the argument and return the same instance.
     */
    public static ReportRestClient getInstance(Context context) {
        if (instance == null) {
            instance = new ReportRestClient(context.getApplicationContext());
        }
        return instance;
    }

    private ReportRestClient(Context context) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs full request and response bodies. Because this is a network interceptor, it
        // sees each request after the application interceptor CommonInterceptor has changed it.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new CommonInterceptor(context))
                .addNetworkInterceptor(httpLoggingInterceptor)
                .build();
        // This Gson instance is shared with the converter that buildRetrofit installs, so response
        // parsing uses its settings.
        gson = new GsonBuilder().create();
        // This call must come last, because buildRetrofit reads both client and gson, and they
        // must already be set.
        buildRetrofit();
    }

    /**
     * Replaces both retrofit and apiService. Calling it again rebuilds them from the current
     * client, gson and Constants.REPORT_HOST.
     */
    public void buildRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.REPORT_HOST)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(client).build();
        apiService = retrofit.create(ReportApiService.class);
    }

    /**
     * The map is passed unchanged, so every entry, including the optional sub-event id, must
     * already be in it (see ReportPostParams.toMap).
     */
    public Observable<EmptyDataEntity> event(Map<String,String> map) {
        return apiService.reportCall(map);
    }

    private void getMovie() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.douban.com/v2/movie/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
        ReportApiService emtity = mRetrofit.create(ReportApiService.class);
        emtity.getTopMovie(0, 10).enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }
        });


    }

    private void getMoveRx() {
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.douban.com/v2/movie/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
        ReportApiService emtity =
                mRetrofit.create(ReportApiService.class);

        emtity.getTopMovieRX(0, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });


        rx.functions.Action1<Object> objectAction1 = new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        };
        emtity.getTopMovieRX(0, 10)
                .subscribe(
                        objectAction1, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }, new Action0() {
                            @Override
                            public void call() {

                            }
                        }
                );


    }

}
