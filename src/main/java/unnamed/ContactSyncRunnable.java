/*
 * Runs the follow-up work after a cloud contact update. It removes each listed contact id from
 * local storage, reports the cloud model's version as enabled, clears ConfCallController and
 * schedules a ContactSyncTask on the main thread. Finally it re-fetches every business call number
 * so BizCallNumCallback can store them. The nested ProfileSaveRunnable separately stores a fetched
 * user profile.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.teleconf.sdk.idl.model.CloudContactModel;
import com.alibaba.android.teleconf.sdk.idl.service.CloudContactIService;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;

import java.util.List;

/**
 * 联系人更新时顺带更新用户号码和同步状态
 */
final class ContactSyncRunnable implements Runnable {

    final ContactSyncOwner owner;
    final CloudContactModel cloudModel;
    /**
     * Raw list whose elements are cast to String in run; a null or empty list skips only the
     * removal step, not the steps after it.
     */
    final List contacts;

    ContactSyncRunnable(ContactSyncOwner owner, List contacts, CloudContactModel cloudModel) {
        this.owner = owner;
        this.contacts = contacts;
        this.cloudModel = cloudModel;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        if (contacts != null && !contacts.isEmpty()) {
            String appId;
            for (Object contact : contacts) {
                appId = (String) contact;
                if (!TextUtils.isEmpty(appId)) {
                    // The manufacturer string is compared in lower case, so any capitalisation
                    // matches; null or empty ids were already skipped.
                    if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")) {
                        // 小米机型不直接删除，去掉最后一条后重新保存
                        List contactList = ContactActions.loadContacts(appId);
                        if (contactList != null && !contactList.isEmpty()) {
                            contactList.remove(contactList.size() - 1);
                        }
                        // Saved even when the loaded list was null or empty, so the stored entry
                        // is always rewritten on this branch.
                        ContactActions.saveContacts(appId, contactList);
                    } else {
                        Logger.log("tele_conf", TeleConfHelper.TAG, "Delete contact " + appId);
                        ContactActions.deleteContact(appId);
                    }
                }
            }
        }

        ConfStatusParams confStatusParams = new ConfStatusParams();
        // cloudModel must be non-null, because its version is read here even when there were no
        // contacts to remove.
        confStatusParams.version = cloudModel.version;
        confStatusParams.enabled = true;
        ConfStatusManager confStatusManager = ConfStatusManager.getInstance();
        if (confStatusParams != null) {
            CloudContactIService service = ServiceLocator.getService(CloudContactIService.class);
            if (service != null) {
                // Skipped silently when no CloudContactIService is found; the outcome goes to a
                // ConfStatusUpdateCallback bound to ConfStatusManager.
                service.updateStatus(confStatusParams.version, confStatusParams.enabled,
                        new ConfStatusUpdateCallback(confStatusManager, null));
            }
        }

        ConfCallController.getInstance();
        // Clearing happens before the ContactSyncTask is posted, so that task later sees the
        // cleared controller.
        ConfCallController.clear();

        ConfCallController confCallController = ConfCallController.getInstance();
        // Runs on the main thread after a delay of 2000, while this method goes straight on to the
        // number fetch.
        MainThreadHandler.getInstance().postDelayed(new ContactSyncTask(confCallController), 2000L);

        BizCallNumManager bizCallNumManager = BizCallNumManager.getInstance();
        ConfCallManager confCallManager = ConfCallManager.getInstance();
        BizCallNumCallback callback = new BizCallNumCallback(bizCallNumManager);
        ConferenceIService conferenceService = ServiceLocator.getService(ConferenceIService.class);
        if (conferenceService != null) {
            // Nothing is fetched if ConferenceIService is missing; on success BizCallNumCallback
            // stores the numbers.
            conferenceService.getAllBizCallNum(new BizCallNumRequest(confCallManager, callback));
        }
    }


    /** Saves the signed-in user's profile fetched during a contact sync. */
    static final class ProfileSaveRunnable implements Runnable {
        final ContactSyncCallback owner;
        final UserProfileExtensionObject profile;

        ProfileSaveRunnable(ContactSyncCallback owner, UserProfileExtensionObject profile) {
            this.owner = owner;
            this.profile = profile;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void run() {
            // profile must be non-null, because its uid is read to key the save.
            AccountManager.getInstance().saveProfile(profile, profile.uid);
        }
    }
}
