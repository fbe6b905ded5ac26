/*
 * Names the records to remove from one index: a dictionary ID plus a comma-separated string of
 * record IDs. addDataList can build that string from result rows. BdsClientImpl.deleleIndex posts
 * this object to its delete endpoint.
 */
package com.ixvera.bdc.bean;

import java.util.List;
import java.util.Map;

public class DeleteIndexBean {
	private String dirId;//索引字典ID
	private String ids;//索引数据库记录ID,用逗号分隔
	
	public DeleteIndexBean(){}
	
	public DeleteIndexBean(String dirId,String ids){
		this.dirId = dirId;
		this.ids = ids;
	}
	
	public static DeleteIndexBean create(){
		return new DeleteIndexBean();
	}
	
	public static DeleteIndexBean create(String dirId,String ids){
		return new DeleteIndexBean(dirId,ids);
	}
	
	public String getDirId() {
		return dirId;
	}
	public void setDirId(String dirId) {
		this.dirId = dirId;
	}
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	
	/**
	 * Joins each row's "ID" with commas and skips null or blank IDs. For example, IDs a, blank and
	 * b give "a,b". Each ID must be a String or the cast throws. If no row yields an ID, ids keeps
	 * its earlier value.
	 */
	public void addDataList(List<Map<String,Object>> datas){
		if(datas!=null&&datas.size()>0){
			StringBuffer sb = new StringBuffer();
			String id = null;
			for(Map<String,Object> dataMap:datas){
				id = (String)dataMap.get("ID");
				if(id!=null&&id.trim().length()>0)
					sb.append(id).append(",");
			}
			
			if(sb.length()>0){
				// Drops the trailing comma left by the loop.
				sb.deleteCharAt(sb.length()-1);
				this.ids = sb.toString();
			}			
		}
	}
}
