// Stand-in for the maker's query library: suffixes that mark a field function on a column name.
package com.ixvera.query.query.rule;

public class FieldRule {
	public static final String[] fieldFunctions = { "_year", "_month", "_day" };
}
