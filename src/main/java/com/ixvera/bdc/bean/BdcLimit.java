/*
 * The same object carries the requested page out and the service's total back.
 */
package com.ixvera.bdc.bean;

import java.io.Serializable;

/**
 * Paging of a query. curPage counts from 1; totalResults is filled in from the service's answer.
 */
public class BdcLimit implements Serializable {
	private static final long serialVersionUID = -1750853447280925683L;
	/**
	 * create() with no arguments keeps these defaults, giving page 1 of 10 records. With create(2,
	 * 2) over three matches, only the third record comes back.
	 */
	private int curPage = 1;//当前页
	private int pageSize = 10;//每页条数
	/**
	 * Stays 0 until an answer sets it, and an index that was never saved answers with 0.
	 */
	private int totalResults;//总条数
	
	public BdcLimit(){}
	
	public BdcLimit(int curPage,int pageSize){
		this.curPage = curPage;
		this.pageSize = pageSize;
	}
	
	public static BdcLimit create(){
		return new BdcLimit();
	}
	
	public static BdcLimit create(int curPage,int pageSize){
		return new BdcLimit(curPage,pageSize);
	}
	
	public int getCurPage() {
		return curPage;
	}
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getTotalResults() {
		return totalResults;
	}
	public void setTotalResults(int totalResults) {
		this.totalResults = totalResults;
	}
}
