// Stand-in for the pull-to-refresh library's listener: told when a pull down at the top
// (refresh) or a pull up at the end (load more) of a PullToRefreshLayout's content is released.
package com.pullableview;

public interface RefreshListener {
	void onRefresh(PullToRefreshLayout pullToRefreshLayout);

	void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
