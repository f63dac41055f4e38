/*
 * Plain data holder for one beacon check-in upload; every field is public and boxed, so any of
 * them is null until it is set.
 */
package unnamed;

import java.util.List;

/**
 * IDL model: a check-in by beacon, with the beacon ids, the corps it serves, a hash of the device
 * id, the Wi-Fi around and the location when one was asked for.
 */
public class LocationUploadModel {
    public Double latitude;
    public Double longitude;
    public Double accuracy;
    public String uuid;
    public Integer major;
    public Integer minor;
    public String corpIds;
    public String deviceHash;
    public List<WifiInfoModel> wifiInfoList;
}
