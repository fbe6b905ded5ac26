// Stand-in for the maker's query library: a SQL-style query on one table. Callers fill the
// collections through their getters.
package com.ixvera.query.query;

import com.ixvera.query.query.ui.DataCriterion;
import com.ixvera.query.query.ui.Group;
import com.ixvera.query.query.ui.Limit;
import com.ixvera.query.query.ui.Order;
import com.ixvera.query.query.ui.SelectField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataQuery {
	private String tableName;
	private String alias;
	private Limit limit;
	private final List<DataCriterion> dataCriterions = new ArrayList<DataCriterion>();
	private final List<Order> orders = new ArrayList<Order>();
	private final List<Group> groups = new ArrayList<Group>();
	private final List<SelectField> selectFields = new ArrayList<SelectField>();
	private final Map<String, Object> jdbcExistMap = new HashMap<String, Object>();
	private final Map<String, Object> jdbcJoinMap = new HashMap<String, Object>();

	public DataQuery(String tableName, String alias) {
		this.tableName = tableName;
		this.alias = alias;
	}

	public String getTableName() {
		return tableName;
	}

	public String getAlias() {
		return alias;
	}

	public Limit getLimit() {
		return limit;
	}

	public void setLimit(Limit limit) {
		this.limit = limit;
	}

	public List<DataCriterion> getDataCriterions() {
		return dataCriterions;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public List<Group> getGroups() {
		return groups;
	}

	public List<SelectField> getSelectFields() {
		return selectFields;
	}

	public Map<String, Object> getJdbcExistMap() {
		return jdbcExistMap;
	}

	public Map<String, Object> getJdbcJoinMap() {
		return jdbcJoinMap;
	}
}
