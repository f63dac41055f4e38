/*
 * Each instance gets its own new MtopStats, and listener starts null.
 */
package unnamed;

/**
 * What every MTOP call carries: the caller's listener and the call's statistics.
 */
public class MtopProxyBase {
    public MtopListener listener;
    public MtopStats stats = new MtopStats();
}
