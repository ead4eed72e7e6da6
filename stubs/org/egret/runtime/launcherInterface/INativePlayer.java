/*
 * Stand-in for Egret's native player interface: the handler type of an external interface.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
