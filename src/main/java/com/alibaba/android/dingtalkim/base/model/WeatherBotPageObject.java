/*
 * Holds the region data as one unparsed string.
 */
package com.alibaba.android.dingtalkim.base.model;

/**
 * The weather robot's setup page: the regions it has weather for, as a JSON array of region keys
 * (e.g. "cn_330000_330100").
 */
public class WeatherBotPageObject {
    public String mLocationData;
}
