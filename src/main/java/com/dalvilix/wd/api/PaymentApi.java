/*
 * Declares billing: initPay registers the result listener that pay later reports to, so initPay
 * comes first.
 */
package com.dalvilix.wd.api;

import android.app.Activity;

import com.dalvilix.wd.listener.WPayListener;

/**
 * 支付
 */
public interface PaymentApi {
    void initPay(Activity activity, WPayListener listener);

    /**
     * @param amount 金额（分）
     * @param param 回传给游戏的参数
     */
    void pay(Activity activity, String productName, String productDesc, int amount, int param);
}
