package com.quavovan.app.data.net.interceptor;

import com.quavovan.app.common.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ac;
import okhttp3.ad;
import okhttp3.ae;
import okhttp3.s;
import okhttp3.v;
import okhttp3.w;

/**
 * Collects the request's parameters into one map, lets the subclass edit it, then writes the map
 * back into the URL for GET or into a rebuilt body for other methods.
 */
public abstract class ParameterInterceptor implements w {
    @Override
    public final ae intercept(w.a_2 chain) throws IOException {
    	
        ac.a_2 requestBuilder = chain.a().f();
        // Called before `original` is built, so whatever onRequest sets is part of it.
        onRequest(requestBuilder);
        ac original = requestBuilder.d();
        v.a_2 originalUrlBuilder = original.a().v()
                .a(original.a().c())
                .f(original.a().i());

        //提取出已有的参数,重新构造post body和url
        boolean getMethod = original.b().equalsIgnoreCase("get");
        // A HashMap keeps one value per key, and parameters are written back in no fixed order.
        Map<String, String> params = new HashMap<String, String>();
        if (getMethod) {
            putQueryParameters(original.a().p(), params);
        } else {
            putPostParameters(original.d(), params);
        }
        //回调方法,让子类有机会改变或添加参数
        onPrepareParameters(params);

        //重构url或post body
        ad requestBody;
        // Keys are copied first so the loop works on a fixed snapshot.
        String[] keys = params.keySet().toArray(new String[0]);
        if (getMethod) {
            for (String key : keys) {
                originalUrlBuilder.c(key, params.get(key));
            }
            // GET keeps its original body unchanged.
            requestBody = original.d();
        } else {
            s.a_2 bodyBuilder = new s.a_2();
            for (String key : keys) {
                bodyBuilder.a(key, params.get(key));
            }
            // For every other method the original body is always replaced by this one, so only
            // entries in params are sent.
            requestBody = bodyBuilder.a();
        }
        ac request = original.f()
                .a(original.b(), requestBody)
                .a(originalUrlBuilder.c())
                .d();
        return chain.a(request);
    }

    /**
     * 解析并保存query参数
     *
     * @param query 原始query字符串
     * @param params 保存参数的map
     */
    private void putQueryParameters(String query, Map<String, String> params) {
        if (StringUtils.isEmpty(query)) {
            return;
        }
        // For "a=1&b&c=x=y", b maps to "" and c keeps "x=y", because the split stops at the first
        // '='.
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            String[] kvList = pair.split("=", 2);
            // A repeated key keeps its last value.
            params.put(kvList[0], kvList.length > 1 ? kvList[1] : "");
        }
    }

    /**
     * 解析并保存post form参数
     *
     * @param originalBody 原始请求体
     * @param params 保存参数的map
     */
    private void putPostParameters(ad originalBody, Map<String, String> params) {
        // Bodies that are not of type s contribute no parameters.
        if (!(originalBody instanceof s)) {
            return;
        }
        s originalFormBody = (s) originalBody;
        for (int i = 0; i < originalFormBody.a(); i++) {
            params.put(originalFormBody.a(i), originalFormBody.d(i));
        }
    }

    /**
     * 请使用该回调来准备请求参数
     *
     * @param params 请求中的原始参数
     */
    protected abstract void onPrepareParameters(Map<String, String> params);

    /**
     * 请使用该回调来添加header参数
     *
     * @param requestBuilder 请求的构建器
     */
    protected void onRequest(ac.a_2 requestBuilder) {
    	
        //no-op
    }
}
