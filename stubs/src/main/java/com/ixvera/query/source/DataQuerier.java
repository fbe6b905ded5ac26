// Stand-in for the maker's query library: a source that answers DataQuery and keyword queries.
package com.ixvera.query.source;

import com.ixvera.bdc.bean.DataFullQuery;
import com.ixvera.framework.commons.QueryResult;
import com.ixvera.query.query.DataQuery;
import com.ixvera.query.query.ui.Limit;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DataQuerier {
	QueryResult query(DataQuery dataQuery);

	List<Map<String, Object>> queryForList(DataQuery dataQuery);

	int count(DataQuery dataQuery);

	QueryResult queryFull(String keyword, Limit limit);

	QueryResult queryFull(String keyword, Limit limit, String dirId);

	QueryResult queryFull(String keyword, Limit limit, Collection<String> dirIds);

	QueryResult queryFull(DataFullQuery dataFullQuery);
}
