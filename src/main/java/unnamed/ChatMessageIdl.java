/*
 * Holds only plain fields with boxed types, so any of them may be null when not set. extension
 * holds extra string pairs.
 */
package unnamed;

import java.util.Map;

/**
 * IDL model: a chat message as the IM server stores and returns it (sent, forwarded or listed).
 */
public class ChatMessageIdl {
    public Long messageId;
    public String conversationId;
    public Long senderId;
    public Long createdAt;
    public Integer type;
    public String text;
    public String url;
    public Long duration;
    public Map<String, String> extension;
    /** 2 for a system message, else the user's own. */
    public Integer creatorType;
}
