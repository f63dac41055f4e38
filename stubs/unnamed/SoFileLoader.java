package unnamed;

/**
 * Stand-in for the host's native-library loader, which loads lib<name>.so from the installed APK.
 * Here the host is the JVM: the library is looked up on java.library.path, and an
 * UnsatisfiedLinkError tells that it is missing.
 */
public final class SoFileLoader {
    private SoFileLoader() {
    }

    public static void load(String libName) {
        System.loadLibrary(libName);
    }
}
