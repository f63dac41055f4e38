package org.altbeacon.beacon.service;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;

/**
 * Stand-in for the device's BLE radio and the library's scan job, which do not run under
 * Robolectric: advertise() is a beacon near the device sending an iBeacon frame. The frame is
 * parsed with the BeaconManager's parsers, and a beacon found is handed to the library's
 * MonitoringStatus, which tells the monitor notifiers about the regions newly entered.
 */
public final class BeaconRadio {
    private BeaconRadio() {
    }

    public static void advertise(Context context, String uuid, int major, int minor) {
        UUID id = UUID.fromString(uuid);
        ByteBuffer frame = ByteBuffer.allocate(30);
        frame.put((byte) 0x1a).put((byte) 0xff).put((byte) 0x4c).put((byte) 0x00).put((byte) 0x02).put((byte) 0x15);
        frame.putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits());
        frame.putShort((short) major).putShort((short) minor).put((byte) -59);
        BeaconManager manager = BeaconManager.getInstanceForApplication(context);
        for (BeaconParser parser : manager.getBeaconParsers()) {
            Beacon beacon = parser.fromScanData(frame.array(), -60, null);
            if (beacon != null) {
                MonitoringStatus.getInstanceForApplication(context).updateNewlyInsideInRegionsContaining(beacon);
                return;
            }
        }
    }
}
