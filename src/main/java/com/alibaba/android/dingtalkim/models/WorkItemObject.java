/*
 * Copies a work item's IDL record into this object, turning its actions into ActionObject entries.
 */
package com.alibaba.android.dingtalkim.models;

import java.util.List;

import unnamed.WorkItemIdl;

/**
 * A work item of the work box.
 */
public class WorkItemObject {
    public long id;
    public String title;
    public List<ActionObject> actions;
    public String contents;
    public long createAt;
    public String icon;
    public String pcUrl;

    /** Fills this item from the IDL model (nothing for none) and returns it. */
    public WorkItemObject fromModelIDL(WorkItemIdl idl) {
        if (idl != null) {
            // An absent id or createAt becomes 0, so null is never unboxed.
            id = idl.id == null ? 0 : idl.id;
            title = idl.title;
            // Stays null when the record has no action map; BaseOneBoxViewHolder.bind checks for
            // that.
            actions = ActionObject.listOf(idl.actions);
            contents = idl.contents;
            createAt = idl.createAt == null ? 0 : idl.createAt;
            icon = idl.icon;
            pcUrl = idl.pcUrl;
        }
        return this;
    }
}
