// Stand-in for com.litesuits.orm.db.assit.QueryBuilder (library LiteOrm): only the members this app calls.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;

/**
 * Builds one SELECT over the table of a class; values go to the query as parameters.
 */
public class QueryBuilder<T> {
    final Class<T> claxx;
    final StringBuilder where = new StringBuilder();
    final ArrayList<String> args = new ArrayList<>();
    String orderBy = "";
    String limit = "";

    public QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    public Class<T> getQueryClass() {
        return claxx;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.append(column).append("=?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> orderBy(String column) {
        orderBy = column;
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        orderBy += (orderBy.isEmpty() ? "" : ", ") + column + " ASC";
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy += (orderBy.isEmpty() ? "" : ", ") + column + " DESC";
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    /**
     * The SQL after "SELECT * FROM table"; its values are in {@link #getArgs()}.
     */
    public String getClauses() {
        return (where.length() > 0 ? " WHERE " + where : "")
                + (orderBy.isEmpty() ? "" : " ORDER BY " + orderBy)
                + (limit.isEmpty() ? "" : " LIMIT " + limit);
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
