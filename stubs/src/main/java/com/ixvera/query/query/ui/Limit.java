// Stand-in for the maker's query library: the paging a caller asks for.
package com.ixvera.query.query.ui;

import com.ixvera.framework.commons.limit.LimitImpl;

public class Limit extends LimitImpl {
	public Limit(int curPage, int pageSize) {
		super(curPage, pageSize);
	}
}
