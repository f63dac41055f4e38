/*
 * Click listener for a smart device row. On tap it asks TelSmartDeviceInterface to open the row's
 * DeviceInfo.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.devicebase.TelSmartDeviceInterface;

/**
 * Tap on a smart device entry opens that device with the adapter's activity as context.
 */
final class SmartDeviceEntryClickListener implements View.OnClickListener {
    final ContactExpandableAdapter adapter;
    final SmartDeviceItem item;

    SmartDeviceEntryClickListener(ContactExpandableAdapter adapter, SmartDeviceItem item) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // adapter.activity is read at tap time, so whichever activity the adapter holds then is
        // the one used.
        TelSmartDeviceInterface.getInstance().openDevice(this.adapter.activity, this.item.deviceEntry);
    }
}
