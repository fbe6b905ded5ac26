// Stand-in for the maker's framework library (commons): paging with its total.
package com.ixvera.framework.commons.limit;

public class LimitImpl {
	private final int curPage;
	private final int pageSize;
	private int totalResults;

	public LimitImpl(int curPage, int pageSize) {
		this.curPage = curPage;
		this.pageSize = pageSize;
	}

	public int getCurPage() {
		return curPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalResults() {
		return totalResults;
	}

	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}
}
