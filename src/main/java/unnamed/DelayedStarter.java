/*
 * On an AsyncTask background thread, sleeps for the controller's delay and then calls
 * StartupController.startup. An interrupted sleep is swallowed, so startup still runs, only
 * earlier.
 */
package unnamed;

import android.os.AsyncTask;

import com.alibaba.Disappear;

final class DelayedStarter
        extends AsyncTask<Object, Object, Object> {
    private final StartupController owner;

    DelayedStarter(StartupController controller) {
        owner = controller;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            Thread.sleep(StartupController.getDelay(owner));
        } catch (InterruptedException e) {
        }
        owner.startup();
        return null;
    }
}
