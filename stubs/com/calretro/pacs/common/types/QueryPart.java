// Stand-in query part.
package com.calretro.pacs.common.types;

public class QueryPart {

    public String sql;

    public QueryPart(String sql) { this.sql = sql; }
}
