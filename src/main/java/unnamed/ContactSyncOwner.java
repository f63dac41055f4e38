/*
 * Runs one incremental pull. The last version is read from preferences (0 when none is stored) and
 * passed to the cloud contact service. On success the new version is stored, the changes are
 * handed to the conference worker, and the user's profile is fetched again. A missing service
 * skips the sync quietly, and a failed pull is only logged.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.CloudContactModel;
import com.alibaba.android.teleconf.sdk.idl.service.CloudContactIService;

/**
 * Keeps the cloud contacts in the phone book in step with the server: what changed since the
 * version last synced on this device is pulled and applied on the conference worker, and the
 * signed-in user's profile is saved again.
 */
public final class ContactSyncOwner {
    private static final ContactSyncOwner INSTANCE = new ContactSyncOwner();
    private static final String VERSION_KEY = "cloud_contact_version";

    private ContactSyncOwner() {
    }

    public static ContactSyncOwner getInstance() {
        return INSTANCE;
    }

    public void sync() {
        CloudContactIService service = ServiceLocator.getService(CloudContactIService.class);
        if (service == null) {
            return;
        }
        // The default "0" is used until a sync has stored a version.
        long version = Long.parseLong(PreferenceUtils.getString(AppContext.getInstance().getContext(), VERSION_KEY, "0"));
        service.pullCloudContacts(version, new ServiceCallback<CloudContactModel>() {
            @Override
            public void onSuccess(CloudContactModel model) {
                // The version is stored before the changes are applied on the worker, so if
                // applying fails, the next sync will not pull those changes again.
                PreferenceUtils.putString(AppContext.getInstance().getContext(), VERSION_KEY, String.valueOf(model.version));
                ConfCallManager.getWorker().execute(new ContactSyncRunnable(ContactSyncOwner.this, model.contactIds, model));
                ServiceLocator.getService(UserProfileIService.class).getUserProfile(AccountManager.getInstance().getUid(),
                        new ContactSyncCallback());
            }

            @Override
            public void onException(String code, String reason) {
                Logger.log("tele_conf", TeleConfHelper.TAG, "Pull cloud contacts fail " + code + "," + reason);
            }
        });
    }
}
