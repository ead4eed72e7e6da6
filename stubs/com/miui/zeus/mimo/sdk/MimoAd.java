/*
 * Stand-in for the Xiaomi ad SDK's ads. No ad server is reached: an ad loads when the SDK is
 * initialised and its tag id is well formed (letters, digits and '_'), and it shows as a plain
 * view (banner formats) or dialog (the others) laid out with the SDK's templates, with a close
 * control. A click on the ad reports a click; a video reports completion once it has played.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvilix.wd.R;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class MimoAd {

    public static final long VIDEO_MILLIS = 3000;

    public enum Format { BANNER, INTERSTITIAL, VIDEO, SPLASH }

    public interface AdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onVideoComplete();
    }

    private final Activity activity;
    private final Format format;
    private BaseAdInfo adInfo;
    private AdListener listener;
    private View adView;
    private Dialog dialog;

    public MimoAd(Activity activity, Format format) {
        this.activity = activity;
        this.format = format;
    }

    /**
     * @return null when the ad loaded, else why it did not
     */
    public String load(String tagId) {
        if (!MimoSdk.isInitialized()) {
            return "sdk not initialized";
        }
        if (tagId == null || !tagId.matches("[A-Za-z0-9_]+")) {
            return "invalid tag id: " + tagId;
        }
        adInfo = new BaseAdInfo(null);
        return null;
    }

    public void show(AdListener adListener) {
        if (adInfo == null || isShowing()) {
            return;
        }
        listener = adListener;
        int layoutId = format == Format.SPLASH ? SplashAdTemplateType.typeOf(activity).getLayoutId()
                : BannerAdTemplateType.typeOf(adInfo).getLayoutId(false);
        adView = activity.getLayoutInflater().inflate(layoutId, null);
        adView.setOnClickListener(v -> click());
        adView.findViewById(R.id.mimo_close).setOnClickListener(v -> close());
        if (format == Format.BANNER) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            dialog = new Dialog(activity, android.R.style.Theme_Material_NoActionBar_Fullscreen);
            dialog.setContentView(adView);
            dialog.setCancelable(false);
            dialog.show();
        }
        listener.onAdShow();
        if (format == Format.VIDEO) {
            final View played = adView;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (adView == played) {
                    listener.onVideoComplete();
                }
            }, VIDEO_MILLIS);
        }
    }

    public boolean isShowing() {
        return adView != null;
    }

    public void click() {
        if (isShowing()) {
            listener.onAdClick();
        }
    }

    public void close() {
        if (isShowing()) {
            removeView();
            listener.onAdClosed();
        }
    }

    public void destroy() {
        if (isShowing()) {
            removeView();
        }
        adInfo = null;
    }

    private void removeView() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        } else {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
