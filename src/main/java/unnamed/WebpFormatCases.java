/*
 * Maps each WebP ImageFormat to a case number through an array indexed by the enum's ordinal.
 */
package unnamed;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

/**
 * The file type of each WebP format a saved picture is transcoded to: 1 and 2 JPEG, 3 and 4 PNG.
 */
final class WebpFormatCases {
    /**
     * Sized to all ImageFormat values, so every ordinal is a valid index. Formats not set below
     * hold 0, for example a non-WebP format.
     */
    static final int[] formatCases = new int[ImageFormat.values().length];

    static {
        formatCases[ImageFormat.WEBP_SIMPLE.ordinal()] = 1;
        formatCases[ImageFormat.WEBP_EXTENDED.ordinal()] = 2;
        formatCases[ImageFormat.WEBP_LOSSLESS.ordinal()] = 3;
        formatCases[ImageFormat.WEBP_EXTENDED_WITH_ALPHA.ordinal()] = 4;
    }

    private WebpFormatCases() {
    }
}
