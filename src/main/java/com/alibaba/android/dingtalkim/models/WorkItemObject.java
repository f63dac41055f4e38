package com.alibaba.android.dingtalkim.models;

import unnamed.WorkItemIdl;

/**
 * A work item of the work box.
 */
public class WorkItemObject {
    public long id;
    public String title;

    /** Fills this item from the IDL model (nothing for none) and returns it. */
    public WorkItemObject fromModelIDL(WorkItemIdl idl) {
        if (idl != null) {
            id = idl.id == null ? 0 : idl.id;
            title = idl.title;
        }
        return this;
    }
}
