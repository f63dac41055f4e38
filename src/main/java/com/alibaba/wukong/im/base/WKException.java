/*
 * Joins the code and the reason with a space to form the message, so code 101007 with reason
 * DATABASE_ERR gives "101007 DATABASE_ERR".
 */
package com.alibaba.wukong.im.base;

/**
 * An IM SDK error with its code (e.g. 101007 DATABASE_ERR).
 */
public class WKException extends Exception {
    public WKException(String code, String reason) {
        super(code + " " + reason);
    }
}
