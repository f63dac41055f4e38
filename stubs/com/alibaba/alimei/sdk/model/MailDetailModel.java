package com.alibaba.alimei.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the mail SDK's whole mail: what a reply or forward starts from.
 */
public class MailDetailModel implements Serializable {
    public String serverId;
    public String messageId;
    public String subject;
    public String body;
    public String fromAddress;
    public List<String> to;
    public long timeStamp;
}
