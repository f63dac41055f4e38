/*
 * Plain public fields filled from the wire; the boxed types mean any of them may be null.
 */
package unnamed;

import java.util.List;

/**
 * IDL model: a beacon the server asks the device to watch for. needLocation marks a third-party
 * beacon, whose check-in also needs the device location.
 */
public class MonitorBeaconModel {
    public String uuid;
    public Integer major;
    public Integer minor;
    public List<String> corpIds;
    public Boolean needLocation;
}
