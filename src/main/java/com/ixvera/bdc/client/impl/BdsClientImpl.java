/*
 * Implements BdsClient over HTTP. Each operation POSTs its bean to a configured endpoint string
 * through InterfaceRequest.requestByPost with a user-name header, and gets back a JsonBean. The
 * add and delete calls return that JsonBean untouched, so callers must check success themselves.
 * queryData and countData unwrap its data map into a BdcQueryResult and throw RuntimeException on
 * failure. The endpoints, the fallback index name and the user name are plain properties that must
 * be set through the setters before use.
 */
package com.ixvera.bdc.client.impl;

import com.ixvera.bdc.bean.AddIndexBean;
import com.ixvera.bdc.bean.BdcQuery;
import com.ixvera.bdc.bean.BdcQueryResult;
import com.ixvera.bdc.bean.DeleteIndexBean;
import com.ixvera.bdc.client.BdsClient;
import com.ixvera.framework.util.json.Jackson;
import com.ixvera.framework.utils.StringUtils;
import com.ixvera.inside.client.InterfaceRequest;
import com.ixvera.inside.client.holder.JacksonFactory;
import com.ixvera.inside.client.holder.JsonBean;

import java.util.Map;

import org.springframework.http.HttpHeaders;

public class BdsClientImpl implements BdsClient {	
	private String addIndexApi;//保存索引数据
	
	private String saveOrUpdateApi;//保存或修改索引数据
	
	private String delIndexApi;//删除索引数据
	
	private String queryApi;//检索数据，case by 业务参数对象	
	
	private String countApi;//检索数据总数，case by 业务参数对象
	
	private String qdeleteApi;//根据业务参数删除
	
	/**
	 * Index name that queryFullData uses when the query names none.
	 */
	private String fullIndex;//全文检索
	
	private String userName;//用户名

	/**
	 * Returns the service's JsonBean as is. A failure reported inside it does not throw here,
	 * unlike in queryData and countData. The three methods below behave the same way.
	 */
	public JsonBean addIndex(AddIndexBean addIndexBean) {
		HttpHeaders requestHeaders = getHttpHeaders();
		JsonBean jsonBean = InterfaceRequest.requestByPost(addIndexApi,addIndexBean,JsonBean.class,requestHeaders);
		return jsonBean;
	}

	public JsonBean saveOrUpdate(AddIndexBean addIndexBean) {
		HttpHeaders requestHeaders = getHttpHeaders();
		JsonBean jsonBean = InterfaceRequest.requestByPost(saveOrUpdateApi,addIndexBean,JsonBean.class,requestHeaders);
		return jsonBean;
	}

	public JsonBean deleleIndex(DeleteIndexBean deleteIndexBean) {
		HttpHeaders requestHeaders = getHttpHeaders();
		JsonBean jsonBean = InterfaceRequest.requestByPost(delIndexApi,deleteIndexBean,JsonBean.class,requestHeaders);
		return jsonBean;
	}

	public JsonBean deleleIndexByQuery(BdcQuery bdcQuery) {
		HttpHeaders requestHeaders = getHttpHeaders();
		JsonBean jsonBean = InterfaceRequest.requestByPost(qdeleteApi,bdcQuery,JsonBean.class,requestHeaders);
		return jsonBean;
	}

	@SuppressWarnings("unchecked")
	public BdcQueryResult queryData(BdcQuery bdcQuery) {
		HttpHeaders requestHeaders = getHttpHeaders();
		JsonBean jsonBean = InterfaceRequest.requestByPost(queryApi,bdcQuery,JsonBean.class,requestHeaders);
		// Only a successful response is unwrapped. Otherwise the service's message becomes a
		// RuntimeException at the end of the method.
		if(jsonBean.isSuccess()){
			Jackson jackson = JacksonFactory.getJackson();
			// The cast assumes the data was decoded as a Map. Any other type throws
			// ClassCastException.
			Map<String,Object> map = (Map<String,Object>)jsonBean.getData();
			BdcQueryResult bdcQueryResult = null;
			// A success without data is answered locally. The request's own limit gets a total of
			// 0 and is returned in an empty result. This changes the caller's BdcLimit and needs
			// the query to carry one.
			if(map==null){
				bdcQueryResult= new BdcQueryResult();
				bdcQuery.getLimit().setTotalResults(0);
				bdcQueryResult.setLimit(bdcQuery.getLimit());
				return bdcQueryResult;
			}
			
			// Converts the map to JSON text and back so Jackson can bind it to BdcQueryResult.
			bdcQueryResult = jackson.toObject(jackson.toJSON(map),BdcQueryResult.class);
			return bdcQueryResult;
		}
		throw new RuntimeException(jsonBean.getMessage());
	}
	
	public BdcQueryResult queryFullData(BdcQuery bdcQuery){ 
		// Changes the caller's query only when StringUtils.isBlank reports the index name blank.
		// It then runs the query as an ordinary queryData call against queryApi.
		if(StringUtils.isBlank(bdcQuery.getIndexName())){
			bdcQuery.setIndexName(fullIndex);
		}		
		return queryData(bdcQuery);
	}

	@SuppressWarnings("unchecked")
	public int countData(BdcQuery bdcQuery) {
		HttpHeaders requestHeaders = getHttpHeaders();
		JsonBean jsonBean = InterfaceRequest.requestByPost(countApi,bdcQuery,JsonBean.class,requestHeaders);
		// Like queryData, a failed response throws RuntimeException with the service's message, and
		// so does a success without data.
		int count = 0;
		if(jsonBean.isSuccess()){
			Jackson jackson = JacksonFactory.getJackson();
			Map<String,Object> map = (Map<String,Object>)jsonBean.getData();
			// Unlike queryData, a success without data is an error here, since no total can be
			// read.
			if(map==null){
				throw new RuntimeException("查询数据总量出错！");
			}			
			BdcQueryResult bdcQueryResult = jackson.toObject(jackson.toJSON(map),BdcQueryResult.class);
			// The total is read from the decoded result's limit, so the response must include one.
			count = bdcQueryResult.getLimit().getTotalResults();
		}else{
			throw new RuntimeException(jsonBean.getMessage());
		}
		return count;
	}

	/**
	 * Builds a new header set on every request, carrying only the configured user name.
	 */
	private HttpHeaders getHttpHeaders() {
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.set("user-name", userName);		
		return requestHeaders;
	}

	public String getAddIndexApi() {
		return addIndexApi;
	}


	public void setAddIndexApi(String addIndexApi) {
		this.addIndexApi = addIndexApi;
	}


	public String getSaveOrUpdateApi() {
		return saveOrUpdateApi;
	}


	public void setSaveOrUpdateApi(String saveOrUpdateApi) {
		this.saveOrUpdateApi = saveOrUpdateApi;
	}


	public String getDelIndexApi() {
		return delIndexApi;
	}


	public void setDelIndexApi(String delIndexApi) {
		this.delIndexApi = delIndexApi;
	}


	public String getQueryApi() {
		return queryApi;
	}


	public void setQueryApi(String queryApi) {
		this.queryApi = queryApi;
	}


	public String getCountApi() {
		return countApi;
	}


	public void setCountApi(String countApi) {
		this.countApi = countApi;
	}


	public String getQdeleteApi() {
		return qdeleteApi;
	}


	public void setQdeleteApi(String qdeleteApi) {
		this.qdeleteApi = qdeleteApi;
	}


	public String getFullIndex() {
		return fullIndex;
	}


	public void setFullIndex(String fullIndex) {
		this.fullIndex = fullIndex;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}	
}
