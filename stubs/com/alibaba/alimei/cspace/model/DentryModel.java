package com.alibaba.alimei.cspace.model;

import java.io.Serializable;

/**
 * Stand-in for the vendor cloud-space SDK's model of a space entry ("dentry"): a file or folder of
 * a space, with where its local copy (plain, or encrypted for an encrypted space) is kept.
 */
public class DentryModel implements Serializable {
    public String spaceId;
    public String fileId;
    public String path;
    public String name;
    public String extension;
    public long size;
    public boolean folder;
    public boolean crypt;
    public String localUrl;
    public String cryptLocalUrl;

    public boolean isCrypt() {
        return crypt;
    }

    public String getCryptLocalUrl() {
        return cryptLocalUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getExtension() {
        return extension;
    }

    public long getSize() {
        return size;
    }
}
