package mtopsdk.mtop.cache.domain;

/**
 * Stand-in for the vendor MTOP SDK's cache setting of one API: an API that has one may be answered
 * from the local cache.
 */
public class ApiCacheDo {
}
