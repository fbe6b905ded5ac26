// Stand-in for the maker's query library: the engine that where clauses are parsed with.
package com.ixvera.query.sqlparser;

public interface SQLParser {
}
