/*
 * Pay results carry the param given to pay, so each purchase can be matched to its result.
 */
package com.dalvilix.wd.listener;

/**
 * 支付回调。
 */
public interface WPayListener {
    void initPaySuc(String msg);

    void initPayFailed(String msg);

    void paySuccess(int param, String msg);

    void payFailed(int param, String msg);

    void payCancel(int param, String msg);
}
