package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.dingtalk.userbase.model.ExternalRelationObject;
import com.alibaba.android.teleconf.sdk.idl.model.CloudContactModel;

import unnamed.ServiceCallback;

/**
 * Cloud contact server RPC, for the signed-in user: the contacts the app keeps in the phone book,
 * the user's sync status, and organisations' external contacts.
 */
public interface CloudContactIService {
    /** The contacts changed since the version the client has. */
    void pullCloudContacts(long version, ServiceCallback<CloudContactModel> callback);

    /** The version the client has synced to, and whether it keeps syncing. */
    void updateStatus(long version, boolean enabled, ServiceCallback<Void> callback);

    /** The organisation's external contact among the users; null when none is. */
    void getExternalRelation(long orgId, String targetUids, ServiceCallback<ExternalRelationObject> callback);
}
