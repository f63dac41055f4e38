package unnamed;

/**
 * The conversation service; one instance per process, held by SingletonHolder.
 */
public class ConversationServiceImpl {
    ConversationServiceImpl() {
    }

    public static ConversationServiceImpl getInstance() {
        return SingletonHolder.instance;
    }
}
