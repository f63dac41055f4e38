package unnamed;

import android.app.Application;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * The app's Application, named in the manifest: sets up what the app's parts expect at start.
 */
public class WorkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        Doraemon.registerArtifact("NAVIGATOR", new Navigator());
    }
}
