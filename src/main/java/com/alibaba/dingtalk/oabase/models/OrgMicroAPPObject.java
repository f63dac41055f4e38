/*
 * A plain data holder; OAInterface keys it by corpId, which must not be null there.
 */
package com.alibaba.dingtalk.oabase.models;

/**
 * An organisation the user belongs to, as the work-app base knows it: its org id and corp id.
 */
public class OrgMicroAPPObject {
    public long orgId;
    public String corpId;
}
