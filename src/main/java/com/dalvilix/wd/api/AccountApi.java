/*
 * Declares the account calls an adapter must provide. Each result comes back through the listener
 * passed in rather than as a return value, except isLogin, which answers at once.
 */
package com.dalvilix.wd.api;

import android.app.Activity;

import com.dalvilix.wd.listener.WAccountListener;

/**
 * 账号
 */
public interface AccountApi {
    void login(Activity activity, WAccountListener.LoginListener listener);

    void logout(Activity activity, WAccountListener.LogoutListener listener);

    boolean isLogin();

    /**
     * 实名认证查询
     */
    void verified(Activity activity, WAccountListener.VerifiedListener listener);

    /**
     * 上报角色信息（JSON）
     */
    void sendInfo(Activity activity, String jsonStr, WAccountListener.SendInfoListener listener);
}
