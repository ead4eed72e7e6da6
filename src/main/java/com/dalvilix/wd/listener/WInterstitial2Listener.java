/*
 * Listener for the …2 interstitials, attached later through the _Over calls.
 */
package com.dalvilix.wd.listener;

public interface WInterstitial2Listener extends WAdListener {
}
