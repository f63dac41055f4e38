/*
 * A plain record of one membership; nodeItemObjectList may be null, which the contact home treats
 * as no departments.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.util.List;

/**
 * One user's membership of an org: the org, the user's role and rights there (orgDetail), the
 * departments the user is in and the user's mailbox there.
 */
public class OrgEmployeeExtensionObject {
    public long orgId;
    public String orgName;
    public int role;
    public OrgDetailObject orgDetail;
    public List<OrgNodeItemObject> nodeItemObjectList;
    public String orgEmail;
}
