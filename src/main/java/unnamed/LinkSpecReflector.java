package unnamed;

import java.lang.reflect.Field;

/**
 * The reflected fields of the platform's hidden link spec, read by Linkifier.
 */
final class LinkSpecReflector {
    /**
     * Each Field stays null until the reflected member is assigned to it.
     */
    Field url;
    Field start;
    Field end;
}
