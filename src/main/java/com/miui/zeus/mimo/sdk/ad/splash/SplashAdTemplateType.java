/*
 * Chooses the splash ad layout from the activity: TEMPLATE for screens that are not landscape and
 * TEMPLATE_HORIZONTAL otherwise, each naming its own layout through z.c.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;

import c.a.a.a.a.j.d_2;
import c.a.a.a.a.j.z;

public enum SplashAdTemplateType {
    TEMPLATE {
        public int getAppElementsTextColor() {
            return Color.parseColor("#4DFFFFFF");
        }

        @Override
        public int getLayoutId() {
            return z.c("mimo_splash_view_ad_template");
        }
    }, TEMPLATE_HORIZONTAL {
        @Override
        public int getLayoutId() {
            return z.c("mimo_splash_view_ad_template_horizontal");
        }
    };

    public abstract int getLayoutId();

    /**
     * 根据Activity的屏幕方向定义布局枚举
     * @param activity 当前activity
     * @return 布局枚举
     */
    public static SplashAdTemplateType typeOf(Activity activity) {
        // A null activity, or d_2.a returning true, returns TEMPLATE_HORIZONTAL before the
        // configuration is read, so a null activity is never dereferenced.
        if (activity == null || d_2.a(activity)) {
            return TEMPLATE_HORIZONTAL;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        // Portrait and undefined orientation both count as not landscape and get TEMPLATE.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return TEMPLATE;
        } else {
            return TEMPLATE_HORIZONTAL;
        }
    }
}
