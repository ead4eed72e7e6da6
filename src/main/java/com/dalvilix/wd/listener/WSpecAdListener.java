/*
 * Spec ad callbacks with nothing added; completion stays the ignored default.
 */
package com.dalvilix.wd.listener;

public interface WSpecAdListener extends WAdListener {
}
