package unnamed;

/**
 * One device of an organisation, as kept by DeviceListCache.
 */
public class DeviceInfo {
}
