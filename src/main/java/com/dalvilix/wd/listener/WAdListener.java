/*
 * Every callback carries the param the ad was initialised with, so one listener serving several
 * slots can tell which ad is reporting.
 */
package com.dalvilix.wd.listener;

/**
 * Parent of every ad listener, so one piece of the adapter serves every ad family. Only the video
 * and waterfall listeners declare onAdComplete; the others ignore it.
 */
public interface WAdListener {
    void onAdReady(int param);

    void onAdShow(int param);

    void onAdClick(int param);

    void onAdClose(int param);

    void onAdFailed(int param, String msg);

    default void onAdComplete(int param) {
    }
}
