/*
 * Two mutable maps, created empty, that a space's settings page is filled from: typed settings and
 * string parameters.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What the settings page of a space gets: the settings, and the page's parameters.
 */
final class SpaceSettingParams {
    final Map<String, Object> settings = new HashMap<>();
    final Map<String, String> extraParams = new HashMap<>();
}
