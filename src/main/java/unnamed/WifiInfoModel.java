/*
 * Holds an access point's network name (ssid) and hardware address (bssid).
 */
package unnamed;

/**
 * IDL model: one Wi-Fi access point near the device.
 */
public class WifiInfoModel {
    public String ssid;
    public String bssid;
}
