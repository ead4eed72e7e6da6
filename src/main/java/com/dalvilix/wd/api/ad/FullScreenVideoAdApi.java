/*
 * Declares full-screen video ads addressed by the init param; isFullVideoHide tells whether that
 * video is off screen.
 */
package com.dalvilix.wd.api.ad;

import android.app.Activity;

import com.dalvilix.wd.listener.WFullVideoListener;

/**
 * 全屏视频
 */
public interface FullScreenVideoAdApi {
    void initFullVideo(Activity activity, String adId, String openId, int param, int limit, WFullVideoListener listener);

    void showFullVideo(int param);

    boolean isFullVideoHide(int param);
}
