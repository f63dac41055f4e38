/*
 * A process-wide singleton map from corp id to organisation, filled by putOrg and read by
 * getOrgByCorpId.
 */
package com.alibaba.dingtalk.oabase;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The work-app base: the user's organisations by corp id.
 */
public final class OAInterface {
    private static final OAInterface INSTANCE = new OAInterface();
    /**
     * ConcurrentHashMap lets threads read and write without locking, but it rejects null keys, so
     * putOrg throws for an org whose corpId is null. A second org with the same corpId replaces
     * the first.
     */
    private final Map<String, OrgMicroAPPObject> orgsByCorpId = new ConcurrentHashMap<>();

    public static OAInterface getInstance() {
        return INSTANCE;
    }

    /** Records an organisation the user belongs to (when the org list is loaded). */
    public void putOrg(OrgMicroAPPObject org) {
        orgsByCorpId.put(org.corpId, org);
    }

    /** The user's organisation with the corp id, or null. */
    public OrgMicroAPPObject getOrgByCorpId(String corpId) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return corpId == null ? null : orgsByCorpId.get(corpId);
    }
}
