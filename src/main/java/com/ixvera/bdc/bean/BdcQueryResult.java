package com.ixvera.bdc.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of the query and count endpoints: the paging with its total, and the records.
 */
public class BdcQueryResult implements Serializable {
	private static final long serialVersionUID = 4861250177640392237L;
	private BdcLimit limit;//分页
	private List<Map<String,Object>> result;//查询结果
	
	public BdcLimit getLimit() {
		return limit;
	}
	public void setLimit(BdcLimit limit) {
		this.limit = limit;
	}
	public List<Map<String,Object>> getResult() {
		return result;
	}
	public void setResult(List<Map<String,Object>> result) {
		this.result = result;
	}
}
