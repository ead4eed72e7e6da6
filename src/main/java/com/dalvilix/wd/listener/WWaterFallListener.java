/*
 * Waterfall callbacks; completion is abstract here because the waterfall reward family loads
 * video.
 */
package com.dalvilix.wd.listener;

public interface WWaterFallListener extends WAdListener {
    @Override
    void onAdComplete(int param);
}
