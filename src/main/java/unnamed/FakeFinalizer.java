package unnamed;

/**
 * Marks that finalizer time-outs are faked: such crashes are not reported (see CrashCallback).
 */
public final class FakeFinalizer {
}
