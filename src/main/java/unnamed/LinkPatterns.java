/*
 * Aliases the platform's android.util.Patterns so the link code refers to one place; no pattern is
 * defined here.
 */
package unnamed;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The link patterns Linkifier searches with: the platform's own.
 */
final class LinkPatterns {
    static final Pattern WEB_URL = Patterns.WEB_URL;
    static final Pattern EMAIL_ADDRESS = Patterns.EMAIL_ADDRESS;
    static final Pattern PHONE = Patterns.PHONE;

    private LinkPatterns() {
    }

    /** The matched text with everything but digits and '+' removed. */
    static String digitsAndPlusOnly(Matcher matcher) {
        // For example, a match of "+1 (23) 4-5" becomes "+12345".
        return Patterns.digitsAndPlusOnly(matcher);
    }
}
