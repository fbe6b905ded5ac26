// Stand-in for the maker's framework library (commons): a query's result page.
package com.ixvera.framework.commons;

import com.ixvera.framework.commons.limit.LimitImpl;

import java.util.List;
import java.util.Map;

public class QueryResult {
	private LimitImpl limit;
	private List<Map<String, Object>> result;

	public LimitImpl getLimit() {
		return limit;
	}

	public void setLimit(LimitImpl limit) {
		this.limit = limit;
	}

	public List<Map<String, Object>> getResult() {
		return result;
	}

	public void setResult(List<Map<String, Object>> result) {
		this.result = result;
	}
}
