/*
 * Serves DataQuerier by converting each request through DataWarp into a BdcQuery, sending it with
 * BdsClient, and converting the answer back with DataWarp. Both collaborators come only from the
 * two-argument constructor; there are no setters, and the no-argument constructor leaves them
 * null. The keyword overloads just assemble a DataFullQuery and delegate to
 * queryFull(DataFullQuery).
 */
package com.ixvera.bdc.client;

import com.ixvera.bdc.bean.BdcLimit;
import com.ixvera.bdc.bean.BdcQuery;
import com.ixvera.bdc.bean.BdcQueryResult;
import com.ixvera.bdc.bean.DataFullQuery;
import com.ixvera.bdc.dataWarp.DataWarp;
import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.utils.CollectionUtils;
import com.ixvera.query.query.DataQuery;
import com.ixvera.query.query.ui.Limit;
import com.ixvera.query.source.DataQuerier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class BigDataQuerier implements DataQuerier {
	private BdsClient bdsClient;
	private DataWarp dataWarp;
	
	public BigDataQuerier(){}
	
	public BigDataQuerier(BdsClient bdsClient,DataWarp dataWarp){
		this.bdsClient = bdsClient;
		this.dataWarp = dataWarp;
	}
	
	public QueryResult query(DataQuery dataQuery) {
		BdcQuery bdcQuery = dataWarp.toBdcQuery(dataQuery);
		BdcQueryResult result = bdsClient.queryData(bdcQuery);
		QueryResult queryResult = dataWarp.toQueryResult(result);
		return queryResult;
	}

	/**
	 * Returns the raw rows without DataWarp's result conversion. A null row list becomes an empty
	 * list, so callers can iterate without a null check.
	 */
	public List<Map<String, Object>> queryForList(DataQuery dataQuery) {
		BdcQuery bdcQuery = dataWarp.toBdcQuery(dataQuery);
		BdcQueryResult result = bdsClient.queryData(bdcQuery);
		List<Map<String, Object>> datas = result.getResult();
		return datas==null?new ArrayList<Map<String, Object>>(0):datas;
	}

	/**
	 * The count comes straight from BdsClient.countData. BdsClientImpl throws there instead of
	 * returning a fallback when the service fails.
	 */
	public int count(DataQuery dataQuery) {
		BdcQuery bdcQuery = dataWarp.toBdcQuery(dataQuery);		
		int count = bdsClient.countData(bdcQuery);
		return count;
	}

	public QueryResult queryFull(String keyword, Limit limit) {
		DataFullQuery dataFullQuery = new DataFullQuery();
		dataFullQuery.setKeyword(keyword);
		// Paging is copied only when a Limit is given. Otherwise bdcLimit stays null and no page
		// size is sent.
		if(limit!=null){
			dataFullQuery.setBdcLimit(BdcLimit.create(limit.getCurPage(),limit.getPageSize()));
		}		
		return queryFull(dataFullQuery);
	}

	public QueryResult queryFull(String keyword,Limit limit, String dirId) {
		DataFullQuery dataFullQuery = new DataFullQuery();
		// A null dirId is still added, leaving a set that contains null.
		dataFullQuery.addDirIds(dirId);
		dataFullQuery.setKeyword(keyword);
		if(limit!=null){
			dataFullQuery.setBdcLimit(BdcLimit.create(limit.getCurPage(),limit.getPageSize()));
		}		
		return queryFull(dataFullQuery);
	}

	public QueryResult queryFull(String keyword, Limit limit,
			Collection<String> dirIds) {
		DataFullQuery dataFullQuery = new DataFullQuery();
		// Replaces the default empty set with the set CollectionUtils.toSet builds from the
		// caller's collection.
		dataFullQuery.setDirIds(CollectionUtils.toSet(dirIds));
		dataFullQuery.setKeyword(keyword);
		if(limit!=null){
			dataFullQuery.setBdcLimit(BdcLimit.create(limit.getCurPage(),limit.getPageSize()));
		}		
		return queryFull(dataFullQuery);
	}

	/**
	 * Every keyword overload ends here. queryFullData in BdsClientImpl fills in its configured
	 * index name when the converted query names none.
	 */
	public QueryResult queryFull(DataFullQuery dataFullQuery) {
		BdcQuery bdcQuery = dataWarp.toBdcQuery(dataFullQuery);
		BdcQueryResult result = bdsClient.queryFullData(bdcQuery);
		QueryResult queryResult = dataWarp.toQueryResult(result);
		return queryResult;
	}

}
