/*
 * Opens a space file after a subscription check, forwarding every navigation argument held by the
 * owning SpaceAccessTask along with the file id. A true result navigates with isSubscribe set.
 * False, null or an exception navigate with it cleared, so the user is taken to the space on every
 * outcome.
 */
package unnamed;

import com.alibaba.Disappear;

final class SpaceAccessCallback implements DataCallback<Boolean> {
    final SpaceAccessTask owner;
    final String fileId;

    SpaceAccessCallback(SpaceAccessTask owner, String fileId) {
        this.owner = owner;
        this.fileId = fileId;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Boolean data) {
        // null counts as false, so a missing answer opens the space as not subscribed.
        boolean isSubscribe = data != null && data.booleanValue();
        ActivityRunner.navToSpace(this.owner.context, this.owner.orgId, this.owner.entryType, this.fileId, null, this.owner.dentryPath, this.owner.dentryName, this.owner.title, true, isSubscribe, this.owner.extras, this.owner.callback, 3, false, this.owner.allowChat, this.owner.allowShare, this.owner.extraData, this.owner.flags);
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        ActivityRunner.navToSpace(this.owner.context, this.owner.orgId, this.owner.entryType, this.fileId, null, this.owner.dentryPath, this.owner.dentryName, this.owner.title, true, false, this.owner.extras, this.owner.callback, 3, false, this.owner.allowChat, this.owner.allowShare, this.owner.extraData, this.owner.flags);
    }
}
