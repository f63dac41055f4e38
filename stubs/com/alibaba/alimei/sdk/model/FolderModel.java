package com.alibaba.alimei.sdk.model;

import java.io.Serializable;

/**
 * Stand-in for the mail SDK's mail folder: its server id and name.
 */
public class FolderModel implements Serializable {
    public String serverId;
    public String name;

    public FolderModel(String serverId, String name) {
        this.serverId = serverId;
        this.name = name;
    }
}
