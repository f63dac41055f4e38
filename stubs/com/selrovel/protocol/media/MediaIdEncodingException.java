package com.selrovel.protocol.media;

/**
 * Stand-in for the vendor media-id codec's error: the text is no media id.
 */
public class MediaIdEncodingException extends IllegalArgumentException {
    public MediaIdEncodingException(String message) {
        super(message);
    }
}
