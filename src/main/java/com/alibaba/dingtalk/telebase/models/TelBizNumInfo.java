/*
 * Serializable, so it can travel in a Bundle or Intent; all three fields are plain data.
 */
package com.alibaba.dingtalk.telebase.models;

import java.io.Serializable;

/**
 * A business call number of an organisation: calls made with it show the organisation.
 */
public class TelBizNumInfo implements Serializable {
    public long orgId;
    public String orgName;
    public String number;
}
