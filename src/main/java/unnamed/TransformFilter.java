package unnamed;

import java.util.regex.Matcher;

/**
 * Turns a pattern match into the URL of its link.
 */
public interface TransformFilter {
    String transform(Matcher match);
}
