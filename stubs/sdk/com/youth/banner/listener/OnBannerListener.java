/*
 * Stand-in for the youth Banner library (not served): told which banner item was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
