/*
 * Runs on the "buildMsg" thread. It builds encrypted-file message content from the original upload
 * message, the finished upload's result and the encryption data. It then hands that content to the
 * upload listener's onSuccess, which completes the encrypted upload chain.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.MessageContent;

final class MessageBuildTask implements Runnable {
    final CryptionResultCallback owner;
    final UploadStatus result;

    MessageBuildTask(CryptionResultCallback owner, UploadStatus result) {
        this.owner = owner;
        this.result = result;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        MessageContent messageContent = IMInterface.getInstance().createEncryptedFileContent(this.owner.owner.parent.owner.params.getMessage(), this.result.uploadResult, this.owner.cryption);
        this.owner.owner.parent.owner.listener.onSuccess(messageContent);
    }
}
