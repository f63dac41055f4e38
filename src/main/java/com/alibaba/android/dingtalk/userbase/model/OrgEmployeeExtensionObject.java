package com.alibaba.android.dingtalk.userbase.model;

import java.util.List;

/**
 * One user's membership of an org: the org, the user's role and rights there (orgDetail) and the
 * departments the user is in.
 */
public class OrgEmployeeExtensionObject {
    public long orgId;
    public String orgName;
    public int role;
    public OrgDetailObject orgDetail;
    public List<OrgNodeItemObject> nodeItemObjectList;
}
