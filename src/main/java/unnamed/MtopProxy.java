/*
 * Binds a request to the listener it reports to, while the base class supplies fresh stats for
 * each call.
 */
package unnamed;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * One MTOP call: its request and its listener.
 */
public class MtopProxy extends MtopProxyBase {
    public final MtopRequest mtopRequest;

    public MtopProxy(MtopRequest mtopRequest, MtopListener listener) {
        this.mtopRequest = mtopRequest;
        this.listener = listener;
    }
}
