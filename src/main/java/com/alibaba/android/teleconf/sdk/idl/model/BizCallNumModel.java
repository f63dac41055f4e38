/*
 * A plain data holder pairing the server result with the number list. Both fields default to null,
 * so check result before reading result.code.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import java.util.List;

/**
 * The business call numbers of the user's organisations, with the server's result.
 */
public class BizCallNumModel {
    public Result result;
    public List<TelBizNumInfo> numInfoList;

    /** The server's result code; 200 is success. */
    public static class Result {
        public int code;
        public String reason;
    }
}
