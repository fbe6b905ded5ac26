/*
 * Collects a structured search request: target index name, returned columns, filter criteria, sort
 * orders, grouping and an optional page limit. The collections start empty and grow through the
 * add methods, while the setters replace them outright. BdsClientImpl passes this object as the
 * request body for its query, count and delete-by-query calls.
 */
package com.ixvera.bdc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BdcQuery implements Serializable {	
	private static final long serialVersionUID = -3762216006460516482L;
	private String indexName;//索引字典ID,查索引数据库时用
	/**
	 * A HashSet, so adding a column twice keeps one copy, and iteration order is not the insertion
	 * order.
	 */
	private Set<String> selectFields = new HashSet<String>();//返回列
	private List<BdcCriterion> criterions = new ArrayList<BdcCriterion>();//查询条件
	private List<BdcOrder> orders = new ArrayList<BdcOrder>();//排序
	private List<BdcGroup> groups = new ArrayList<BdcGroup>();//分组
	/**
	 * Null means no paging. BdsClientImpl.queryData calls getLimit().setTotalResults when the
	 * service returns no data, so a query sent there needs a limit.
	 */
	private BdcLimit limit = null;//分页
	
	public String getIndexName() {
		return indexName;
	}
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
	public Set<String> getSelectFields() {
		return selectFields;
	}
	public void setSelectFields(Set<String> selectFields) {
		this.selectFields = selectFields;
	}
	public void addSelectField(String selectField) {
		this.selectFields.add(selectField);
	}
	public List<BdcCriterion> getCriterions() {
		return criterions;
	}
	/**
	 * The add methods append to whatever list is passed in here. Passing null makes a later
	 * addCriterion throw NullPointerException.
	 */
	public void setCriterions(List<BdcCriterion> criterions) {
		this.criterions = criterions;
	}
	public List<BdcOrder> getOrders() {
		return orders;
	}
	public void setOrders(List<BdcOrder> orders) {
		this.orders = orders;
	}
	public BdcLimit getLimit() {
		return limit;
	}
	public void setLimit(BdcLimit limit) {
		this.limit = limit;
	}
	
	public void addCriterion(BdcCriterion criterion) {
		this.criterions.add(criterion);
	}
	
	public void addBdcOrders(BdcOrder bdcOrder) {
		this.orders.add(bdcOrder);
	}
	public List<BdcGroup> getGroups() {
		return groups;
	}
	public void setGroups(List<BdcGroup> groups) {
		this.groups = groups;
	}	
	public void addGroups(BdcGroup group) {
		this.groups.add(group);
	}	
}
