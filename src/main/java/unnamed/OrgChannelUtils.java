/*
 * Pure helpers. The guide shows only for a positive org id and a positive auth level, so org 42 at
 * level 0 shows none. Keys are per org, such as pref_key_org_channel_guide_42.
 */
package unnamed;

/**
 * The guide to an org's channel, which certified orgs have.
 */
public final class OrgChannelUtils {
    private OrgChannelUtils() {
    }

    public static boolean shouldShowGuide(long orgId, int authLevel) {
        return orgId > 0 && authLevel > 0;
    }

    /** The setting that the org's guide is still to be shown. */
    public static String getGuideKey(long orgId) {
        return "pref_key_org_channel_guide_" + orgId;
    }
}
