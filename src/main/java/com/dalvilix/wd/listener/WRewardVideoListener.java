/*
 * Reward-video callbacks; onAdComplete is made abstract, so completion must be handled.
 */
package com.dalvilix.wd.listener;

public interface WRewardVideoListener extends WAdListener {
    @Override
    void onAdComplete(int param);
}
