/*
 * Callback that AutoLoadRecyclerView calls from doLoad when more items should be fetched.
 */
package com.rm.base.widget.refresh.autoload;

public interface OnLoadMoreListener {
    /**
     * 执行加载更多
     */
    void onLoad();
}
