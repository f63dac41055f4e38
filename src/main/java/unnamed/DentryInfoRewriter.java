/*
 * Writes a dentry's share link, size, file name, file extension and folder type into the outgoing
 * navigation intent as extras, then returns that same intent. The values are fixed at construction
 * and written unconditionally, so null fields become null extras.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class DentryInfoRewriter implements IntentRewriter {
    final String shareUrl;
    final Long size;
    final String fileName;
    final String fileExtension;
    final String folderType;

    DentryInfoRewriter(String shareUrl, Long size, String fileName, String fileExtension, String folderType) {
        this.shareUrl = shareUrl;
        this.size = size;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.folderType = folderType;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("space_link_share_url", this.shareUrl);
        // size is a boxed Long, so the Serializable overload of putExtra is chosen; a null size is
        // stored as a null extra rather than causing an unboxing exception.
        intent.putExtra("dentry_size", this.size);
        intent.putExtra("file_name", this.fileName);
        intent.putExtra("space_file_extension", this.fileExtension);
        intent.putExtra("space_folder_type_key", this.folderType);
        return intent;
    }
}
