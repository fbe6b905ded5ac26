/*
 * Holds one filter condition: a field name, an operator string and one or two operand values. It
 * only stores them and checks nothing, so the operator is read by whoever consumes it. BdcQuery
 * keeps these in its criterion list.
 */
package com.ixvera.bdc.bean;

import java.io.Serializable;

public class BdcCriterion implements Serializable {	
	private static final long serialVersionUID = -3533483291408480652L;
	private String field;//字段
	private String connect;//>,<,>=,<=,=,!=,like,notlike,in,notin,between
	private Object value;//参数值,当connect为between时，value是开始值
	private Object otherValue;//结束值
	
	public BdcCriterion(){}
	
	public BdcCriterion(String field,String connect,Object value){
		this.field = field;
		this.connect = connect;
		this.value = value;
	}
	
	/**
	 * Fills otherValue as well, which the field comments tie to the end of a between range. The
	 * three-argument form leaves otherValue null.
	 */
	public BdcCriterion(String field,String connect,Object value,Object otherValue){
		this.field = field;
		this.connect = connect;
		this.value = value;
		this.otherValue = otherValue;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		this.connect = connect;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getOtherValue() {
		return otherValue;
	}

	public void setOtherValue(Object otherValue) {
		this.otherValue = otherValue;
	}
	
}
