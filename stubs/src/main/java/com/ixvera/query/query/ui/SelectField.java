// Stand-in for the maker's query library: a selected column, or a function over columns.
package com.ixvera.query.query.ui;

public class SelectField {
	private final String tableAlias;
	private final String fieldName;
	private final boolean function;

	public SelectField(String tableAlias, String fieldName, boolean function) {
		this.tableAlias = tableAlias;
		this.fieldName = fieldName;
		this.function = function;
	}

	public String getTableAlias() {
		return tableAlias;
	}

	public String getFieldName() {
		return fieldName;
	}

	public boolean isFunction() {
		return function;
	}
}
