/*
 * Both fields are boxed; UserBanObject reads a null as 0.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * IDL model: a member who may not speak in a group until the given time.
 */
public class UserBanModel {
    public Long openId;
    public Long endTime;
}
