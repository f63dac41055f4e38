/*
 * Callers pass an MTOP response and get back the cache injector references to run on it.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * A listener that names the injectors to run on a response.
 */
public interface InjectorResolver {
    List<CacheInjectorRef> resolveInjectors(MtopResponse mtopResponse);
}
