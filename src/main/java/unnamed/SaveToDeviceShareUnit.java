/*
 * Writes the shared image bytes to a new file in the app's external pictures directory and tells
 * the listener whether the write worked.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.alibaba.dingtalk.share.share.ShareManager;
import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a shared picture to the device's pictures folder of the app.
 */
public class SaveToDeviceShareUnit extends BaseShareUnit {
    public SaveToDeviceShareUnit(Context context) {
        super(context, context.getString(R.string.share_to_device), "device");
    }

    @Override
    public void share(ShareInfo info, ShareListener listener) {
        // The name carries the current time in milliseconds, so each save gets its own file unless
        // two run in the same millisecond.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // info must be a ShareManager.ShareImageInfo. Its data bytes are written unchanged.
            out.write(((ShareManager.ShareImageInfo) info).data);
        } catch (IOException e) {
            if (listener != null) {
                listener.onException(e.getMessage());
            }
            // Returning here keeps a failed write from also reporting success. Try-with-resources
            // has already closed the stream.
            return;
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
