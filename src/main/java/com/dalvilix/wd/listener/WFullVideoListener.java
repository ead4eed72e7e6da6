/*
 * Full-video callbacks; onAdComplete is redeclared abstract, so implementers must handle
 * completion.
 */
package com.dalvilix.wd.listener;

public interface WFullVideoListener extends WAdListener {
    @Override
    void onAdComplete(int param);
}
