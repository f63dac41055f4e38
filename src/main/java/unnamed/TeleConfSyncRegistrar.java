/*
 * Registers one data handler per sync type with the given sync engine, each constructed with the
 * type code it serves. It then registers the conference push handler and the business call number
 * manager with the push event dispatcher singleton. The constants are those type codes, and each
 * handler is built with exactly one of them.
 */
package unnamed;

import com.alibaba.wukong.sync.SyncEngine;

/**
 * Run by the Application: hands the conference sync handlers to the sync engine, one per sync
 * type, and registers the app's listeners of their pushes.
 */
public final class TeleConfSyncRegistrar {
    public static final int CONF_CHANGED = 2001;
    public static final int MEMBER_CHANGED = 2002;
    public static final int CONF_ERROR = 2003;
    public static final int TELE_CHAT_STATUS = 2004;
    public static final int APMT_CHANGED = 2010;
    public static final int CALL_INFO = 2011;
    public static final int BIZ_CALL_NUM = 2020;
    /** A video conference room's status (VideoConfPushModel). */
    public static final int VIDEO_CONF_STATUS = 2401;

    private TeleConfSyncRegistrar() {
    }

    /**
     * Each call constructs fresh handler objects, so calling it twice hands the engine a second
     * handler for every type.
     */
    public static void register(SyncEngine engine) {
        engine.registerDataHandler(new ConfChangedSyncHandler(CONF_CHANGED));
        engine.registerDataHandler(new MemberChangedSyncHandler(MEMBER_CHANGED));
        // The video status code goes to the status-changed handler and is registered out of
        // numeric order with the others.
        engine.registerDataHandler(new StatusChangedSyncHandler(VIDEO_CONF_STATUS));
        engine.registerDataHandler(new ConfErrorPushSyncHandler(CONF_ERROR));
        engine.registerDataHandler(new ApmtChangedSyncHandler(APMT_CHANGED));
        engine.registerDataHandler(new CallInfoSyncHandler(CALL_INFO));
        engine.registerDataHandler(new BizCallNumSyncHandler(BIZ_CALL_NUM));
        engine.registerDataHandler(new TeleChatStatusSyncHandler(TELE_CHAT_STATUS));
        PushEventDispatcher.getInstance().register(ConfPushHandler.getInstance());
        PushEventDispatcher.getInstance().register(BizCallNumManager.getInstance());
    }
}
