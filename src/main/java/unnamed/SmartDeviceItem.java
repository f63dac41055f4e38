/*
 * A contact tree node for one device. It keeps the DeviceInfo and marks itself as an EXTRA_NODE
 * child with the given title.
 */
package unnamed;

import com.alibaba.android.user.contact.homepage.ContactNode;

/**
 * One of an org's smart devices (from DeviceListCache) under the org's header.
 */
public class SmartDeviceItem extends ContactNode {
    public final DeviceInfo deviceEntry;

    public SmartDeviceItem(DeviceInfo deviceEntry, String title) {
        this.deviceEntry = deviceEntry;
        setTitle(title);
        setType(ChildType.EXTRA_NODE.value);
    }
}
