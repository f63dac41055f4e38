/*
 * A HashSet, so adding the same listener twice keeps one entry.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The registered network monitor listeners; changes and walks lock the set itself.
 */
final class NetworkListenerSet {
    final Set<Object> listeners = new HashSet<>();
}
