package unnamed;

/**
 * Holds only a static Class field, which always resolves to String.class.
 */
public final class CacheInjectorRef {

	// Only the String branch is ever taken; the Disappear literal is kept as a reference.
	static Class _injector_ = Boolean.TRUE ? String.class:com.alibaba.Disappear.class;
}
