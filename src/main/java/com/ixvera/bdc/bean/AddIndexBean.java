/*
 * Carries one batch of records and the index they go to; it is the body of both the add and the
 * saveOrUpdate calls.
 */
package com.ixvera.bdc.bean;

import java.util.List;
import java.util.Map;

public class AddIndexBean {
	private String dirId;//索引字典ID
	/**
	 * saveOrUpdate uses each record's "ID" to pick the stored record it replaces; records with a
	 * new ID are appended.
	 */
	private List<Map<String,Object>> datas;//索引数据,每条记录带"ID"
	
	public AddIndexBean(){}
	
	public AddIndexBean(String dirId,List<Map<String,Object>> datas){
		this.dirId = dirId;
		this.datas = datas;
	}
	
	public static AddIndexBean create(){
		return new AddIndexBean();
	}
	
	public static AddIndexBean create(String dirId,List<Map<String,Object>> datas){
		return new AddIndexBean(dirId,datas);
	}
	
	public String getDirId() {
		return dirId;
	}
	public void setDirId(String dirId) {
		this.dirId = dirId;
	}
	public List<Map<String,Object>> getDatas() {
		return datas;
	}
	public void setDatas(List<Map<String,Object>> datas) {
		this.datas = datas;
	}
}
