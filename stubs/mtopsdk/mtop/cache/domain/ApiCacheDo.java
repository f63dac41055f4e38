package mtopsdk.mtop.cache.domain;

/**
 * Stand-in for the vendor MTOP SDK's cache setting of one API: which api and version may be
 * answered from the local cache.
 */
public class ApiCacheDo {
    public final String api;
    public final String v;

    public ApiCacheDo(String api, String v) {
        this.api = api;
        this.v = v;
    }
}
