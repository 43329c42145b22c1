/*
 * Stand-in for Alibaba HTTP DNS (not served): the app only declares a field of this type and
 * never resolves through it, so the stand-in has no members.
 */
package com.alibaba.sdk.android.httpdns;

public interface HttpDnsService {
}
