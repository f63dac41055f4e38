package com.alibaba.alimei.framework.model;

/**
 * Stand-in for the mail SDK's logged-in account: its name and the session's access token.
 */
public class UserAccountModel {
    public String accountName;
    public String accessToken;
}
