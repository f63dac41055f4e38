package com.selrovel.protocol.media;

/**
 * Stand-in for the vendor media-id codec. A media id is "@" followed by the file's path on the
 * media server; the server's base URL is the setting "media.server" (a system property; without
 * it a media id maps to a bare path, which no download can reach).
 */
public final class MediaIdManager {
    private MediaIdManager() {
    }

    private static String mediaBase() {
        return System.getProperty("media.server", "") + "/media/";
    }

    public static boolean isMediaIdUri(String uri) {
        return uri != null && uri.length() > 1 && uri.charAt(0) == '@' && uri.indexOf(' ') < 0;
    }

    public static String transferToHttpUrl(String mediaId) {
        if (!isMediaIdUri(mediaId)) {
            throw new MediaIdEncodingException("not a media id: " + mediaId);
        }
        return mediaBase() + mediaId.substring(1);
    }

    /** The media id of a media server URL; any other URL is returned unchanged. */
    public static String transferToMediaIdFromUrl(String url) {
        String base = mediaBase();
        return url != null && url.startsWith(base) ? "@" + url.substring(base.length()) : url;
    }
}
