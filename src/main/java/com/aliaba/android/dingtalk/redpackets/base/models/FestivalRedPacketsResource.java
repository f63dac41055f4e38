/*
 * Plain holder with public fields and no checks, so either field is null until something fills it.
 */
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.util.List;

/**
 * The resources of a festival red-packet theme, as its package's manifest.json gives them: the
 * title shown on the packet and the media ids of its images.
 */
public class FestivalRedPacketsResource {
    public String title;
    public List<String> images;
}
