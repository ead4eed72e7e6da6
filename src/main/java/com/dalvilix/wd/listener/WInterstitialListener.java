/*
 * Interstitial and native interstitial callbacks, with completion left as the ignored default.
 */
package com.dalvilix.wd.listener;

public interface WInterstitialListener extends WAdListener {
}
