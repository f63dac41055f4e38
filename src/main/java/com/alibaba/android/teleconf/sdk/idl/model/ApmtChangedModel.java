package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * Push: a booked conference was moved.
 */
public class ApmtChangedModel {
}
