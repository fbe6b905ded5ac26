/*
 * Builds a BdsClientImpl whose six endpoint URLs all hang off one base URL, and an EsDataWarp
 * taken from a Spring context. main joins the two in a BigDataQuerier and makes one round trip
 * against the "docs" index. It saves three records, queries PAGES > 20 sorted by PAGES descending,
 * then runs a keyword search and a count. Finally it deletes the rows that first query returned
 * and counts again, so the query has to run before the delete bean is filled from its result.
 */
package com.ixvera.bdc.example;

import com.ixvera.bdc.bean.AddIndexBean;
import com.ixvera.bdc.bean.DeleteIndexBean;
import com.ixvera.bdc.client.BigDataQuerier;
import com.ixvera.bdc.client.impl.BdsClientImpl;
import com.ixvera.bdc.dataWarp.impl.EsDataWarp;
import com.ixvera.framework.commons.QueryResult;
import com.ixvera.query.query.DataQuery;
import com.ixvera.query.query.ui.DataCriterion;
import com.ixvera.query.query.ui.Limit;
import com.ixvera.query.query.ui.Order;
import com.ixvera.query.sqlparser.DruidSQLParser;

import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The library joined as a user joins it, against the index service at the base URL -Dbdc.url (the
 * stand-in under stubs/ here). The tests join it through the same two methods.
 */
public class BdcExample {

	public static BdsClientImpl client(String baseUrl) {
		BdsClientImpl client = new BdsClientImpl();
		client.setAddIndexApi(baseUrl + "/add");
		client.setSaveOrUpdateApi(baseUrl + "/saveOrUpdate");
		client.setDelIndexApi(baseUrl + "/delete");
		client.setQdeleteApi(baseUrl + "/qdelete");
		client.setQueryApi(baseUrl + "/query");
		client.setCountApi(baseUrl + "/count");
		client.setUserName("example");
		client.setFullIndex("docs");
		return client;
	}

	/** The Spring bean "esDataWarp", with the parser that "custom" criteria need. */
	public static EsDataWarp dataWarp() {
		// Each call scans com.ixvera.bdc into a new context and takes the bean from it.
		EsDataWarp dataWarp = new AnnotationConfigApplicationContext("com.ixvera.bdc").getBean("esDataWarp", EsDataWarp.class);
		// Without a parser, toBdcQuery throws on a "custom" criterion, as EsDataWarpTest shows.
		dataWarp.setSqlParser(new DruidSQLParser());
		return dataWarp;
	}

	public static void main(String[] args) {
		BdsClientImpl client = client(System.getProperty("bdc.url", "http://127.0.0.1:8900"));
		BigDataQuerier querier = new BigDataQuerier(client, dataWarp());
		List<Map<String, Object>> docs = List.of(
				Map.of("ID", "1", "DIR_ID", "D1", "text", "Annual report 2025", "PAGES", 120),
				Map.of("ID", "2", "DIR_ID", "D1", "text", "Quarterly report", "PAGES", 40),
				Map.of("ID", "3", "DIR_ID", "D2", "text", "Meeting notes", "PAGES", 15));
		// saveOrUpdate replaces records by their "ID", so running main again does not duplicate
		// the three documents.
		System.out.println("save: " + client.saveOrUpdate(AddIndexBean.create("docs", docs)).isSuccess());

		DataQuery query = new DataQuery("docs", "d");
		query.getDataCriterions().add(new DataCriterion("PAGES", ">", 20, null));
		query.getOrders().add(new Order("PAGES", false));
		QueryResult result = querier.query(query);
		System.out.println("PAGES > 20: " + result.getResult() + ", total " + result.getLimit().getTotalResults());
		// The keyword is matched against "text" without regard to case, so "notes" finds only ID
		// 3; Limit(1, 10) asks for the first page of ten.
		System.out.println("keyword 'notes': " + querier.queryFull("notes", new Limit(1, 10)).getResult());
		System.out.println("count: " + querier.count(new DataQuery("docs", "d")));

		DeleteIndexBean delete = DeleteIndexBean.create();
		delete.setDirId("docs");
		// addDataList takes the "ID" of each row and joins them with commas, here "1,2".
		delete.addDataList(result.getResult());
		// After the delete only ID 3 is left, so the unfiltered count drops from 3 to 1.
		System.out.println("delete " + delete.getIds() + ": " + client.deleleIndex(delete).isSuccess()
				+ ", count now " + querier.count(new DataQuery("docs", "d")));
	}
}
