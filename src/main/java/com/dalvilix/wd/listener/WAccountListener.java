/*
 * Four one-method listeners share a (code, message) shape. MiPlatform answers account checks made
 * while logged out with the failure code, without calling the game SDK.
 */
package com.dalvilix.wd.listener;

/**
 * 账号回调：登录 301/302，登出 3001/3002，实名与上报角色 401/402。
 */
public interface WAccountListener {

    interface LoginListener {
        void onLogin(int code, String msg);
    }

    interface LogoutListener {
        void onLogout(int code, String msg);
    }

    interface VerifiedListener {
        void onVerified(int code, String msg);
    }

    interface SendInfoListener {
        void onSendInfo(int code, String msg);
    }
}
