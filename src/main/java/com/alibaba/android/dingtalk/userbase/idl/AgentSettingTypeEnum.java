/*
 * IMAP is for reading mail and SMTP for sending it, one setting each.
 */
package com.alibaba.android.dingtalk.userbase.idl;

/**
 * The protocol a mail server setting is for.
 */
public enum AgentSettingTypeEnum {
    IMAP, SMTP
}
