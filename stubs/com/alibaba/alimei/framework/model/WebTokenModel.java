package com.alibaba.alimei.framework.model;

/**
 * Stand-in for the mail SDK's web token: lets the mail web pages sign in as the account for a while.
 */
public class WebTokenModel {
    public String token;
    public long expireTime;
}
