/*
 * Banner callbacks add nothing to WAdListener; onAdComplete stays an ignored default.
 */
package com.dalvilix.wd.listener;

public interface WBannerListener extends WAdListener {
}
