package mtopsdk.mtop.cache.domain;

/**
 * Stand-in for the vendor MTOP SDK's per-API cache block setting (only its type is used).
 */
public class ApiCacheBlockConfig {
}
