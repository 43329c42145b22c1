package com.quavovan.app.data.report;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavovan.app.common.Constants;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.net.interceptor.CommonInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.a.a_2;
import okhttp3.y;

import retrofit2.adapter.rxjava.d;
import retrofit2.b_2;
import retrofit2.l;
import retrofit2.m;

import rx.c.b;
import rx.g_2;
import rx.h.c;

/**
 * Shared client for report events. Its host is Constants.REPORT_HOST, separate from the main API
 * client.
 */
public class ReportRestClient {

    private ReportApiService apiService;
    public static ReportRestClient instance;
    private m retrofit;
    private Gson gson;
    private y client;


    /**
     * Created lazily on first call and reused afterwards. Only the application context is passed
     * on, so the static instance never holds an Activity.
     */
    public static ReportRestClient getInstance(Context context) {
        if (instance == null) {
            instance = new ReportRestClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The client and gson must be assigned before buildRetrofit, which reads both. Reordering
     * would build with nulls.
     */
    private ReportRestClient(Context context) {
        a_2 httpLoggingInterceptor = new a_2();
        httpLoggingInterceptor.a(a_2.a_3.BODY);
        client = new y.a_2()
                .a(30, TimeUnit.SECONDS)
                .b(60, TimeUnit.SECONDS)
                .a(new CommonInterceptor(context))
                .b(httpLoggingInterceptor)
                .c();
        gson = new GsonBuilder().j();
        buildRetrofit();
    }

    /**
     * Replaces both retrofit and apiService. Later event calls use whatever REPORT_HOST holds at
     * rebuild time.
     */
    public void buildRetrofit() {
        retrofit = new m.a_2()
                .a(Constants.REPORT_HOST)
                .a(retrofit2.a.a.a_2.a(gson))
                .a(d.a()).a(client).a();
        apiService = retrofit.a(ReportApiService.class);
    }

    /**
     * The map is passed through unchanged, so the caller supplies every key, usually from
     * ReportPostParams.toMap.
     */
    public g_2<EmptyDataEntity> event(Map<String,String> map) {
        return apiService.reportCall(map);
    }

    private void getMovie() {
        m mRetrofit = new m.a_2()
                .a("https://api.douban.com/v2/movie/")
                .a(retrofit2.a.a.a_2.a())
                .a();
        ReportApiService emtity = mRetrofit.a(ReportApiService.class);
        emtity.getTopMovie(0, 10).a(new retrofit2.d<Object>() {
            @Override
            public void a(b_2<Object> call, Throwable t) {

            }

            @Override
            public void a(b_2<Object> call, l<Object> response) {

            }
        });


    }

    private void getMoveRx() {
        m mRetrofit = new m.a_2()
                .a("https://api.douban.com/v2/movie/")
                .a(retrofit2.a.a.a_2.a())
                .a();
        ReportApiService emtity =
                mRetrofit.a(ReportApiService.class);

        emtity.getTopMovieRX(0, 10)
                .d(c.e())
                .a(rx.a.b.a_2.a())
                .b(new rx.m<Object>() {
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


        rx.c.c<Object> objectAction1 = new rx.c.c<Object>() {
            @Override
            public void a(Object o) {

            }
        };
        emtity.getTopMovieRX(0, 10)
                .b(
                        objectAction1, new rx.c.c<Throwable>() {
                            @Override
                            public void a(Throwable throwable) {

                            }
                        }, new b() {
                            @Override
                            public void a() {

                            }
                        }
                );


    }

}
