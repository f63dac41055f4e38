/*
 * A plain holder of a name and a URL, with no behaviour.
 */
package com.alibaba.android.dingtalkim.models;

/**
 * A business item: its name and the page it opens.
 */
public class BusinessItemObject {
    public String name;
    public String url;
}
