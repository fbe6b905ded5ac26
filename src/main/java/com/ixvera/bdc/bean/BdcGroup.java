/*
 * Names one field to group query results by; grouping on DIR_ID returns one row per distinct
 * value, holding only that field.
 */
package com.ixvera.bdc.bean;

import java.io.Serializable;

public class BdcGroup implements Serializable {
	private static final long serialVersionUID = -8325604619182070596L;
	private String fieldName;//分组字段
	
	public BdcGroup(){}
	
	public BdcGroup(String fieldName){
		this.fieldName = fieldName;
	}
	
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
