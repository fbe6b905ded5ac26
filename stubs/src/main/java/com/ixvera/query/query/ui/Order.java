// Stand-in for the maker's query library.
package com.ixvera.query.query.ui;

public class Order {
	private final String fieldName;
	private final boolean asc;

	public Order(String fieldName, boolean asc) {
		this.fieldName = fieldName;
		this.asc = asc;
	}

	public String getFieldName() {
		return fieldName;
	}

	public boolean getAsc() {
		return asc;
	}
}
