/*
 * Static helper that reads the department id from an org node.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

/**
 * Org department helpers.
 */
public final class OrgNodeUtils {
    private OrgNodeUtils() {
    }

    public static long getNodeId(OrgNodeItemObject node) {
        // A null node throws a NullPointerException, since nothing is checked.
        return node.deptId;
    }
}
