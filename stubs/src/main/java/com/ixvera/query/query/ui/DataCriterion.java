// Stand-in for the maker's query library: one filter of a DataQuery. A logical connect (and, or,
// not) holds an ArrayList of DataCriterion as its value; "custom" holds a where clause.
package com.ixvera.query.query.ui;

public class DataCriterion {
	private final String propertyName;
	private final String connect;
	private final Object value;
	private final Object otherValue;
	private String matchMode;

	public DataCriterion(String propertyName, String connect, Object value, Object otherValue) {
		this.propertyName = propertyName;
		this.connect = connect;
		this.value = value;
		this.otherValue = otherValue;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getConnect() {
		return connect;
	}

	public Object getValue() {
		return value;
	}

	public Object getOtherValue() {
		return otherValue;
	}

	public String getMatchMode() {
		return matchMode;
	}

	public void setMatchMode(String matchMode) {
		this.matchMode = matchMode;
	}
}
