/*
 * Builds and shows a share box for the current activity's content. The constructor registers the
 * manager in a static map keyed by activity and takes over the previous manager's ShareInfo object
 * and box title, so both managers then edit the same ShareInfo. The setters fill that ShareInfo.
 * share() then picks the share units, creates the box once, and hands it the info, the title and a
 * result listener. Results come back through ShareActionListener as a toast and a call to the
 * manager's listener.
 */
package com.alibaba.dingtalk.share.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.dingtalk.share.share.view.ShareActionBox;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.AliPayShareUnit;
import unnamed.DingDingFriendShareUnit;
import unnamed.QQFriendShareUnit;
import unnamed.R;
import unnamed.SaveToDeviceShareUnit;
import unnamed.ShareConfig;
import unnamed.ShareManagerBase;
import unnamed.SinaWeiboShareUnit;
import unnamed.ToastUtils;
import unnamed.WeixinFriendShareUnit;
import unnamed.WeixinGroupShareUnit;

/**
 * Shares a page's content (a link card) through a share box. A page's content and box title are
 * kept for it: a manager made later for the same activity starts from what the last one was given.
 */
public class ShareManager extends ShareManagerBase {
    /**
     * WeakHashMap is not thread-safe, so access to it happens under a lock on the map itself.
     */
    private static final Map<Activity, ShareManager> PAGES = new WeakHashMap<>();
    /**
     * Stays null until share() first shows a box; once it is set, share() does nothing more.
     */
    public ShareActionBox actionBox;
    /**
     * The activity passed in, kept as a Context; when the activity is null, share() never shows a
     * box.
     */
    public final Context context;
    /**
     * When false, share() leaves out both the QQ and Weibo units.
     */
    public boolean qqEnabled = true;
    public String boxTitle;
    public boolean showShareDingtalk = true;
    public ShareManagerBase.Listener listener;
    private final ShareInfo info;

    public ShareManager(Activity activity, WebView webView) {
        this.context = activity;
        ShareManager page;
        synchronized (PAGES) {
            // put returns the manager this one replaces for the same activity, or null for the
            // first one.
            page = PAGES.put(activity, this);
        }
        // The same ShareInfo instance is shared, not copied, so content set through either manager
        // shows in both.
        info = page == null ? new ShareInfo() : page.info;
        // The title comes from the previous manager's title, even a null one; without a previous
        // manager it is the app's default box title, and null when there is no activity.
        boxTitle = page != null ? page.boxTitle : activity == null ? null : activity.getString(R.string.share_box_title);
    }

    public enum SharingComponents {
        DingTalk, WeixinFriend, WeixinGroup, Alipay, QQFriend, Weibo, SaveToDevice
    }

    /** A picture to share, as encoded bytes. */
    public static class ShareImageInfo extends ShareInfo {
        public enum ShareImageType {
            BITMAP
        }

        public final ShareImageType type;

        public ShareImageInfo(ShareImageType type) {
            this.type = type;
        }

        @Override
        public boolean isReady() {
            return data != null;
        }
    }

    /** Toasts how a share from the box went and tells the manager's listener. */
    public class ShareActionListener implements ShareListener {
        /**
         * Reads the manager's listener field when the result arrives, so a listener set after
         * share() still hears about it.
         */
        @Override
        public void onSuccess() {
            ToastUtils.showToast(R.string.share_success);
            if (listener != null) {
                listener.onShareResult(true);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onException(String reason) {
            ToastUtils.showToast(R.string.share_fail);
            if (listener != null) {
                listener.onShareResult(false);
            }
        }
    }

    public void setShareTitle(String title) {
        boxTitle = title;
    }

    public void setPicUrl(String picUrl) {
        info.imageUrl = picUrl;
    }

    /** A page's link: the card becomes the page's, titled with its share title, with no text. */
    public void setLinkUrl(String linkUrl) {
        info.linkUrl = linkUrl;
        // The card takes the box title as it is at this moment; a later setShareTitle does not
        // change the card.
        info.title = boxTitle;
        // Clears any text left over from an earlier setCustomContent.
        info.content = null;
    }

    public void setLinkUrl(String linkUrl, Bundle extras) {
        setLinkUrl(linkUrl);
        // setLinkUrl(String) does not touch extras, so extras from an earlier call remain until
        // this overload replaces them.
        info.extras = extras;
    }

    public void setCustomContent(String url, String thumbUrl, String title, String msg) {
        info.linkUrl = url;
        info.imageUrl = thumbUrl;
        info.title = title;
        info.content = msg;
    }

    /** Shows the share box for the content, unless there is none or a box already. */
    @Override
    public void share() {
        if (actionBox != null || context == null || !info.isReady()) {
            return;
        }
        // The unit order is fixed. With every option on and Alipay supported, the box lists
        // DingTalk, WeixinFriend, WeixinGroup, Alipay, QQFriend and Weibo; with all of them off it
        // lists only the two Weixin units. SaveToDevice is never added here.
        List<BaseShareUnit> units = new ArrayList<>();
        if (showShareDingtalk) {
            units.add(createShareUnit(SharingComponents.DingTalk));
        }
        units.add(createShareUnit(SharingComponents.WeixinFriend));
        units.add(createShareUnit(SharingComponents.WeixinGroup));
        if (ShareConfig.get(context).api.isZFBSupportAPI()) {
            units.add(createShareUnit(SharingComponents.Alipay));
        }
        if (qqEnabled) {
            units.add(createShareUnit(SharingComponents.QQFriend));
            units.add(createShareUnit(SharingComponents.Weibo));
        }
        actionBox = new ShareActionBox(context, units);
        actionBox.shareInfo = info;
        actionBox.title = boxTitle;
        actionBox.shareListener = new ShareActionListener();
        // The dialog is shown first, and refreshBox fills it straight after through setupView.
        actionBox.show();
        refreshBox();
    }

    /**
     * Rebuilds the box's rows from the title and units it holds. The box keeps the title it was
     * given in share(), so setShareTitle afterwards does not reach it.
     */
    public void refreshBox() {
        if (actionBox != null) {
            actionBox.setupView();
        }
    }

    public BaseShareUnit createShareUnit(SharingComponents component) {
        switch (component) {
            case DingTalk:
                return new DingDingFriendShareUnit(context);
            case WeixinFriend:
                return new WeixinFriendShareUnit(context);
            case WeixinGroup:
                return new WeixinGroupShareUnit(context);
            case Alipay:
                return new AliPayShareUnit(context, 0);
            case QQFriend:
                return new QQFriendShareUnit(context);
            case Weibo:
                return new SinaWeiboShareUnit(context);
            // SaveToDevice and any other value fall to the default branch.
            default:
                return new SaveToDeviceShareUnit(context);
        }
    }
}
