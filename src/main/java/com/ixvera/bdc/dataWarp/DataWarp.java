package com.ixvera.bdc.dataWarp;

import com.ixvera.bdc.bean.BdcQuery;
import com.ixvera.bdc.bean.BdcQueryResult;
import com.ixvera.bdc.bean.DataFullQuery;
import com.ixvera.framework.commons.QueryResult;
import com.ixvera.query.query.DataQuery;

/**
 * Translates SQL-style and full-text queries into bdc queries, and bdc results back into generic
 * query results.
 */
public interface DataWarp {
	/**
	 * 将SQL查询对象转成bdc查询对象
	 * 
	 * @param sqlQuery
	 *            SQL查询对象
	 * @return
	 */
	BdcQuery toBdcQuery(DataQuery sqlQuery);

	/**
	 * <pre>
	 * 将全文查询对象转成bdc查询对象
	 * 用于分词检索
	 * </pre>
	 * 
	 * @param fullQuery
	 * @return
	 */
	BdcQuery toBdcQuery(DataFullQuery fullQuery);

	/**
	 * 将bdc查询结果转成通用查询结果
	 * 
	 * @param bdcResult
	 *            bdc查询结果
	 * @return
	 */
	QueryResult toQueryResult(BdcQueryResult bdcResult);
}
