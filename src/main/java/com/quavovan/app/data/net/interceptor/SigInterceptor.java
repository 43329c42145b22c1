/*
 * Adds an apikey parameter, then passes the whole parameter map, apikey included, to
 * SignUtils.genSig.
 */
package com.quavovan.app.data.net.interceptor;

import com.quavovan.app.data.utils.SignUtils;

import java.util.Map;

public class SigInterceptor extends ParameterInterceptor {
    @Override
    protected void onPrepareParameters(Map<String, String> params) {
        params.put("apikey", "YOUR_API_KEY");
        SignUtils.genSig(params);
    }
}
