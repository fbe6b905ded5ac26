/*
 * Checks EsDataWarp.toBdcQuery, which turns a DataQuery or a DataFullQuery into the BdcQuery the
 * client sends, without calling any service. describe flattens the converted criteria into text,
 * so a whole criterion tree compares as one string. The tests cover one query that uses every
 * feature at once, the inputs the conversion refuses, and the defaults it fills in.
 */
package com.ixvera.bdc.dataWarp.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.ixvera.bdc.bean.BdcCriterion;
import com.ixvera.bdc.bean.BdcQuery;
import com.ixvera.bdc.bean.DataFullQuery;
import com.ixvera.bdc.dataWarp.BigDataException;
import com.ixvera.bdc.example.BdcExample;
import com.ixvera.query.query.DataQuery;
import com.ixvera.query.query.ui.DataCriterion;
import com.ixvera.query.query.ui.Group;
import com.ixvera.query.query.ui.Limit;
import com.ixvera.query.query.ui.Order;
import com.ixvera.query.query.ui.SelectField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class EsDataWarpTest {
	final EsDataWarp warp = BdcExample.dataWarp();

	static DataCriterion like(String matchMode) {
		// Field N like "ab"; only the match mode varies between callers, and it decides where "*"
		// goes in the converted value.
		DataCriterion criterion = new DataCriterion("N", "like", "ab", null);
		criterion.setMatchMode(matchMode);
		return criterion;
	}

	@SuppressWarnings("unchecked")
	static String describe(List<BdcCriterion> criterions) {
		// Logical criteria have a null field: the connect is printed, followed by the nested list
		// in parentheses. A leaf prints field, connect and value, and adds "..otherValue" for a
		// range. Each item ends with ";".
		StringBuilder text = new StringBuilder("(");
		for (BdcCriterion c : criterions)
			text.append(c.getField() == null ? c.getConnect() + describe((List<BdcCriterion>) c.getValue())
					: c.getField() + c.getConnect() + c.getValue() + (c.getOtherValue() == null ? "" : ".." + c.getOtherValue())).append(";");
		return text + ")";
	}

	@Test
	void convertsDataQuery() {
		DataQuery query = new DataQuery("t_user", "u");
		// START converts "ab" to "ab*", as the expected "or(A=1;Nlikeab*;)" shows.
		ArrayList<DataCriterion> or = new ArrayList<>(List.of(new DataCriterion("A", "=", 1, null), like("START")));
		ArrayList<DataCriterion> not = new ArrayList<>(List.of(new DataCriterion("B", "!=", "x", null)));
		// The custom clause is parsed and wrapped in an outer "and" around the parsed tree. "not
		// in" becomes "notin" with the list [a, b]. ANYWHERE, END and EXACT give "*ab*", "*ab" and
		// "ab". The criterion with connect " " yields nothing in the result.
		query.getDataCriterions().addAll(List.of(new DataCriterion(null, "or", or, null), new DataCriterion(null, "not", not, null),
				new DataCriterion(null, "custom", "exu_name = 'xxx' and (age between 1 and 5 or city not in ('a', 'b'))", null),
				like("ANYWHERE"), like("END"), like("EXACT"), new DataCriterion("C", " ", 1, null)));
		// Page 2 of size 5 is carried into the BdcLimit.
		query.setLimit(new Limit(2, 5));
		query.getOrders().add(new Order("AGE", false));
		query.getGroups().add(new Group("CITY"));
		// "BIRTH_year" loses its "_year" suffix and becomes BIRTH. AGE has no alias and is kept.
		// The function COUNT and the field of alias "o" are both dropped, which leaves {BIRTH,
		// AGE}.
		query.getSelectFields().addAll(List.of(new SelectField("u", "BIRTH_year", false), new SelectField(null, "AGE", false),
				new SelectField("u", "COUNT", true), new SelectField("o", "OTHER", false)));

		BdcQuery bdcQuery = warp.toBdcQuery(query);
		assertEquals("t_user", bdcQuery.getIndexName());
		assertEquals("(or(A=1;Nlikeab*;);not(B!=x;);and(and(exu_name=xxx;or(agebetween1..5;citynotin[a, b];););)"
				+ ";Nlike*ab*;Nlike*ab;Nlikeab;)", describe(bdcQuery.getCriterions()));
		assertEquals(2, bdcQuery.getLimit().getCurPage());
		assertEquals(5, bdcQuery.getLimit().getPageSize());
		assertEquals("AGE", bdcQuery.getOrders().get(0).getFieldName());
		assertFalse(bdcQuery.getOrders().get(0).isAsc());
		assertEquals("CITY", bdcQuery.getGroups().get(0).getFieldName());
		assertEquals(Set.of("BIRTH", "AGE"), bdcQuery.getSelectFields());
	}

	@Test
	void refusesWhatTheServiceCannotAnswer() {
		DataQuery exist = new DataQuery("t", "t");
		// An exists or a join on another table cannot be sent, and each makes the conversion throw
		// BigDataException.
		exist.getJdbcExistMap().put("o", "t.id = o.id");
		assertThrows(BigDataException.class, () -> warp.toBdcQuery(exist));
		DataQuery join = new DataQuery("t", "t");
		join.getJdbcJoinMap().put("o", "t.id = o.id");
		assertThrows(BigDataException.class, () -> warp.toBdcQuery(join));

		DataQuery custom = new DataQuery("t", "t");
		custom.getDataCriterions().add(new DataCriterion(null, "custom", "a = 1", null));
		// An EsDataWarp made with new has no parser, so the custom criterion throws.
		EsDataWarp withoutParser = new EsDataWarp();
		assertThrows(RuntimeException.class, () -> withoutParser.toBdcQuery(custom));

		// A DataFullQuery with no keyword set is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> warp.toBdcQuery(DataFullQuery.create()));
	}

	@Test
	void defaultsSysdateAndDirIds() {
		DataQuery query = new DataQuery("t", "t");
		// "$sysdate" is replaced by a Date.
		query.getDataCriterions().add(new DataCriterion("D", "<=", "$sysdate", null));
		BdcQuery bdcQuery = warp.toBdcQuery(query);
		assertInstanceOf(Date.class, bdcQuery.getCriterions().get(0).getValue());
		// With no limit on the DataQuery, the conversion uses page 1 of 10.
		assertEquals(1, bdcQuery.getLimit().getCurPage());
		assertEquals(10, bdcQuery.getLimit().getPageSize());

		DataFullQuery full = DataFullQuery.create();
		full.setKeyword("k");
		full.addDirIds("D1");
		bdcQuery = warp.toBdcQuery(full);
		// A keyword query carries no index name.
		assertNull(bdcQuery.getIndexName());
		// The dir id goes first as DIR_ID = D1, followed by the keyword as a "full" criterion on
		// "text".
		assertEquals("(DIR_ID=D1;textfullk;)", describe(bdcQuery.getCriterions()));
		assertEquals(10, bdcQuery.getLimit().getPageSize());
		full.addDirIds("D2");
		// With two dir ids, the first criterion switches from "=" to "in".
		assertEquals("in", warp.toBdcQuery(full).getCriterions().get(0).getConnect());
	}
}
