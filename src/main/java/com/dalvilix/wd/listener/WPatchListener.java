/*
 * Native patch callbacks; nothing is added, so completion events are ignored.
 */
package com.dalvilix.wd.listener;

public interface WPatchListener extends WAdListener {
}
