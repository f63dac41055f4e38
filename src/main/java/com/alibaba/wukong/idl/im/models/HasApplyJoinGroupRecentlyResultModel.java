/*
 * Wraps the single value answered by hasApplyJoinGroupRecently; as a boxed field it is null until
 * set.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * IDL model: whether the signed-in user applied to join a group recently (1) or not (0).
 */
public class HasApplyJoinGroupRecentlyResultModel {
    public Integer result;
}
