/*
 * A Serializable department record holding an id and a name.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A department of an org.
 */
public class OrgNodeItemObject implements Serializable {
    public long deptId;
    public String deptName;
}
