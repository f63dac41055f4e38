/*
 * Loads each native library in LIBRARIES, then imagepipeline, through SoFileLoader and records
 * whether that worked. loaded starts as true, so isLoaded reports true before loadLibraries has
 * run. The first failure stops the remaining loads and sets loaded to false, and nothing sets it
 * back.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeLibLoader {
    public static final List<String> LIBRARIES;
    private static boolean loaded = true;

    static {
        ArrayList<String> libList = new ArrayList<>();
        libList.add("webpx");
        LIBRARIES = Collections.unmodifiableList(libList);
    }

    public NativeLibLoader() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public static void loadLibraries() {
        try {
            for (int i = 0; i < LIBRARIES.size(); i++) {
                SoFileLoader.load(LIBRARIES.get(i));
            }
            SoFileLoader.load("imagepipeline");
        } catch (Throwable e) {
            loaded = false;
            LogUtils.e("ImagePipeline", ".so load fail");
            e.printStackTrace();
            return;
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
