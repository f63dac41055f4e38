/*
 * Builds a comma list of ids; a null list gives an empty string.
 */
package unnamed;

import java.util.List;

/**
 * Ids as one comma-separated text for the log.
 */
public final class IdJoiner {
    private IdJoiner() {
    }

    public static String join(List<Long> ids) {
        StringBuilder text = new StringBuilder();
        if (ids != null) {
            for (Long id : ids) {
                // The separator goes before every id except the first, so [1, 2, 3] gives "1,2,3".
                // A null element prints as "null".
                text.append(text.length() == 0 ? "" : ",").append(id);
            }
        }
        return text.toString();
    }
}
