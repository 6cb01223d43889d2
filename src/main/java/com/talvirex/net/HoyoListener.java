/*
 * Callback that a HoyoDialog runs from its dismiss listener each time it closes.
 */
package com.talvirex.net;

/**
 * Told when a HoyoDialog closes.
 */
public interface HoyoListener {
    public void onClosed();
}
