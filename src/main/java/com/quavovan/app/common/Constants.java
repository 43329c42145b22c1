package com.quavovan.app.common;

/**
 * Hosts the network clients read. ApiLogic.setApiEnv rewrites the two API values when the mode
 * is switched; the values here are the release ones it starts from.
 */
public class Constants {

    /**
     * Base URL of the API server. Read by RestClient.buildRetrofit, so a change takes effect on
     * the next rebuild.
     */
    public static String REMOTE_API_HOST = "https://api.example";

    /**
     * Sent as the Host header of every API request (CommonInterceptor).
     */
    public static String REMOTE_API_DOMAIN = "api.example";

    /**
     * Base URL of the report (analytics) server used by ReportRestClient.
     */
    public static String REPORT_HOST = "https://report.example/";
}
