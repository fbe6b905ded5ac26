/*
 * Converts SQL-style queries and full-text keyword queries into BdcQuery objects, and converts
 * BdcQueryResult pages back into generic QueryResult objects. The SQL path copies the table name,
 * filters, paging, orders, groups and plain selected columns. Its filters go through
 * toBdcCriterion, which recurses into nested and/or/not groups and parses custom where-text with
 * the injected SQLParser. setSqlParser must therefore be called before any custom criterion is
 * converted. The full-text path builds an optional directory filter plus a keyword criterion on
 * the text field.
 */
package com.ixvera.bdc.dataWarp.impl;

import com.ixvera.bdc.bean.BdcCriterion;
import com.ixvera.bdc.bean.BdcGroup;
import com.ixvera.bdc.bean.BdcLimit;
import com.ixvera.bdc.bean.BdcOrder;
import com.ixvera.bdc.bean.BdcQuery;
import com.ixvera.bdc.bean.BdcQueryResult;
import com.ixvera.bdc.bean.DataFullQuery;
import com.ixvera.bdc.dataWarp.BigDataException;
import com.ixvera.bdc.dataWarp.DataWarp;
import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.LimitImpl;
import com.ixvera.framework.utils.Assert;
import com.ixvera.framework.utils.StringUtils;
import com.ixvera.query.query.DataQuery;
import com.ixvera.query.query.rule.FieldRule;
import com.ixvera.query.query.ui.DataCriterion;
import com.ixvera.query.query.ui.Group;
import com.ixvera.query.query.ui.Order;
import com.ixvera.query.query.ui.SelectField;
import com.ixvera.query.sqlparser.DruidSQLParser;
import com.ixvera.query.sqlparser.SQLParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service("esDataWarp")
public class EsDataWarp implements DataWarp {
	/**
	 * 全文索引字段
	 */
	private String fullFieldName = "text";
	/**
	 * 文件目录字段
	 */
	private String dirField = "DIR_ID";
	/**
	 * 全文查询条件关键字
	 */
	public final String fullConnect = "full";
	/**
	 * SQL语句解析引擎
	 */
	private SQLParser sqlParser;

	/**
	 * A non-empty exist-filter map or join map makes this throw before anything is built; a null
	 * or empty map passes. The result targets one index, named after the table.
	 */
	@Override
	public BdcQuery toBdcQuery(DataQuery sqlQuery) {
		// 未处理关联表查询
		if (sqlQuery.getJdbcExistMap() != null && sqlQuery.getJdbcExistMap().size() > 0) {
			throw new BigDataException("大数据接口查询不支持存在关联过滤");
		}
		if (sqlQuery.getJdbcJoinMap() != null && sqlQuery.getJdbcJoinMap().size() > 0) {
			throw new BigDataException("大数据接口查询不支持主从表关联查询");
		}

		BdcQuery bdcQuery = new BdcQuery();
		bdcQuery.setIndexName(sqlQuery.getTableName());
		// 1.处理过滤条件
		List<BdcCriterion> bdcCriterions = toBdcCriterion(sqlQuery.getDataCriterions());
		bdcQuery.setCriterions(bdcCriterions);
		// 2.处理分页
		BdcLimit limit = null;
		// Paging copies the query's current page and page size; without a limit, BdcLimit.create()
		// supplies the default.
		if (sqlQuery.getLimit() != null) {
			limit = BdcLimit.create(sqlQuery.getLimit().getCurPage(), sqlQuery.getLimit().getPageSize());
		} else {// 默认分页
			limit = BdcLimit.create();
		}
		bdcQuery.setLimit(limit);
		// 3.排序处理
		List<Order> orders = sqlQuery.getOrders();
		if (orders != null && orders.size() > 0) {
			for (Order order : orders) {
				bdcQuery.addBdcOrders(new BdcOrder(order.getFieldName(), order.getAsc()));
			}
		}
		// 4.分组处理
		List<Group> groups = sqlQuery.getGroups();
		if (groups != null && groups.size() > 0) {
			for (Group group : groups) {
				bdcQuery.addGroups(new BdcGroup(group.getFieldName()));
			}
		}
		// 5.字段控制
		if (!sqlQuery.getSelectFields().isEmpty()) {// 对于SQL而言，没有指定字段则代表查询表中所有列，
			for (SelectField select : sqlQuery.getSelectFields()) {
				// 不是函数，且(没有指定表别名 OR 指定表别名==主表查询别名)
				if (!select.isFunction()
						&& (StringUtils.isBlank(select.getTableAlias()) || sqlQuery.getAlias().equals(select.getTableAlias()))) {
					String fieldName = select.getFieldName();
					if (StringUtils.isNotBlank(fieldName)) {
						// 判断字段是否是字段函数，如果是，需要去除函数后缀
						for (String fun : FieldRule.fieldFunctions) {
							if (fieldName.endsWith(fun)) {
								fieldName = fieldName.substring(0, fieldName.length() - fun.length());
								break;
							}
						}

						bdcQuery.addSelectField(fieldName);
					}
				}
			}
		}

		return bdcQuery;
	}

	/**
	 * Only a null keyword fails this assertion; an empty keyword is still sent as the search term.
	 */
	@Override
	public BdcQuery toBdcQuery(DataFullQuery fullQuery) {
		// 1. 校验关键字是否为空，如果为空则抛出异常
		Assert.notNull(fullQuery.getKeyword(), "关键字为空，无法检索");

		BdcQuery bdcQuery = new BdcQuery();

		// 2. 判断索引名称是否为空
		if (StringUtils.isNotBlank(fullQuery.getIndexName())) {
			bdcQuery.setIndexName(fullQuery.getIndexName());
		}

		// 3. 处理目录id
		Set<String> dirIds = fullQuery.getDirIds();
		if (dirIds != null && dirIds.size() > 0) {
			BdcCriterion criterion = null;
			// One directory id gives an equality criterion on DIR_ID; two or more give an in
			// criterion that carries the whole set.
			if (dirIds.size() == 1) {// 如果只有一个目录id, 则采用等于的方式; 如果多个，则采用in的方式
				String dirId = dirIds.iterator().next();
				criterion = new BdcCriterion(dirField, "=", dirId);
			} else {
				criterion = new BdcCriterion(dirField, "in", dirIds);
			}
			bdcQuery.addCriterion(criterion);
		}

		// 4. 处理字段查询
		Set<String> selectFields = fullQuery.getSelectFields();
		if (selectFields != null && selectFields.size() > 0) {
			bdcQuery.setSelectFields(selectFields);
		}

		// 5. 处理全文查询条件
		String connect = StringUtils.isBlank(fullQuery.getConnect()) ? fullConnect : fullQuery.getConnect();
		BdcCriterion criterion = new BdcCriterion(fullFieldName, connect, fullQuery.getKeyword());
		bdcQuery.addCriterion(criterion);

		// 6. 处理分页器
		if (fullQuery.getBdcLimit() == null) {// 如果为空则采用默认
			bdcQuery.setLimit(BdcLimit.create());
		} else {// 采用自定义的分页器
			bdcQuery.setLimit(fullQuery.getBdcLimit());
		}
		// 7.处理排序
		if (fullQuery.getBdcOrders() != null && fullQuery.getBdcOrders().size() > 0) {
			bdcQuery.setOrders(fullQuery.getBdcOrders());
		}
		// 8.处理分组
		if (fullQuery.getBdcGroups() != null && fullQuery.getBdcGroups().size() > 0) {
			bdcQuery.setGroups(fullQuery.getBdcGroups());
		}

		return bdcQuery;
	}

	@Override
	public QueryResult toQueryResult(BdcQueryResult bdcResult) {
		// bdcResult and its limit must be non-null. Page, size and total count are copied, and the
		// result list is passed through as is.
		BdcLimit bdcLimit = bdcResult.getLimit();
		// 转换分页器
		LimitImpl limit = new LimitImpl(bdcLimit.getCurPage(), bdcLimit.getPageSize());
		limit.setTotalResults(bdcLimit.getTotalResults());
		// 生成查询结果
		QueryResult result = new QueryResult();
		result.setLimit(limit);
		result.setResult(bdcResult.getResult());

		return result;
	}

	/**
	 * 将DataCriterion转换为BdcCriterion
	 * 
	 * @param dataCriterions
	 * @return
	 */
	private List<BdcCriterion> toBdcCriterion(List<DataCriterion> dataCriterions) {
		List<BdcCriterion> bdcCriterions = new ArrayList<BdcCriterion>();
		// Every branch assigns value before it is used, so reusing it across iterations carries
		// nothing over.
		Object value = null;
		// dataCriterions must be non-null; null entries and entries with a blank connector are
		// skipped.
		for (DataCriterion criterion : dataCriterions) {
			if (criterion == null)
				continue;
			String connect = criterion.getConnect();
			if (StringUtils.isBlank(connect))
				continue;
			switch (connect) {
			case "or":
			case "and":
			case "not":
				// Grouping connectors hold a nested criterion list as their value. It is converted
				// recursively, so the new criterion's value is a list of BdcCriterion.
				List<DataCriterion> criterions = (ArrayList<DataCriterion>) criterion.getValue();
				value = toBdcCriterion(criterions);
				break;
			case "custom":
				// The custom text is parsed into one DataCriterion, converted recursively and
				// wrapped as an and group, so no custom connector reaches the output.
				if (sqlParser == null)
					throw new RuntimeException("sqlParser未定义，无法解析自定义SQL语句");
				// 1.解析自定义语句, 例如：exu_name = 'xxx'
				value = criterion.getValue();
				// 2.生成DataCriterion对象
				DataCriterion dataCriterion = DruidSQLParser.parserWhere((String) value, sqlParser);
				// 3.形成一个data过滤条件集合
				List<DataCriterion> parsedCriterions = new ArrayList<DataCriterion>();
				parsedCriterions.add(dataCriterion);
				// 4.形成一个bdc过滤条件集合
				value = toBdcCriterion(parsedCriterions);
				// 5.将连接词置为"and"
				connect = "and";
				break;
			case "like":
				String matchMode = criterion.getMatchMode();
				value = criterion.getValue();
				// With value abc, ANYWHERE gives *abc*, START gives abc* and END gives *abc; any
				// other mode leaves abc unchanged. A null match mode throws in this string switch.
				switch (matchMode) {
				case "ANYWHERE":
					value = "*" + value + "*";
					break;
				case "START":
					value = value + "*";
					break;
				case "END":
					value = "*" + value;
					break;
				default:
					break;
				}
				break;
			default:
				value = criterion.getValue();
				// The literal $sysdate is replaced by the time at which the conversion runs.
				if (value instanceof String && "$sysdate".equals(value)) {
					value = new Date();
				}
				break;
			}

			// The property name and other value are copied unchanged for every connector; only the
			// value and connector may differ from the input.
			BdcCriterion bdcCriterion = new BdcCriterion(criterion.getPropertyName(), connect, value, criterion.getOtherValue());
			bdcCriterions.add(bdcCriterion);
		}
		return bdcCriterions;
	}

	public SQLParser getSqlParser() {
		return sqlParser;
	}

	public void setSqlParser(SQLParser sqlParser) {
		this.sqlParser = sqlParser;
	}
}
