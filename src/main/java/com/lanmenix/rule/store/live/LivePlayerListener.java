/*
 * Base callback for player events; both hooks are empty, so subclasses override only the ones they
 * need.
 */
package com.lanmenix.rule.store.live;

public abstract class LivePlayerListener {

    public void onFirstPlay() {

    }

    public void onVideoResolutionChanged(int width, int height) {

    }
}
