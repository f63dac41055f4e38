/*
 * A Serializable record pointing at one file by spaceId and fileId, together with orgId, cid, path
 * and the spaceType.
 */
package com.alibaba.android.dingtalkbase.models.dos.space;

import java.io.Serializable;

/**
 * A space file as a chat refers to it: its space and file, and whose space it is in (spaceType 500
 * an organization's, 501 another's).
 */
public class SpaceDo implements Serializable {
    public String orgId;
    public String cid;
    public int spaceType;
    public String spaceId;
    public String fileId;
    public String path;
}
