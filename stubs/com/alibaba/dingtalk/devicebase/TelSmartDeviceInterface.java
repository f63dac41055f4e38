package com.alibaba.dingtalk.devicebase;

import android.app.Activity;

import unnamed.DeviceInfo;

/**
 * Stand-in for the smart-device module, a host program with its own device pages that is not
 * rebuilt here: opening a device starts its session, and the module keeps it as the open device.
 */
public class TelSmartDeviceInterface {
    private static final TelSmartDeviceInterface INSTANCE = new TelSmartDeviceInterface();
    private volatile DeviceInfo openDevice;

    public static TelSmartDeviceInterface getInstance() {
        return INSTANCE;
    }

    public void openDevice(Activity activity, DeviceInfo device) {
        openDevice = device;
    }

    public DeviceInfo getOpenDevice() {
        return openDevice;
    }
}
