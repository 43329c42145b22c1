package com.quavovan.app.data.net.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;

/**
 * Collects the request's parameters into one map, lets the subclass edit it, then writes the map
 * back into the URL for GET or into a rebuilt body for other methods.
 */
public abstract class ParameterInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
    	
        Request.Builder requestBuilder = chain.request().newBuilder();
        // Called before `original` is built, so whatever onRequest sets is part of it.
        onRequest(requestBuilder);
        Request original = requestBuilder.build();
        HttpUrl.Builder originalUrlBuilder = original.url().newBuilder()
                .scheme(original.url().scheme())
                .host(original.url().host());

        //提取出已有的参数,重新构造post body和url
        // A multipart upload keeps its body, so its parameters go into the URL as for GET.
        boolean getMethod = original.method().equalsIgnoreCase("get") || original.body() instanceof MultipartBody;
        // A HashMap keeps one value per key, and parameters are written back in no fixed order.
        Map<String, String> params = new HashMap<String, String>();
        if (getMethod) {
            putQueryParameters(original.url(), params);
        } else {
            putPostParameters(original.body(), params);
        }
        //回调方法,让子类有机会改变或添加参数
        onPrepareParameters(params);

        //重构url或post body
        RequestBody requestBody;
        // Keys are copied first so the loop works on a fixed snapshot.
        String[] keys = params.keySet().toArray(new String[0]);
        if (getMethod) {
            for (String key : keys) {
                originalUrlBuilder.setQueryParameter(key, params.get(key));
            }
            // GET keeps its original body unchanged.
            requestBody = original.body();
        } else {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (String key : keys) {
                bodyBuilder.add(key, params.get(key));
            }
            // For every other method the original body is always replaced by this one, so only
            // entries in params are sent.
            requestBody = bodyBuilder.build();
        }
        Request request = original.newBuilder()
                .method(original.method(), requestBody)
                .url(originalUrlBuilder.build())
                .build();
        return chain.proceed(request);
    }

    /**
     * 解析并保存query参数
     *
     * @param url 原始url, whose parameters are read already decoded, so an encoded '&' or '=' stays
     *            inside its value
     * @param params 保存参数的map
     */
    private void putQueryParameters(HttpUrl url, Map<String, String> params) {
        // For "a=1&b&c=x%3Dy", b maps to "" and c keeps "x=y".
        for (int i = 0; i < url.querySize(); i++) {
            String value = url.queryParameterValue(i);
            // A repeated key keeps its last value.
            params.put(url.queryParameterName(i), value != null ? value : "");
        }
    }

    /**
     * 解析并保存post form参数
     *
     * @param originalBody 原始请求体
     * @param params 保存参数的map
     */
    private void putPostParameters(RequestBody originalBody, Map<String, String> params) {
        // Bodies that are not of type FormBody contribute no parameters.
        if (!(originalBody instanceof FormBody)) {
            return;
        }
        FormBody originalFormBody = (FormBody) originalBody;
        for (int i = 0; i < originalFormBody.size(); i++) {
            params.put(originalFormBody.encodedName(i), originalFormBody.value(i));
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
    protected void onRequest(Request.Builder requestBuilder) {
    	
        //no-op
    }
}
