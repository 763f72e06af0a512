/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * What the refresh and load-more listeners get back to end their state.
 */
public interface RefreshLayout {

    /** Ends the refreshing state after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the refreshing state now. */
    RefreshLayout finishRefresh(boolean success);

    /** Ends the loading state after delayed milliseconds. */
    RefreshLayout finishLoadMore(int delayed);

    /** Ends the loading state now. */
    RefreshLayout finishLoadMore(boolean success);
}
