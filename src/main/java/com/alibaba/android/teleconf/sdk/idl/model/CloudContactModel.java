/*
 * A plain data holder; version is primitive and reads 0 when never set, while contactIds may be
 * null.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/**
 * Cloud contacts changed on the server since a version: the new version and the changed contact ids.
 */
public class CloudContactModel {
    public long version;
    public List<String> contactIds;
}
