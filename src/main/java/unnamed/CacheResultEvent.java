/*
 * Carries the sequence number of an MTOP call whose answer came from the cache; CacheStatusHandler
 * fills it from the call's stats.
 */
package unnamed;

/**
 * The event of an MTOP call answered from the local cache: the call's sequence number.
 */
public class CacheResultEvent extends MtopEvent {
    public final String seqNo;

    public CacheResultEvent(String seqNo) {
        this.seqNo = seqNo;
    }
}
