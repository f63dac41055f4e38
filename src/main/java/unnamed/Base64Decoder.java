/*
 * Decodes standard Base64 text (alphabet A–Z, a–z, 0–9, '+', '/', with '=' padding) into bytes,
 * returning null instead of throwing when the input is malformed. A static initializer fills
 * decodeTable, which maps each alphabet character to its 6-bit value and every other ASCII code to
 * -1. decode strips whitespace, turns each group of four characters into three bytes, and accepts
 * '=' only in the last group.
 */
package unnamed;

import com.alibaba.Disappear;

public final class Base64Decoder
{
    private static char PADDING_CHAR;
    /**
     * Indexed by char code 0–127, with -1 for characters outside the alphabet. isBase64Char checks
     * the code first, so codes of 128 and above never index past the end.
     */
    private static byte[] decodeTable;
    private static char[] encodeTable;
    
    static {
        Base64Decoder.PADDING_CHAR = '=';
        Base64Decoder.decodeTable = new byte[128];
        Base64Decoder.encodeTable = new char[64];
        int i = 0;
        while (i < 128) {
            Base64Decoder.decodeTable[i] = -1;
            ++i;
        }
        // The uppercase letters get 0–25, the lowercase letters 26–51 and the digits 52–61, so 'A'
        // is 0, 'a' is 26 and '0' is 52.
        for (byte b = 90; b >= 65; Base64Decoder.decodeTable[b] = (byte)(b - 65), --b) {}
        for (byte b = 122; b >= 97; Base64Decoder.decodeTable[b] = (byte)(b - 97 + 26), --b) {}
        for (byte b = 57; b >= 48; Base64Decoder.decodeTable[b] = (byte)(b - 48 + 52), --b) {}
        Base64Decoder.decodeTable[43] = 62;
        Base64Decoder.decodeTable[47] = 63;
        int n = 0;
        while (n <= 25) {
            Base64Decoder.encodeTable[n] = (char)(n + 65);
            ++n;
        }
        int n2 = 26;
        for (int j = 0; n2 <= 51; ++n2, ++j) {
            Base64Decoder.encodeTable[n2] = (char)(j + 97);
        }
        int n3 = 52;
        for (int k = 0; n3 <= 61; ++n3, ++k) {
            Base64Decoder.encodeTable[n3] = (char)(k + 48);
        }
        Base64Decoder.encodeTable[62] = '+';
        Base64Decoder.encodeTable[63] = '/';
    }
    
    public Base64Decoder() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    private static boolean isPadding(final char c) {
        return c == Base64Decoder.PADDING_CHAR;
    }
    
    private static boolean isBase64Char(char c) {
        // The range check comes first because decodeTable has only 128 entries. '=' also fails
        // here because its entry stays -1, so padding is rejected wherever only this check is
        // applied.
        return c < '\u0080' && Base64Decoder.decodeTable[c] != -1;
    }
    
    /**
     * Returns null for null input, a length not divisible by four after whitespace removal, a
     * character outside the alphabet, misplaced padding or nonzero leftover bits. Empty or
     * whitespace-only input yields an empty array.
     */
    public static byte[] decode(final String s) {
        byte[] array;
        if (s == null) {
            array = null;
        }
        else {
            final char[] charArray = s.toCharArray();
            // strip whitespace in place; len is the count of the remaining characters
            int len;
            if (charArray == null) {
                len = 0;
            }
            else {
                len = 0;
                for (int index = 0; index < charArray.length; ++index) {
                    final char c = charArray[index];
                    if (!(c == ' ' || c == '\r' || c == '\n' || c == '\t')) {
                        charArray[len++] = charArray[index];
                    }
                }
            }
            if (len % 4 != 0) {
                array = null;
            }
            else {
                final int quadCount = len / 4;
                if (quadCount == 0) {
                    array = new byte[0];
                }
                else {
                    // Sized for a full final group. When that group is padded, the bytes are
                    // copied into a shorter array instead.
                    final byte[] decoded = new byte[quadCount * 3];
                    int j = 0;
                    int outIndex = 0;
                    int i = 0;
                    // all quadruples but the last carry no padding
                    for (; j < quadCount - 1; ++j) {
                        final char c1 = charArray[i++];
                        if (!isBase64Char(c1)) {
                            return null;
                        }
                        final char c2 = charArray[i++];
                        if (!isBase64Char(c2)) {
                            return null;
                        }
                        final char c3 = charArray[i++];
                        if (!isBase64Char(c3)) {
                            return null;
                        }
                        final char c4 = charArray[i++];
                        if (!isBase64Char(c4)) {
                            return null;
                        }
                        final byte v1 = Base64Decoder.decodeTable[c1];
                        final byte v2 = Base64Decoder.decodeTable[c2];
                        final byte v3 = Base64Decoder.decodeTable[c3];
                        final byte v4 = Base64Decoder.decodeTable[c4];
                        // Example "TWFu": T=19, W=22, F=5, u=46 give 19<<2|22>>4 = 77,
                        // (22&0xF)<<4|5>>2 = 97, and 5<<6|46 = 366, which the byte cast cuts to
                        // 110. The output is "Man".
                        decoded[outIndex++] = (byte)(v1 << 2 | v2 >> 4);
                        decoded[outIndex++] = (byte)((v2 & 0xF) << 4 | (v3 >> 2 & 0xF));
                        decoded[outIndex++] = (byte)(v3 << 6 | v4);
                    }
                    final char c1 = charArray[i++];
                    if (!isBase64Char(c1)) {
                        return null;
                    }
                    final char c2 = charArray[i++];
                    if (!isBase64Char(c2)) {
                        return null;
                    }
                    final byte v1 = Base64Decoder.decodeTable[c1];
                    final byte v2 = Base64Decoder.decodeTable[c2];
                    final char c3 = charArray[i++];
                    final char c4 = charArray[i];
                    // The final group has three legal shapes: four alphabet characters (three
                    // bytes), two plus "==" (one byte), or three plus "=" (two bytes). Anything
                    // else returns null at the end.
                    if (isBase64Char(c3) && isBase64Char(c4)) {
                        final byte v3 = Base64Decoder.decodeTable[c3];
                        final byte v4 = Base64Decoder.decodeTable[c4];
                        decoded[outIndex++] = (byte)(v1 << 2 | v2 >> 4);
                        decoded[outIndex++] = (byte)((v2 & 0xF) << 4 | (v3 >> 2 & 0xF));
                        decoded[outIndex] = (byte)(v3 << 6 | v4);
                        return decoded;
                    }
                    if (isPadding(c3) && isPadding(c4)) {
                        // With one output byte, only the top two bits of v2 are used, so its low
                        // four bits must be zero. For example, "TQ==" has Q=16, passes, and
                        // decodes to the single byte 77.
                        if ((v2 & 0xF) != 0x0) {
                            return null;
                        }
                        array = new byte[j * 3 + 1];
                        System.arraycopy(decoded, 0, array, 0, j * 3);
                        array[outIndex] = (byte)(v1 << 2 | v2 >> 4);
                        return array;
                    }
                    if (!isPadding(c3) && isPadding(c4)) {
                        if (!isBase64Char(c3)) {
                            return null;
                        }
                        final byte v3 = Base64Decoder.decodeTable[c3];
                        // With two output bytes, the low two bits of v3 are unused and must be
                        // zero. For example, "TWE=" has E=4, passes, and decodes to 77, 97.
                        if ((v3 & 0x3) != 0x0) {
                            return null;
                        }
                        array = new byte[j * 3 + 2];
                        System.arraycopy(decoded, 0, array, 0, j * 3);
                        array[outIndex++] = (byte)(v1 << 2 | v2 >> 4);
                        array[outIndex] = (byte)((v2 & 0xF) << 4 | (v3 >> 2 & 0xF));
                        return array;
                    }
                    return null;
                }
            }
        }
        return array;
    }
}
