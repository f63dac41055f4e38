/*
 * Wraps the conference list, which may be null as well as empty.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/**
 * The conferences the user is a member of.
 */
public class ConfPullListModel {
    public List<ConferenceModel> conferences;
}
