/*
 * Uploads a file to a space once login is ensured, using the CryptionStore for the current
 * account. When encryption data is present it uploads through uploadWithCryption; without it, the
 * named file goes to the space root "/" in plain form. Each path continues in its own callback
 * built from this task. A login failure reports -1 with null to the upload callback and logs the
 * error.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

final class SpaceUploadTask extends CallbackAdapter {
    final CryptionDo cryption;
    final String spaceId;
    final Context context;
    final SpaceUploadHelper.UploadCallback callback;
    final String fileName;

    SpaceUploadTask(CryptionDo cryption, String spaceId, Context context, SpaceUploadHelper.UploadCallback callback, String fileName) {
        this.cryption = cryption;
        this.spaceId = spaceId;
        this.context = context;
        this.callback = callback;
        this.fileName = fileName;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void data) {
        handleData(data);
    }

    @Override
    public final void handleData(Void data) {
        if (this.cryption != null) {
            CryptionStore.getInstance(ActivityRunner.getAccountName()).uploadWithCryption(this.spaceId, this.cryption, new SpaceUploadCryptionCallback(this));
        } else {
            CryptionStore.getInstance(ActivityRunner.getAccountName()).uploadToPath(this.spaceId, "/", this.fileName, new SpaceUploadPlainCallback(this));
        }
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        if (this.callback != null) {
            // -1L with null is what this task reports on failure; the report is skipped when the
            // callback is null.
            this.callback.onResult(-1L, null);
        }
        Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("uploadFile2Space", errorCode, errorMsg, null));
    }
}
