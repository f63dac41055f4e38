/*
 * A plain data holder; both settings are boxed and are null when unset.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * The conference settings the server gives the client.
 */
public class ConfigRspModel {
    public Integer maxMembers;
    public Boolean videoEnabled;
}
