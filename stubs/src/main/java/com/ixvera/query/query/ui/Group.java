// Stand-in for the maker's query library.
package com.ixvera.query.query.ui;

public class Group {
	private final String fieldName;

	public Group(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldName() {
		return fieldName;
	}
}
