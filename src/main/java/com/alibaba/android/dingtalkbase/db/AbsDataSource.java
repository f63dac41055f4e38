/*
 * Holds the sort-direction enum; keyValue gives the constant's name, "ASC", for an ORDER BY
 * clause.
 */
package com.alibaba.android.dingtalkbase.db;

/**
 * The base of the app's database tables' data sources.
 */
public abstract class AbsDataSource {
    /** Sort directions, written as SQL keywords. */
    public enum OrderBy {
        ASC;

        public String keyValue() {
            return name();
        }
    }
}
