/*
 * Asynchronous calls answered through ServiceCallback; the list comes back as user profiles, and
 * removal by uid answers with Void only.
 */
package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.ServiceCallback;

/**
 * Contact server RPC: the signed-in user's most contacted users.
 */
public interface FrequentIService {
    void listMostTouchedContacts(ServiceCallback<List<UserProfileObject>> callback);

    void removeMostTouchedContacts(long uid, ServiceCallback<Void> callback);
}
