/*
 * Stand-in for the Xiaomi game SDK (account, real-name, role data and billing). No Xiaomi service
 * is reached: sign-in gives a local account, and billing always answers unpaid (the user closed
 * the cashier) unless a test's own call to setPayable has allowed payment.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class MiCommplatform {

    public static final String LOG_TAG = "MiCommplatform";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCEL = -18004;

    public interface OnPayProcessListener {
        void finishPayProcess(int code);
    }

    private static MiCommplatform instance;

    private boolean initialized;
    private boolean userAgreed;
    private String uid;
    private JSONObject roleData;
    private boolean payable;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void init(Context context) {
        initialized = context != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        Log.i(LOG_TAG, "onUserAgreed");
    }

    public boolean isUserAgreed() {
        return userAgreed;
    }

    /**
     * @return the signed-in account's uid
     */
    public String miLogin(Activity activity) {
        // The real miLogin reports the account to a listener; here the uid is returned at once.
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        return uid;
    }

    public void miLogout() {
        uid = null;
        roleData = null;
    }

    public String getUid() {
        return uid;
    }

    /**
     * A Xiaomi account is bound to a verified phone number, so a signed-in account counts as
     * real-name verified.
     */
    public boolean isRealNameVerified() {
        return uid != null;
    }

    public void submitRoleData(JSONObject roleData) {
        this.roleData = roleData;
        Log.i(LOG_TAG, "submitRoleData " + roleData);
    }

    public JSONObject getRoleData() {
        return roleData;
    }

    public void miUniPay(Activity activity, String productName, int amount, OnPayProcessListener listener) {
        Log.i(LOG_TAG, "miUniPay " + productName + " " + amount);
        // The real miUniPay takes a MiBuyInfo and shows Xiaomi's cashier; here the listener is
        // called at once, on the caller's thread.
        listener.finishPayProcess(payable ? CODE_SUCCESS : CODE_CANCEL);
    }

    /**
     * Only a test calls this, to let the cashier take payments.
     */
    public void setPayable(boolean payable) {
        this.payable = payable;
    }
}
