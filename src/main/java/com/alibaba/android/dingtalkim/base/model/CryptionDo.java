/*
 * Carries one encryption job's inputs and its result status between the caller and the encryption
 * engine.
 */
package com.alibaba.android.dingtalkim.base.model;

/**
 * One file encryption: the org whose key encrypts, the source file and where the encrypted copy
 * goes; status 0 once it is encrypted.
 */
public class CryptionDo {
    public final long orgId;
    public String srcPath;
    public final String targetPath;
    public String spaceId;
    /**
     * Starts at -1 until an encryption sets it, so a job that never ran differs from any result.
     */
    public int status = -1;

    public CryptionDo(long orgId, String srcPath, String targetPath) {
        this.orgId = orgId;
        this.srcPath = srcPath;
        this.targetPath = targetPath;
    }
}
