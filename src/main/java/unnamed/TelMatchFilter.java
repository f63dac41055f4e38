/*
 * Link match filter that counts the digits of s between start and end.
 */
package unnamed;

/**
 * Accepts a phone match only when it holds at least 5 digits.
 */
final class TelMatchFilter implements MatchFilter {
    @Override
    public boolean accept(CharSequence s, int start, int end) {
        int digits = 0;
        for (int i = start; i < end; i++) {
            // Returns as soon as the fifth digit is seen. Non-digits such as dashes are skipped,
            // so "12-34" is rejected and "123-45" passes.
            if (Character.isDigit(s.charAt(i)) && ++digits >= 5) {
                return true;
            }
        }
        return false;
    }
}
