/*
 * Prepares the intent for sending a file to a chat. A file with a non-null URI becomes an
 * ACTION_SEND of a binary stream; otherwise the file name and URL are passed with need_space_copy
 * set. The transfer source, statistic key and navigator origin are then copied from the optional
 * extras, with defaults filled in for the first two.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class FileSendRewriter implements IntentRewriter {
    final boolean isFile;
    final Uri uri;
    final String fileName;
    final String fileUrl;
    final Bundle extras;

    FileSendRewriter(boolean isFile, Uri uri, String fileName, String fileUrl, Bundle extras) {
        this.isFile = isFile;
        this.uri = uri;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.extras = extras;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // isFile alone is not enough: a file without a URI falls through to the name-and-URL
        // branch.
        if (this.isFile && this.uri != null) {
            intent.setAction("android.intent.action.SEND");
            intent.setType("application/octet-stream");
            intent.putExtra("android.intent.extra.STREAM", this.uri);
        } else {
            intent.putExtra("file_name", this.fileName);
            intent.putExtra("file_url", this.fileUrl);
            intent.putExtra("need_space_copy", true);
        }
        String src = null;
        String statisticKey = null;
        String navigatorFrom = null;
        if (this.extras != null) {
            src = this.extras.getString("space_transfer_src");
            statisticKey = this.extras.getString("space_statistic_key");
            navigatorFrom = this.extras.getString("im_navigator_from");
        }
        // Missing or empty values get defaults; e.g. no extras gives statistic key
        // "space_detail_send_contact_success" and src "other", while im_navigator_from stays null.
        if (TextUtils.isEmpty(statisticKey)) {
            statisticKey = "space_detail_send_contact_success";
        }
        if (TextUtils.isEmpty(src)) {
            src = "other";
        }
        intent.putExtra("space_statistic_key", statisticKey);
        intent.putExtra("space_transfer_src", src);
        intent.putExtra("im_navigator_from", navigatorFrom);
        return intent;
    }
}
