/*
 * There are two constants only, so a switch over them needs just these cases.
 */
package com.alibaba.android.dingtalk.userbase.idl;

/**
 * How a user's mailbox is reached: on the app's own mail server, or another server over IMAP.
 */
public enum EmailAccessTypeEnum {
    ALIMAIL, IMAP
}
