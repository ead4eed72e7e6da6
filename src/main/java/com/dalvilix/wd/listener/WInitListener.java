/*
 * One callback reports whether the requested SDKs initialised, with a reason on failure.
 */
package com.dalvilix.wd.listener;

/**
 * 初始化回调：code 101 成功，102 失败。
 */
public interface WInitListener {
    void onInit(int code, String msg);
}
