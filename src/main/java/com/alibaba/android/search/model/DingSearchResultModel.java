/*
 * One row of ding search results, built from a ding. It keeps the ding and its sender, plus the
 * ding id for DING rows. count starts at 1, and DingSearchActivity raises it for each further ding
 * by a CONVERGE row's sender.
 */
package com.alibaba.android.search.model;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.search.SearchConsts;

/**
 * A ding search result: one ding (type DING), or a sender and the number of their dings found
 * (type CONVERGE).
 */
public class DingSearchResultModel {
    public enum Type {
        DING, CONVERGE
    }

    public final Type type;
    public final SearchConsts.DING_SEARCH_RESULT_TYPE resultType;
    public final ObjectDing ding;
    public final String dingId;
    public final long senderId;
    private final String senderName;
    public int count;

    public DingSearchResultModel(Type type, SearchConsts.DING_SEARCH_RESULT_TYPE resultType, ObjectDing ding) {
        this.type = type;
        this.resultType = resultType;
        this.ding = ding;
        // Only DING rows carry a ding id; a CONVERGE row stands for a sender, so dingId is null
        // there.
        this.dingId = type == Type.DING ? ding.getDingId() : null;
        // ding must not be null, since both row types read the sender fields from it.
        this.senderId = ding.senderId;
        this.senderName = ding.senderName;
        this.count = 1;
    }

    public String getSenderName() {
        return senderName;
    }
}
