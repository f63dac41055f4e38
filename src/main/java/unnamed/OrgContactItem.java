/*
 * Builds an org header from an employee extension object, with the title, certification level,
 * encryption state, sized logo URL, first org node and permission level all derived once in the
 * constructor. The expanded state is keyed by org id. The channel-guide flag is computed from the
 * permission and the auth level, and while it is set it adds one to the badge count.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.user.contact.homepage.ContactNode;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

public final class OrgContactItem extends ContactGroupComposite {
    OrgEmployeeExtensionObject employee;
    long orgId;
    int authLevel;
    public boolean imEnabled;
    public String logoUrl;
    long nodeId;
    private boolean showChannelGuide;
    /**
     * 0 when orgDetail is missing or grants neither permission, 1 for manage, 2 for leave with
     * auth level 0, and 3 for leave with any other level.
     */
    private int permissionType;

    public OrgContactItem(OrgEmployeeExtensionObject object) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        // The object is dereferenced directly, so it must not be null, and authLevel stays 0 when
        // orgDetail is missing.
        this.employee = object;
        this.orgId = object.orgId;
        if (!TextUtils.isEmpty(object.orgName)) {
            setTitle(object.orgName.trim());
        }
        if (this.employee.orgDetail != null) {
            this.authLevel = this.employee.orgDetail.authLevel;
        }
        this.imEnabled = IMInterface.getInstance().isOrgEncrypted(this.orgId);
        // Replaces the base key from the superclass constructor with one specific to this org.
        loadExpandState(String.valueOf(this.orgId));
        this.logoUrl = this.employee.orgDetail != null ? this.employee.orgDetail.logoMediaId : null;
        if (!TextUtils.isEmpty(this.logoUrl)) {
            if (MediaIdManager.isMediaIdUri(this.logoUrl)) {
                try {
                    // If the media id cannot be converted, the original string is kept and is
                    // still passed to the size builder below.
                    this.logoUrl = MediaIdManager.transferToHttpUrl(this.logoUrl);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
            }
            this.logoUrl = ImageUrlBuilder.getInstance().buildUrl(this.logoUrl, ImageSizeConstants.DEFAULT_SIZE, ImageSizeConstants.DEFAULT_SIZE);
        }
        if (this.employee.nodeItemObjectList != null && this.employee.nodeItemObjectList.size() > 0) {
            this.nodeId = OrgNodeUtils.getNodeId(this.employee.nodeItemObjectList.get(0));
        }
        if (this.employee.orgDetail != null) {
            if (this.employee.orgDetail.managePermission) {
                this.permissionType = 1;
            } else if (this.employee.orgDetail.leavePermission) {
                this.permissionType = this.employee.orgDetail.authLevel == 0 ? 2 : 3;
            }
        }
        // Runs last because it reads permissionType and authLevel, which are set above.
        refreshChannelGuide();
    }

    @Override
    public final int getType() {
        return ContactNode.GroupType.ORG.value;
    }

    @Override
    public final int getBadgeCount() {
        // Counts the guide as one extra badge, so children summing to 2 give 3 while the guide
        // shows.
        return this.showChannelGuide ? super.getBadgeCount() + 1 : super.getBadgeCount();
    }

    public final int getCertifyIconRes() {
        switch (this.authLevel) {
            case 1:
                return R.drawable.icon_advanced_certify;
            case 2:
                return R.drawable.icon_middle_certify;
            case 3:
                return R.drawable.icon_primary_certify;
            default:
                return -1;
        }
    }

    public final boolean isManageable() {
        return this.permissionType == 1;
    }

    public final boolean refreshChannelGuide() {
        // Requires manage permission, and then either the org qualifies for the guide while the
        // first-enter flag is set, or its per-org guide key is stored as true. A manageable org
        // with a stored true key shows the guide even when shouldShowGuide returns false.
        this.showChannelGuide = isManageable() && ((OrgChannelUtils.shouldShowGuide(this.orgId, this.authLevel) && PreferenceUtils.getFlag("PREF_KEY_FIRST_ENTER_CHANNEL")) || PreferenceUtils.getBoolean(OrgChannelUtils.getGuideKey(this.orgId), false));
        return this.showChannelGuide;
    }
}
