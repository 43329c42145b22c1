/*
 * Declares the Retrofit endpoints. reportCall sends an analytics map to analysis/log, and the two
 * top250 methods fetch a page of results, one as a Call and one as an Observable.
 */
package com.quavovan.app.data.report;

import com.quavovan.app.data.entity.EmptyDataEntity;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.Call;

import rx.Observable;

/**
 * 通用API
 */

public interface ReportApiService {
    /**
     * Each map entry becomes one GET query parameter, so the report has no request body.
     */
    @GET("analysis/log")
    Observable<EmptyDataEntity> reportCall(@QueryMap Map<String,String> map);
    @GET("top250")
    Call<Object> getTopMovie(@Query("start") int start, @Query("count") int count);


    @GET("top250")
    Observable<Object> getTopMovieRX(@Query("start") int start, @Query("count") int count);

}
