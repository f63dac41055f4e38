/*
 * Turns each byte into two hex digits, high nibble first, in upper or lower case.
 */
package unnamed;

/**
 * Bytes as hex text, which sorts as the bytes do.
 */
public final class ByteStringUtils {
    private ByteStringUtils() {
    }

    public static String encode(byte[] data, boolean upperCase) {
        String digits = upperCase ? "0123456789ABCDEF" : "0123456789abcdef";
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xf after the shift drops the sign bits, so a negative byte such as -1
            // (0xFF) gives "ff" rather than an index out of range.
            builder.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
        }
        return builder.toString();
    }
}
