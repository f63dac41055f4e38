/*
 * Holds search constants and cannot be instantiated, since its only constructor is private.
 */
package com.alibaba.android.search;

/**
 * Search constants.
 */
public final class SearchConsts {
    /** What a ding search result matched: the sender's name or the ding's text. */
    public enum DING_SEARCH_RESULT_TYPE {
        SENDER, BODY
    }

    private SearchConsts() {
    }
}
