package com.alibaba.dingtalk.oabase.models;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.TopPicModel;

/**
 * 轮播Banner数据结构.
 */
public class TopPicObject implements Serializable {

    @Expose
    public String pic                   = null;
    @Expose
    public String picLink               = null;
    @Expose
    public String picText               = null;

    public TopPicObject() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * A null model yields an object whose three fields stay null; null is never returned.
     */
    public static TopPicObject fromIDLModel(final TopPicModel top) {
        final TopPicObject model = new TopPicObject();
        if (null != top) {
            model.pic = top.pic;
            model.picLink = top.picLink;
            model.picText = top.picText;
        }
        return model;
    }

    public static TopPicObject fromJSON(final JSONObject topJSON) {
        TopPicObject top = new TopPicObject();
        top.pic = topJSON.optString("pic");
        top.picText = topJSON.optString("picText");
        top.picLink = topJSON.optString("picLink");
        return top;
    }

    /**
     * Entries that are not objects, or whose pic, picLink and picText are all empty, are dropped. optString gives "" for a
     * missing key, so an entry lacking all three keys counts as empty. A null or empty array gives
     * an empty list.
     */
    public static List<TopPicObject> fromJSONArray(final JSONArray topArray) {
        final List<TopPicObject> topList = new ArrayList<TopPicObject>();
        if (topArray != null && topArray.length() > 0) {
            for (int i = 0; i < topArray.length(); i++) {
                JSONObject topJSON = topArray.optJSONObject(i);
                TopPicObject top = topJSON == null ? null : TopPicObject.fromJSON(topJSON);
                boolean isEmpty = top == null || (TextUtils.isEmpty(top.pic) && TextUtils.isEmpty(top.picLink) && TextUtils.isEmpty(top.picText));
                if (null != top && !isEmpty) {
                    topList.add(top);
                }
            }
        }
        return topList;
    }

}
