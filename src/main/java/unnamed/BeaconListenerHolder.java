package unnamed;

/**
 * Holds the listeners of beacon events; LightBeaconManager keeps none yet.
 */
final class BeaconListenerHolder {
}
