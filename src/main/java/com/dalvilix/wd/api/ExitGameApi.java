/*
 * Declares quit handling for the adapter: a quit prompt and back-key handling.
 */
package com.dalvilix.wd.api;

import android.app.Activity;

/**
 * 退出游戏
 */
public interface ExitGameApi {
    void onQuitGame(Activity activity);

    /**
     * @return 是否已处理返回键
     */
    boolean onBackPressed(Activity activity);
}
