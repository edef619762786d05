/*
 * Called when the list needs its next page; the implementer reports the result through
 * onLoadFinished.
 */
package com.lanmenix.base.widget.autoload;

public interface OnLoadMoreListener {
    void onLoad();
}
