/*
 * Immutable holder of a conversation id, used where no loaded Conversation object is available.
 */
package unnamed;

/**
 * A conversation known only by its id.
 */
public class ConversationInfo {
    public final String conversationId;

    public ConversationInfo(String conversationId) {
        this.conversationId = conversationId;
    }
}
