/*
 * Describes the signed-in user in conversions, and the sender of a forward request.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * IDL model: a user's id and nick.
 */
public class UserInfoModel {
    public Long openId;
    public String nick;
}
