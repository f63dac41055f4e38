package unnamed;

/**
 * A chat message as the IM server's message list query returns it.
 */
public class ChatMessageIdl {
    public Long messageId;
    public Long senderId;
    public String text;
    public Long createdAt;
}
