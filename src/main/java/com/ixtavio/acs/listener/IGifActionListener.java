/*
 * Callback pair for a view's playback: one call as the movie begins, one as it ends.
 */
package com.ixtavio.acs.listener;

/**
 * Told when a GifImageView starts and ends playing its movie.
 */
public interface IGifActionListener {
    void onStartPlay();

    void onEndPlay();
}
