/*
 * Fills a box object in place from its IDL record, turning absent numbers into 0.
 */
package com.alibaba.android.dingtalkim.models;

import unnamed.OneBoxIdl;

/**
 * The user's work box: its title and how many work items wait in it.
 */
public class OneBoxObject {
    public long id;
    public String title;
    public int workCount;

    /** Fills this box from the IDL model (nothing for none) and returns it. */
    public OneBoxObject fromModelIDL(OneBoxIdl idl) {
        // A null record leaves every field as it was and still returns this, so calls can chain.
        if (idl != null) {
            id = idl.id == null ? 0 : idl.id;
            title = idl.title;
            workCount = idl.workCount == null ? 0 : idl.workCount;
        }
        return this;
    }
}
