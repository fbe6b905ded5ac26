/*
 * One sort key of a query; asc set to false sorts descending, as the tests do on PAGES.
 */
package com.ixvera.bdc.bean;

import java.io.Serializable;

public class BdcOrder implements Serializable {
	private static final long serialVersionUID = 6203948115732740161L;
	private String fieldName;//排序字段
	private boolean asc;//是否升序
	
	public BdcOrder(){}
	
	public BdcOrder(String fieldName,boolean asc){
		this.fieldName = fieldName;
		this.asc = asc;
	}
	
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public boolean isAsc() {
		return asc;
	}
	public void setAsc(boolean asc) {
		this.asc = asc;
	}
}
