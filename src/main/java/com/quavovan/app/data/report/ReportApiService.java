package com.quavovan.app.data.report;

import com.quavovan.app.data.entity.EmptyDataEntity;

import java.util.Map;

import retrofit2.b.f;
import retrofit2.b.t;
import retrofit2.b.u;
import retrofit2.b_2;

import rx.g_2;

/**
 * 通用API
 */

public interface ReportApiService {
    /**
     * Takes the map built by ReportPostParams.toMap and requests analysis/log with it.
     */
    @f(a = "analysis/log")
    g_2<EmptyDataEntity> reportCall(@u Map<String,String> map);
    @f(a = "top250")
    b_2<Object> getTopMovie(@t(a = "start") int start, @t(a = "count") int count);


    @f(a = "top250")
    g_2<Object> getTopMovieRX(@t(a = "start") int start, @t(a = "count") int count);

}
