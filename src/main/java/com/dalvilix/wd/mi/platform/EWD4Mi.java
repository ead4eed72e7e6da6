/*
 * Extends EWD into an activity that demands a login at creation: the login runs on the UI thread,
 * and any result code other than 301 finishes every activity in the task affinity and calls
 * WD.onQuitGame. Back also quits through WD.onQuitGame instead of the default finish.
 */
package com.dalvilix.wd.mi.platform;

import android.os.Bundle;

import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.platform.EWD;
import com.dalvilix.wd.platform.WD;

import app.util.LogUtils;

public class EWD4Mi extends EWD {

    public static final String LOG_TAG = "EWD4Mi";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WD.login(EWD4Mi.this, new WAccountListener.LoginListener() {
                    @Override
                    public void onLogin(int code, String msg) {
                        LogUtils.error(LOG_TAG, "onLogin: code=" + code + ",msg=" + msg);
                        if (code != 301) {
                            EWD4Mi.this.finishAffinity();
                            WD.onQuitGame(EWD4Mi.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WD.onQuitGame(EWD4Mi.this);
            }
        });
    }
}
