/*
 * Builds download keys such as "s1/f9" and "s1/f9/crypt", so the plain and encrypted copies of one
 * file download separately.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/**
 * Keys of space files.
 */
final class DentryKeyUtils {
    private DentryKeyUtils() {
    }

    /** One download per key: the space, the file, and whether its encrypted copy is fetched. */
    static String getDownloadKey(DentryModel dentry) {
        return dentry.spaceId + "/" + dentry.fileId + (dentry.isCrypt() ? "/crypt" : "");
    }
}
