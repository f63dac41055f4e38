/*
 * Implements the share bridge that the rest of the app calls through ShareReverseInterface. Most
 * share methods build a fresh ShareManager or ShareActionBox for one call, fill it from the
 * arguments and show it, so no state is carried between calls apart from the context set by init.
 * URL parsing, URL filtering and app checks are handed to the ShareModelApi singleton, with
 * results delivered through the given callbacks. After a share from another app, a dialog lets the
 * user go back, and a Bundle can be sent to that app's DDShareActivity. The many new...ShareUnit
 * methods only wrap the matching unit constructors.
 */
package com.alibaba.dingtalk.share;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.share.share.ShareManager;
import com.alibaba.dingtalk.share.share.view.ShareActionBox;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;
import com.alibaba.laiwang.tide.share.business.excutor.common.Constants;
import com.uc.webview.export.WebView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.DataCallback;
import unnamed.ShareConfig;
import unnamed.ShareManagerBase;
import unnamed.ShareModel;
import unnamed.ShareModelApi;
import unnamed.ShareCheckResult;
import unnamed.R.layout;
import unnamed.R.string;
import unnamed.ToastUtils;
import unnamed.CustomShareListener;
import unnamed.CustomShareUnit;
import unnamed.DingDingFriendShareUnit;
import unnamed.FavoriteShareUnit;
import unnamed.OpenInBrowserShareUnit;
import unnamed.AliPayShareUnit;
import unnamed.QQFriendShareUnit;
import unnamed.ShareConstantsImpl;
import unnamed.SinaWeiboShareUnit;
import unnamed.SmsShareUnit;
import unnamed.WeixinFriendShareUnit;
import unnamed.WeixinGroupShareUnit;

public class ShareReverseInterfaceImpl extends ShareReverseInterface {
    private final String TAG = ShareReverseInterfaceImpl.class.getSimpleName();
    private Context      mContext;

    /**
     * Boolean.FALSE unboxes to false, so the guarded block never runs; it only names the Disappear
     * class.
     */
    public ShareReverseInterfaceImpl() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Stores the Application as mContext; no other shown method reads it.
     */
    public void init(Application context) {
        this.mContext = context;
    }

    /**
     * Returns -1 when the image info is not ready, the manager already has an action box, or the
     * manager has no context. Returns 0 when the built box has no entries, and otherwise the box's
     * entry count. Candidate units are added in this order: DingTalk, WeixinFriend, WeixinGroup,
     * then Alipay if the API reports support, QQFriend and Weibo if QQ is enabled, then
     * SaveToDevice. For example, Alipay supported, QQ off and saveToDevice true gives five
     * candidates.
     */
    public int shareNativeImageWithSave(Activity activity, Bitmap bitmap, String title, boolean saveToDevice) {
        ShareManager shareManager = new ShareManager(activity, null);
        ShareManager.ShareImageInfo info = new ShareManager.ShareImageInfo(ShareManager.ShareImageInfo.ShareImageType.BITMAP);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes the whole bitmap as JPEG at quality 100 into memory, and the byte array becomes
        // the shared payload.
        bitmap.compress(Bitmap.CompressFormat.JPEG,100, baos);
        byte[] bytes = baos.toByteArray();
        // info was just created with type BITMAP, so this check always takes the first branch
        // here.
        if (info.type == ShareManager.ShareImageInfo.ShareImageType.BITMAP) {
            info.data = bytes;
        } else {
            throw new IllegalArgumentException("current type cannot match appendXXX method.");
        }
        // The title is set on both the manager and the image info, since each is read separately
        // later.
        shareManager.setShareTitle(title);
        info.title = title;
        if (info.isReady() && shareManager.actionBox == null && shareManager.context != null) {
            List<BaseShareUnit> shareItems = new ArrayList<BaseShareUnit>();
            shareItems.add(shareManager.createShareUnit( ShareManager.SharingComponents.DingTalk));
            shareItems.add(shareManager.createShareUnit(ShareManager.SharingComponents.WeixinFriend));
            shareItems.add(shareManager.createShareUnit(ShareManager.SharingComponents.WeixinGroup));
            if (ShareConfig.get(shareManager.context).api.isZFBSupportAPI()) {
                shareItems.add(shareManager.createShareUnit( ShareManager.SharingComponents.Alipay));
            }
            if(shareManager.qqEnabled){
                shareItems.add(shareManager.createShareUnit( ShareManager.SharingComponents.QQFriend));
                shareItems.add(shareManager.createShareUnit( ShareManager.SharingComponents.Weibo));
            }
            if (saveToDevice) {
                shareItems.add(shareManager.createShareUnit( ShareManager.SharingComponents.SaveToDevice));
            }
            // A box with no entries is discarded, which makes the method return 0 instead of
            // showing an empty sheet.
            shareManager.actionBox = new ShareActionBox(shareManager.context, shareItems);
            if (shareManager.actionBox.getCount() == 0) {
                shareManager.actionBox = null;
            } else {
                shareManager.actionBox.shareInfo = info;
                shareManager.actionBox.title = shareManager.boxTitle;
                // The listener is an inner-class instance bound to this particular shareManager.
                shareManager.actionBox.shareListener = shareManager.new ShareActionListener();
                shareManager.actionBox.show();
                // refreshBox runs after show, so the box is already displayed when it is
                // refreshed.
                shareManager.refreshBox();
            }
            return shareManager.actionBox == null ? 0 : shareManager.actionBox.getCount();
        }
        // The result is discarded; this path always ends with -1.
        shareManager.getClass().getSimpleName();
        return -1;
    }

    public void shareCustomContent(Activity activity, String url, String thumbUrl, String title, String msg, String shareTitle,
                                   boolean isShowShareDingtalk, String key) {
        // Same as the full overload, with no ShareManagerBase.Listener attached.
        shareCustomContent(activity, url, thumbUrl, title, msg, shareTitle, isShowShareDingtalk, key, null);
    }

    /**
     * Sets the picture, then the title, then the link on a new ShareManager for this activity.
     */
    public void setWebContent(Activity activity, String linkUrl, String picUrl, String shareTitle) {
        ShareManager shareManager = new ShareManager(activity, null);
        shareManager.setPicUrl(picUrl);
        shareManager.setShareTitle(shareTitle);
        shareManager.setLinkUrl(linkUrl);
    }

    /**
     * Same as the four-argument form, except the extras Bundle goes to setLinkUrl along with the
     * link.
     */
    public void setWebContent(Activity activity, String linkUrl, String picUrl, String shareTitle, Bundle extras) {
        ShareManager shareManager = new ShareManager(activity, null);
        shareManager.setPicUrl(picUrl);
        shareManager.setShareTitle(shareTitle);
        shareManager.setLinkUrl(linkUrl, extras);
    }

    public void parseUrlFilter(String url, DataCallback<ShareModel> listener) {
        // The result or error arrives asynchronously through listener, as ShareModelApi defines
        // it.
        ShareModelApi.getInstance().filterUrl(url, listener);
    }

    @Override
    public void parseUrl(String url, DataCallback<ShareModel> listener) {
        ShareModelApi.getInstance().parseUrl(url, listener);
    }

    public void checkShareApp(String appId, String identifier, String signature, Integer type, ShareModel shareModel,
                              String ext, DataCallback<ShareCheckResult> callback) {
        // Every argument is passed to checkApp unchanged, including null ext or type.
        ShareModelApi.getInstance().checkApp(appId, identifier, signature, type, shareModel, ext, callback);
    }

    public void showShareSuccessDialog(final Activity activity, final String appPkgName, String appName) {
        // A null activity fails fast, before any view is inflated.
        if (activity == null ) {
            throw new RuntimeException("activity can not null");
        }

        final ActionSheet.Builder actionSheetDialog = new ActionSheet.Builder(activity);
        final View customTitle = LayoutInflater.from(activity).inflate(layout.dialog_share_success_title_layout,null);
        actionSheetDialog.setCustomTitle(customTitle);
        // Item order matters: index 0 is the back-to-source-app entry that onClick handles.
        String [] items = new String[]{
            activity.getString(string.back_third_app,appName),//返回原应用
            activity.getString(string.stay_ding),//留在钉钉.
        };
        actionSheetDialog.setItems(items, new DialogInterface.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case 0://关闭钉钉
                        // moveTaskToBack(true) sends the whole task behind the calling app, and
                        // finish then removes this activity. Any other index falls to default and
                        // does nothing more here.
                        activity.moveTaskToBack(true);
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        });
        // The sheet cannot be cancelled, so the user has to pick one of the two items.
        actionSheetDialog.setCancelable(false);
        actionSheetDialog.create();
        // create is called on the builder before prepare(true).show() displays the sheet.
        actionSheetDialog.prepare(true).show();
    }

    /**
     * Does nothing when the package is not installed. Otherwise it targets the class named package
     * + ".ddshare.DDShareActivity", for example "com.example.app" gives
     * "com.example.app.ddshare.DDShareActivity".
     */
    public void callbackMessage2ThirdApp(Activity activity, String appPkgName, Bundle bundle) {
        //回跳
        if (isAppInstalled(activity, appPkgName)) {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(appPkgName, appPkgName+".ddshare.DDShareActivity");
            intent.setComponent(cn);
            intent.putExtras(bundle);
            // Launch failures are printed and swallowed, so the caller gets no signal that
            // delivery failed.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void doShareTextToWeiXin(Context context,String title, String text, boolean isTimeline) {
        // ShareToManager is initialised again on every call with the application context, before
        // its WeChat executor is used.
        ShareToManager.init(context.getApplicationContext(),new ShareConstantsImpl(context.getApplicationContext()));
        ShareToManager.getInstance().getWeiXinExecutor().doShareText(title, text, isTimeline, new ShareListener() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public void onSuccess() {
                // Success and failure show a toast, while a cancel shows nothing.
                ToastUtils.showToast(string.share_success);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onException(String reason) {
                ToastUtils.showToast(string.share_fail);
            }
        });
    }

    /**
     * The box title is left at the box's own default. show runs before setupView, the same order
     * used by the other overloads.
     */
    public void showShareActionBox(Context context, List<BaseShareUnit> mShareList, ShareInfo info ) {
        ShareActionBox shareActionBox = new ShareActionBox( context, mShareList );
        shareActionBox.shareInfo = info;
        shareActionBox.show();
        shareActionBox.setupView();
    }

    public void showShareActionBox(Context context, String title, List<BaseShareUnit> mShareList, ShareInfo info) {
        ShareActionBox shareActionBox = new ShareActionBox( context, mShareList );
        shareActionBox.shareInfo = info;
        // A null or empty title keeps the box's default title.
        if(!TextUtils.isEmpty(title)) {
            shareActionBox.title = title;
        }
        shareActionBox.show();
        shareActionBox.setupView();
    }

    public void showShareActionBox(Context context, String title, String clickShareItemStatisticKey, List<BaseShareUnit> mShareList, ShareInfo info) {
        ShareActionBox shareActionBox = new ShareActionBox( context, mShareList );
        shareActionBox.shareInfo = info;
        if(!TextUtils.isEmpty(title)) {
            shareActionBox.title = title;
        }
        // A null or empty statistic key falls back to "to".
        if(!TextUtils.isEmpty(clickShareItemStatisticKey)) {
            shareActionBox.clickShareItemStatisticKey = clickShareItemStatisticKey;
        } else {
            shareActionBox.clickShareItemStatisticKey = "to";
        }
        shareActionBox.show();
        shareActionBox.setupView();
    }

    public Constants newShareConstants(Context context) {
        // Returns a new instance each call, so nothing is shared between callers.
        return new ShareConstantsImpl(context);
    }

    public ShareManagerBase newShareManager(Activity activity, WebView webView) {
        return new ShareManager(activity,webView);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * maps to false. Any other exception propagates.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    public BaseShareUnit newDingDingFriendShareUnit(Context context) {
        return new DingDingFriendShareUnit(context);
    }

    public BaseShareUnit newDingDingFriendShareUnit(Context context, String title) {
        return new DingDingFriendShareUnit(context, title);
    }

    public BaseShareUnit newFavoriteUnit(Context context, Bundle bundle) {
        return new FavoriteShareUnit(context, bundle);
    }

    public BaseShareUnit newFavoriteUnit(Context context, Bundle bundle, String title) {
        return new FavoriteShareUnit(context, bundle,title);
    }

    public BaseShareUnit newWeixinFriendShareUnit(Context context) {
        return new WeixinFriendShareUnit(context);
    }

    public BaseShareUnit newWeixinFriendShareUnit(Context context, String title) {
        return new WeixinFriendShareUnit(context, title);
    }

    public BaseShareUnit newWeixinGroupShareUnit(Context context) {
        return new WeixinGroupShareUnit(context);
    }

    public BaseShareUnit newWeixinGroupShareUnit(Context context, String title) {
        return new WeixinGroupShareUnit(context, title);
    }

    public BaseShareUnit newQQFriendShareUnit(Context context) {
        return new QQFriendShareUnit(context);
    }

    public BaseShareUnit newQQFriendShareUnit(Context context, String title) {
        return new QQFriendShareUnit(context, title);
    }

    public BaseShareUnit newSinaWeiboShareUnit(Context context) {
        return new SinaWeiboShareUnit(context);
    }

    public BaseShareUnit newSinaWeiboShareUnit(Context context, String title) {
        return new SinaWeiboShareUnit(context, title);
    }

    public BaseShareUnit newSmsShareUnit(Context context) {
        return new SmsShareUnit(context);
    }

    public BaseShareUnit newSmsShareUnit(Context context, String title) {
        return new SmsShareUnit(context, title);
    }

    public BaseShareUnit newCustomShareUnit(Context context, CustomShareListener listener) {
        return new CustomShareUnit(context, listener);
    }

    public BaseShareUnit newCustomShareUnit(Context context, CustomShareListener listener, String title) {
        return new CustomShareUnit(context, listener, title);
    }

    public BaseShareUnit newAliPayFriendShareUnit(Context context) {
        // 0 is the friend-share mode, and AliPayShareUnit.TIMELINE selects the timeline variant
        // below.
        return new AliPayShareUnit(context, 0);
    }

    public BaseShareUnit newAliPayFriendShareUnit(Context context, String title) {
        return new AliPayShareUnit(context, 0, title);
    }

    public BaseShareUnit newAliPayTimeLineShareUnit(Context context) {
        return new AliPayShareUnit(context, AliPayShareUnit.TIMELINE);
    }

    public BaseShareUnit newAliPayTimeLineShareUnit(Context context, String title) {
        return new AliPayShareUnit(context, AliPayShareUnit.TIMELINE, title);
    }

    public BaseShareUnit newOpenInBrowserUnit(Context context) {
        return new OpenInBrowserShareUnit(context);
    }

    public BaseShareUnit newOpenInBrowserUnit(Context context, String title) {
        return new OpenInBrowserShareUnit(context, title);
    }

    /**
     * Every manager field is set before share(), because share() reads them to build the action
     * box.
     */
    public void shareCustomContent(Activity activity, String url, String thumbUrl, String title,
                                   String msg, String shareTitle,
                                   boolean isShowShareDingtalk, String key, ShareManagerBase.Listener listener) {
        ShareManager shareManager = new ShareManager(activity, null);
        shareManager.showShareDingtalk = isShowShareDingtalk;
        shareManager.setCustomContent(url, thumbUrl, title, msg);
        shareManager.setShareTitle(shareTitle);
        shareManager.listener = listener;
        shareManager.share();
        // share() may leave actionBox null, so the key is attached only when a box exists.
        if (shareManager.actionBox != null) {
            shareManager.actionBox.shareKey = key;
        }
    }
}
