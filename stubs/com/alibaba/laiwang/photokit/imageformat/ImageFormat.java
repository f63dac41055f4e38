package com.alibaba.laiwang.photokit.imageformat;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor photo kit's image format sniffer: the format a picture's first bytes
 * show, WebP told apart by its chunk kind (simple lossy, lossless, extended, extended with alpha).
 */
public enum ImageFormat {
    UNKNOWN, WEBP_SIMPLE, WEBP_EXTENDED, WEBP_LOSSLESS, WEBP_EXTENDED_WITH_ALPHA, JPEG, PNG, GIF;

    /** The format of a picture from its first 21 bytes (fewer give UNKNOWN or a plain format). */
    public static ImageFormat of(byte[] head, int length) {
        String text = new String(head, 0, length, StandardCharsets.ISO_8859_1);
        if (length >= 4 && text.startsWith("GIF8")) {
            return GIF;
        }
        if (length >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return JPEG;
        }
        if (length >= 4 && text.startsWith("\u0089PNG")) {
            return PNG;
        }
        if (length < 16 || !text.startsWith("RIFF") || !text.startsWith("WEBP", 8)) {
            return UNKNOWN;
        }
        String chunk = text.substring(12, 16);
        if (chunk.equals("VP8L")) {
            return WEBP_LOSSLESS;
        }
        if (chunk.equals("VP8X")) {
            return length > 20 && (head[20] & 0x10) != 0 ? WEBP_EXTENDED_WITH_ALPHA : WEBP_EXTENDED;
        }
        return WEBP_SIMPLE;
    }

    public boolean isWebp() {
        return this == WEBP_SIMPLE || this == WEBP_EXTENDED || this == WEBP_LOSSLESS || this == WEBP_EXTENDED_WITH_ALPHA;
    }
}
