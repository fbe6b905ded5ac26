/*
 * Describes a keyword search: the keyword and match mode, the index and directory IDs to search
 * within, returned columns, paging, ordering and grouping. BigDataQuerier builds one from a
 * keyword, an optional Limit and optional directory IDs. It then hands it to DataWarp.toBdcQuery,
 * which produces the BdcQuery that is actually sent. Collections begin empty and grow through the
 * add methods; setters replace them.
 */
package com.ixvera.bdc.bean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataFullQuery {
	
	/**
	 * Same as the no-argument constructor: empty collections, and null indexName, connect, keyword
	 * and bdcLimit.
	 */
	public static DataFullQuery create(){
		return new DataFullQuery();
	}
	
	private String indexName;//索引字典ID,查索引数据库时用
	/**
	 * A HashSet, so adding the same directory ID twice keeps one entry.
	 */
	private Set<String> dirIds = new HashSet<String>();//索引字典ID
	private Set<String> selectFields = new HashSet<String>();//返回列
	private String connect;//查询方式
	private String keyword;//关键字
	/**
	 * Stays null unless set, meaning no paging. Both setBdcLimit overloads overwrite any earlier
	 * value.
	 */
	private BdcLimit bdcLimit;//分页
	private List<BdcOrder> bdcOrders = new ArrayList<BdcOrder>();//排序
	private List<BdcGroup> bdcGroups = new ArrayList<BdcGroup>();//分组
	public String getIndexName() {
		return indexName;
	}
	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
	public Set<String> getDirIds() {
		return dirIds;
	}
	/**
	 * Replaces the set that addDirIds appends to. BigDataQuerier passes the set it builds from a
	 * caller's collection.
	 */
	public void setDirIds(Set<String> dirIds) {
		this.dirIds = dirIds;
	}
	public void addDirIds(String dirId) {
		this.dirIds.add(dirId);
	}	
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public BdcLimit getBdcLimit() {
		return bdcLimit;
	}
	public void setBdcLimit(BdcLimit bdcLimit) {
		this.bdcLimit = bdcLimit;
	}
	
	/**
	 * Builds the limit with BdcLimit.create from page number and page size, the same call
	 * BigDataQuerier makes from a Limit.
	 */
	public void setBdcLimit(int curPage,int pageSize) {
		this.bdcLimit = BdcLimit.create(curPage,pageSize);
	}
	
	public List<BdcOrder> getBdcOrders() {
		return bdcOrders;
	}
	public void setBdcOrders(List<BdcOrder> bdcOrders) {
		this.bdcOrders = bdcOrders;
	}
	public void addBdcOrder(BdcOrder bdcOrder) {
		this.bdcOrders.add(bdcOrder);
	}
	public List<BdcGroup> getBdcGroups() {
		return bdcGroups;
	}
	public void setBdcGroups(List<BdcGroup> bdcGroups) {
		this.bdcGroups = bdcGroups;
	}
	public void addBdcGroup(BdcGroup bdcGroup) {
		this.bdcGroups.add(bdcGroup);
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
	public String getConnect() {
		return connect;
	}
	public void setConnect(String connect) {
		this.connect = connect;
	}	
}
