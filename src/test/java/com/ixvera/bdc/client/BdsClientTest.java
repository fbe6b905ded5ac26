/*
 * Starts the index service once for the class, builds the client and querier through BdcExample as
 * the example does, and seeds the full-text index "docs". Each writing test saves into its own
 * index name, so the tests share one service without seeing each other's records. The keyword
 * tests only read "docs". The helpers build a record map and a BdcQuery with default paging, and
 * pull the "ID" values of the result rows in the order the service returns them.
 */
package com.ixvera.bdc.client;

import static org.junit.jupiter.api.Assertions.*;

import com.ixvera.bdc.bean.AddIndexBean;
import com.ixvera.bdc.bean.BdcCriterion;
import com.ixvera.bdc.bean.BdcGroup;
import com.ixvera.bdc.bean.BdcLimit;
import com.ixvera.bdc.bean.BdcOrder;
import com.ixvera.bdc.bean.BdcQuery;
import com.ixvera.bdc.bean.BdcQueryResult;
import com.ixvera.bdc.bean.DataFullQuery;
import com.ixvera.bdc.bean.DeleteIndexBean;
import com.ixvera.bdc.client.impl.BdsClientImpl;
import com.ixvera.bdc.example.BdcExample;
import com.ixvera.framework.commons.QueryResult;
import com.ixvera.query.query.DataQuery;
import com.ixvera.query.query.ui.DataCriterion;
import com.ixvera.query.query.ui.Limit;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.IndexServiceStub;

/** The calls of BdsClientImpl and BigDataQuerier against the stand-in service, joined as the example joins them. */
class BdsClientTest {
	static BdsClientImpl client;
	static BigDataQuerier querier;

	@BeforeAll
	static void start() throws IOException {
		// The port is read back from the started service, so the client's URLs follow wherever it
		// listens.
		client = BdcExample.client("http://127.0.0.1:" + IndexServiceStub.start(0).getAddress().getPort());
		querier = new BigDataQuerier(client, BdcExample.dataWarp());
		// "docs" is the example's full-text index; the keyword tests only read it.
		save("docs", record("1", "D1", "Annual Report", 120), record("2", "D2", "report draft", 40), record("3", "D3", "notes", 15));
	}

	static Map<String, Object> record(String id, String dirId, String text, int pages) {
		return Map.of("ID", id, "DIR_ID", dirId, "text", text, "PAGES", pages);
	}

	@SafeVarargs
	static void save(String index, Map<String, Object>... records) {
		// The success flag is asserted, so a failed save stops the test at once rather than
		// surfacing later as wrong query results.
		assertTrue(client.addIndex(AddIndexBean.create(index, List.of(records))).isSuccess());
	}

	static BdcQuery query(String index, BdcCriterion... criterions) {
		BdcQuery query = new BdcQuery();
		query.setIndexName(index);
		// Default paging is page 1 of 10, so unpaged reads see at most ten rows; no test saves
		// more than four.
		query.setLimit(BdcLimit.create());
		for (BdcCriterion criterion : criterions)
			query.addCriterion(criterion);
		return query;
	}

	static List<Object> ids(List<Map<String, Object>> rows) {
		// The list keeps row order, so each equality assertion on ids also checks the order of the
		// answer.
		return rows.stream().map(row -> row.get("ID")).toList();
	}

	static List<Object> ids(String index) {
		return ids(client.queryData(query(index)).getResult());
	}

	@Test
	void addIndexStoresRecords() {
		save("add", record("1", "D1", "a", 1), record("2", "D1", "b", 2));
		// Both records come back, in the order they were saved.
		assertEquals(List.of("1", "2"), ids("add"));
	}

	@Test
	void saveOrUpdateReplacesByIdAndAdds() {
		save("upsert", record("1", "D1", "old", 1));
		// ID 1 is replaced by text "new" and ID 2 is appended, so the texts read "new", "b".
		assertTrue(client.saveOrUpdate(AddIndexBean.create("upsert", List.of(record("1", "D1", "new", 1), record("2", "D1", "b", 2)))).isSuccess());
		assertEquals(List.of("new", "b"), client.queryData(query("upsert")).getResult().stream().map(row -> row.get("text")).toList());
	}

	@Test
	void deleteIndexRemovesTheQueriedIds() {
		save("del", record("1", "D1", "a", 1), record("2", "D1", "b", 2), record("3", "D1", "c", 3));
		DeleteIndexBean bean = DeleteIndexBean.create("del", null);
		// PAGES < 3 matches IDs 1 and 2; their ids go into the bean, and after the delete only "3"
		// remains.
		bean.addDataList(client.queryData(query("del", new BdcCriterion("PAGES", "<", 3))).getResult());
		assertTrue(client.deleleIndex(bean).isSuccess());
		assertEquals(List.of("3"), ids("del"));
	}

	@Test
	void deleteIndexByQueryRemovesMatches() {
		save("qdel", record("1", "D1", "a", 1), record("2", "D2", "b", 2), record("3", "D1", "c", 3));
		// DIR_ID = D1 matches IDs 1 and 3, so only ID 2 survives.
		assertTrue(client.deleleIndexByQuery(query("qdel", new BdcCriterion("DIR_ID", "=", "D1"))).isSuccess());
		assertEquals(List.of("2"), ids("qdel"));
	}

	@Test
	void queryDataFiltersPagesOrdersGroupsAndSelects() {
		save("query", record("1", "D1", "a", 10), record("2", "D1", "b", 30), record("3", "D2", "c", 20), record("4", "D2", "d", 5));
		// PAGES >= 10 matches IDs 1 (10), 2 (30) and 3 (20), which gives a total of 3. Descending
		// order gives 2, 3, 1, so page 2 of size 2 holds only ID 1. The select field trims that
		// row to its "ID" key.
		BdcQuery query = query("query", new BdcCriterion("PAGES", ">=", 10));
		query.addBdcOrders(new BdcOrder("PAGES", false));
		query.setLimit(BdcLimit.create(2, 2));
		query.addSelectField("ID");
		BdcQueryResult result = client.queryData(query);
		assertEquals(3, result.getLimit().getTotalResults());
		assertEquals(List.of(Map.of("ID", "1")), result.getResult());

		query = query("query");
		// Grouping on DIR_ID returns one row per value, D1 then D2, each holding only that field.
		query.addGroups(new BdcGroup("DIR_ID"));
		assertEquals(List.of(Map.of("DIR_ID", "D1"), Map.of("DIR_ID", "D2")), client.queryData(query).getResult());
	}

	@Test
	void queryFullDataUsesFullIndexOnlyForBlankName() {
		// The name " " is blank, so the full index "docs" is searched. "REPORT" matches "Annual
		// Report" and "report draft" regardless of case.
		assertEquals(List.of("1", "2"), ids(client.queryFullData(query(" ", new BdcCriterion("text", "full", "REPORT"))).getResult()));
		save("own", record("9", "D1", "report", 1));
		// Here only the named index is searched, so the "docs" matches for "report" are left out.
		assertEquals(List.of("9"), ids(client.queryFullData(query("own", new BdcCriterion("text", "full", "report"))).getResult()));
	}

	@Test
	void countDataCountsMatches() {
		save("count", record("1", "D1", "a", 1), record("2", "D2", "b", 2), record("3", "D2", "c", 3));
		// Two of the three records carry D2.
		assertEquals(2, client.countData(query("count", new BdcCriterion("DIR_ID", "=", "D2"))));
	}

	@Test
	void failuresAndUnknownIndexes() {
		// An unknown connect fails with a RuntimeException whose message names the connect.
		RuntimeException failed = assertThrows(RuntimeException.class, () -> client.queryData(query("docs", new BdcCriterion("A", "near", 1))));
		assertEquals("unknown connect: near", failed.getMessage());
		assertEquals("indexName is blank", assertThrows(RuntimeException.class, () -> client.countData(query(""))).getMessage());
		// An index that was never saved gives no exception: the result is null and the total is 0.
		BdcQueryResult empty = client.queryData(query("never"));
		assertNull(empty.getResult());
		assertEquals(0, empty.getLimit().getTotalResults());
	}

	@Test
	void addDataListSkipsBlankIdsAndKeepsIdsWhenNoneQualifies() {
		DeleteIndexBean bean = DeleteIndexBean.create("d", "old");
		// One row has a blank "ID" and the other none, so nothing qualifies and the earlier ids
		// "old" stay.
		bean.addDataList(List.of(Map.of("ID", " "), new HashMap<>()));
		assertEquals("old", bean.getIds());
		// Once some rows qualify, the ids are replaced rather than appended to "old": blank and
		// missing ids are skipped and the rest are joined with commas.
		bean.addDataList(List.of(Map.of("ID", "a"), Map.of("ID", " "), new HashMap<>(), Map.of("ID", "b")));
		assertEquals("a,b", bean.getIds());
	}

	static DataQuery dataQuery(String index, DataCriterion... criterions) {
		DataQuery query = new DataQuery(index, "t");
		query.getDataCriterions().addAll(List.of(criterions));
		return query;
	}

	@Test
	void querierQueryPagesWithTotal() {
		save("q8", record("1", "D1", "a", 1), record("2", "D1", "b", 2), record("3", "D2", "c", 3));
		DataQuery query = dataQuery("q8", new DataCriterion("DIR_ID", "=", "D1", null));
		// DIR_ID = D1 matches IDs 1 and 2; page 2 of size 1 holds ID 2, the total stays 2 and the
		// page number comes back as asked.
		query.setLimit(new Limit(2, 1));
		QueryResult result = querier.query(query);
		assertEquals(List.of("2"), ids(result.getResult()));
		assertEquals(2, result.getLimit().getTotalResults());
		assertEquals(2, result.getLimit().getCurPage());
	}

	@Test
	void querierQueryForListGivesRowsOrEmptyList() {
		save("q9", record("1", "D1", "a", 1), record("2", "D2", "b", 2));
		// PAGES > 1 leaves only ID 2.
		assertEquals(List.of("2"), ids(querier.queryForList(dataQuery("q9", new DataCriterion("PAGES", ">", 1, null)))));
		// An unknown index gives an empty list here, where queryData gives a null result.
		assertEquals(List.of(), querier.queryForList(dataQuery("never9")));
	}

	@Test
	void querierCountCountsMatches() {
		save("q10", record("1", "D1", "a", 1), record("2", "D2", "b", 2), record("3", "D2", "c", 3));
		// between includes both ends, so the values 2 and 3 both count, giving 2.
		assertEquals(2, querier.count(dataQuery("q10", new DataCriterion("PAGES", "between", 2, 3))));
	}

	@Test
	void querierQueryFullByKeywordAndDirIds() {
		// The keyword matches the seeded "docs" records 1 and 2.
		assertEquals(List.of("1", "2"), ids(querier.queryFull("report", new Limit(1, 10)).getResult()));
		// One dir id narrows the same search to the record in D2.
		assertEquals(List.of("2"), ids(querier.queryFull("report", null, "D2").getResult()));
		// "e" occurs in all three texts, so it matches by substring; limiting to D1 and D3 drops
		// ID 2.
		assertEquals(List.of("1", "3"), ids(querier.queryFull("e", null, List.of("D1", "D3")).getResult()));
		DataFullQuery full = DataFullQuery.create();
		full.setKeyword("report");
		// Page 2 of size 1 over the two "report" matches holds ID 2, and the total is still 2.
		full.setBdcLimit(2, 1);
		QueryResult result = querier.queryFull(full);
		assertEquals(List.of("2"), ids(result.getResult()));
		assertEquals(2, result.getLimit().getTotalResults());
	}
}
