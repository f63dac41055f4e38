/*
 * Mutable transfer object in which every field, including the boxed botId, may be null.
 */
package unnamed;

/**
 * IDL model: a robot of a group.
 */
public class BotProfileIdl {
    public Long botId;
    public String conversationId;
    public String name;
    public String icon;
    /** The region a weather robot reports on. */
    public String region;
}
