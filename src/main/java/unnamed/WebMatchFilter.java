package unnamed;

/**
 * Rejects a web match preceded by '@', which is the domain of an email address.
 */
final class WebMatchFilter implements MatchFilter {
    @Override
    public boolean accept(CharSequence s, int start, int end) {
        return start == 0 || s.charAt(start - 1) != '@';
    }
}
