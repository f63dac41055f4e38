package com.alibaba.laiwang.tide.share.business.excutor;

import android.content.Context;

import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.common.Constants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor share SDK's executors together with the share target apps behind them
 * (WeChat, QQ, Weibo, Alipay…): a target app takes a share from an app registered with an id and
 * keeps it, as "target: title | text | link | picture" (a picture's bytes kept in PICTURES, the
 * record giving their count).
 */
public final class ShareToManager {
    /** What the target apps received, oldest first. */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();
    /** The pictures the target apps received, oldest first. */
    public static final List<byte[]> PICTURES = new CopyOnWriteArrayList<>();
    private static volatile ShareToManager instance;
    private final Constants constants;

    private ShareToManager(Constants constants) {
        this.constants = constants;
    }

    public static void init(Context context, Constants constants) {
        instance = new ShareToManager(constants);
    }

    public static ShareToManager getInstance() {
        return instance;
    }

    public WeiXinExecutor getWeiXinExecutor() {
        return new WeiXinExecutor();
    }

    /** Hands the content to the target app; an app without a registered id is refused. */
    public void share(String target, ShareInfo info, ShareListener listener) {
        String appId = constants.getAppId();
        if (appId == null || appId.isEmpty()) {
            if (listener != null) {
                listener.onException("app not registered");
            }
            return;
        }
        if (info.data != null) {
            PICTURES.add(info.data);
        }
        RECEIVED.add(target + ": " + info.title + " | " + info.content + " | " + info.linkUrl + " | "
                + (info.data == null ? info.imageUrl : info.data.length + " bytes"));
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** WeChat: to a friend, or to the timeline. */
    public final class WeiXinExecutor {
        public void doShareText(String title, String text, boolean isTimeline, ShareListener listener) {
            ShareInfo info = new ShareInfo();
            info.title = title;
            info.content = text;
            share(isTimeline ? "weixin_timeline" : "weixin", info, listener);
        }
    }
}
