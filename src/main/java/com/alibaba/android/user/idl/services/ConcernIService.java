/*
 * Two asynchronous calls answered through ServiceCallback; cancelConcern takes a uid and answers
 * with Void, so its success carries no data.
 */
package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.ServiceCallback;

/**
 * Contact server RPC: the users the signed-in user follows with special concern.
 */
public interface ConcernIService {
    void listConcernContacts(ServiceCallback<List<UserProfileObject>> callback);

    void cancelConcern(long uid, ServiceCallback<Void> callback);
}
