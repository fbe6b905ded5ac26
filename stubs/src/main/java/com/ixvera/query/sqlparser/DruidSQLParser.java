// Stand-in for the maker's query library: turns a where clause such as "exu_name = 'xxx'" into a
// DataCriterion, with the SQL parsing handed to Druid.
package com.ixvera.query.sqlparser;

import com.alibaba.druid.DbType;
import com.alibaba.druid.sql.SQLUtils;
import com.alibaba.druid.sql.ast.SQLExpr;
import com.alibaba.druid.sql.ast.SQLName;
import com.alibaba.druid.sql.ast.expr.SQLBetweenExpr;
import com.alibaba.druid.sql.ast.expr.SQLBinaryOpExpr;
import com.alibaba.druid.sql.ast.expr.SQLBinaryOpExprGroup;
import com.alibaba.druid.sql.ast.expr.SQLBinaryOperator;
import com.alibaba.druid.sql.ast.expr.SQLInListExpr;
import com.alibaba.druid.sql.ast.expr.SQLNotExpr;
import com.alibaba.druid.sql.ast.expr.SQLValuableExpr;
import com.ixvera.query.query.ui.DataCriterion;

import java.util.ArrayList;
import java.util.List;

public class DruidSQLParser implements SQLParser {

	/**
	 * The parser argument is not used; every clause is parsed by Druid in its MySQL dialect.
	 */
	public static DataCriterion parserWhere(String where, SQLParser parser) {
		return toCriterion(SQLUtils.toSQLExpr(where, DbType.mysql));
	}

	private static DataCriterion toCriterion(SQLExpr expr) {
		if (expr instanceof SQLBinaryOpExprGroup group)
			return logical(group.getOperator(), group.getItems());
		if (expr instanceof SQLNotExpr not)
			return not(toCriterion(not.getExpr()));
		if (expr instanceof SQLInListExpr in) {
			List<Object> values = new ArrayList<Object>();
			for (SQLExpr item : in.getTargetList())
				values.add(value(item));
			return new DataCriterion(name(in.getExpr()), in.isNot() ? "notin" : "in", values, null);
		}
		if (expr instanceof SQLBetweenExpr between) {
			DataCriterion criterion = new DataCriterion(name(between.getTestExpr()), "between",
					value(between.getBeginExpr()), value(between.getEndExpr()));
			return between.isNot() ? not(criterion) : criterion;
		}
		if (expr instanceof SQLBinaryOpExpr binary) {
			SQLBinaryOperator operator = binary.getOperator();
			switch (operator) {
			case BooleanAnd:
			case BooleanOr:
				return logical(operator, List.of(binary.getLeft(), binary.getRight()));
			case Like:
			case NotLike:
				return like(name(binary.getLeft()), operator == SQLBinaryOperator.Like ? "like" : "notlike",
						String.valueOf(value(binary.getRight())));
			case LessThanOrGreater:
				return new DataCriterion(name(binary.getLeft()), "!=", value(binary.getRight()), null);
			case Equality:
			case NotEqual:
			case GreaterThan:
			case GreaterThanOrEqual:
			case LessThan:
			case LessThanOrEqual:
				return new DataCriterion(name(binary.getLeft()), operator.name, value(binary.getRight()), null);
			default:
				break;
			}
		}
		// Anything else, such as IS NULL or a function call, throws IllegalArgumentException.
		throw new IllegalArgumentException("unsupported where clause: " + expr);
	}

	/** and / or whose value is an ArrayList of DataCriterion. */
	private static DataCriterion logical(SQLBinaryOperator operator, List<SQLExpr> items) {
		ArrayList<DataCriterion> criterions = new ArrayList<DataCriterion>();
		for (SQLExpr item : items)
			criterions.add(toCriterion(item));
		return new DataCriterion(null, operator == SQLBinaryOperator.BooleanOr ? "or" : "and", criterions, null);
	}

	private static DataCriterion not(DataCriterion criterion) {
		ArrayList<DataCriterion> criterions = new ArrayList<DataCriterion>();
		criterions.add(criterion);
		return new DataCriterion(null, "not", criterions, null);
	}

	/** The match mode is read off the % signs, which are taken off the value. */
	private static DataCriterion like(String field, String connect, String pattern) {
		boolean start = pattern.startsWith("%"), end = pattern.length() > 1 && pattern.endsWith("%");
		String value = pattern.substring(start ? 1 : 0, pattern.length() - (end ? 1 : 0));
		DataCriterion criterion = new DataCriterion(field, connect, value, null);
		// For example '%ab%' gives ab with ANYWHERE, 'ab%' gives ab with START, and a lone '%'
		// gives an empty value with END.
		criterion.setMatchMode(start && end ? "ANYWHERE" : end ? "START" : start ? "END" : "EXACT");
		return criterion;
	}

	private static Object value(SQLExpr expr) {
		if (expr instanceof SQLValuableExpr valuable)
			return valuable.getValue();
		throw new IllegalArgumentException("not a value: " + expr);
	}

	private static String name(SQLExpr expr) {
		if (expr instanceof SQLName name)
			return name.getSimpleName();
		throw new IllegalArgumentException("not a column: " + expr);
	}
}
