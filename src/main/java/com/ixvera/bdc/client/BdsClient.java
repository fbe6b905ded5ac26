package com.ixvera.bdc.client;

import com.ixvera.bdc.bean.AddIndexBean;
import com.ixvera.bdc.bean.BdcQuery;
import com.ixvera.bdc.bean.BdcQueryResult;
import com.ixvera.bdc.bean.DeleteIndexBean;
import com.ixvera.inside.client.holder.JsonBean;

/**
 * Calls to the index service. Write calls return the service's JsonBean as is. Query calls return
 * the parsed result and count returns the total.
 */
public interface BdsClient {
	
	/**
	 * 保存索引数据
	 * @param addIndexBean
	 * @return
	 */
	public JsonBean addIndex(AddIndexBean addIndexBean);	
	
	/**
	 * 保存或修改索引数据
	 * @param addIndexBean
	 * @return
	 */
	public JsonBean saveOrUpdate(AddIndexBean addIndexBean);	
	
	/**
	 * 删除索引数据
	 * @param deleteIndexBean
	 * @return
	 */
	public JsonBean deleleIndex(DeleteIndexBean deleteIndexBean);	
	
	/**
	 * 根据查询条件删除索引数据
	 * @param bdcQuery
	 * @return
	 */
	public JsonBean deleleIndexByQuery(BdcQuery bdcQuery);	
	/**
	 * 查询数据
	 * @param bdcQuery
	 * @return
	 */
	public BdcQueryResult queryData(BdcQuery bdcQuery);
	/**
	 * 按关键字进行全文检索
	 * @param bdcQuery
	 * @return
	 */
	public BdcQueryResult queryFullData(BdcQuery bdcQuery);	
	
	/**
	 * 查询数据总数
	 * @param bdcQuery
	 * @return
	 */
	public int countData(BdcQuery bdcQuery);
}
