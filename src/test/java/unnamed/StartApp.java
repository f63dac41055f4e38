/*
 * Starts the launcher activity under Robolectric and prints the visible text of its view tree.
 * When the screen system property names a launcher row, it clicks that row, builds the activity
 * the click started from the recorded intent, and prints that screen instead. The list is found by
 * a depth-first search of the decor view. Printing idles the main looper first, so text set by
 * posted work is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric and prints what the launcher shows; with -Dscreen=NAME it opens
 * that row's screen and prints it. Run through the README's start command, not the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // An absent property and an empty one both mean the launcher alone is printed.
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            print(launcher);
            return;
        }
        AdapterView<?> list = findList(launcher.getWindow().getDecorView());
        // Rows are matched by the string form of their adapter item, so the name must equal that
        // text exactly; the first matching row wins.
        for (int i = 0; i < list.getCount(); i++) {
            if (screen.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // The click goes to the list's item listener, which starts the next screen;
                // Robolectric records that intent instead of launching it.
                list.performItemClick(null, i, i);
                Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
                Class<? extends Activity> type;
                try {
                    // The started component is turned back into an Activity class so the target
                    // can be built with the same intent and its extras.
                    type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                print(Robolectric.buildActivity(type, next).setup().get());
                return;
            }
        }
        // Reached only when no row's text equals the requested name.
        throw new IllegalArgumentException("no row named " + screen);
    }

    /**
     * Depth-first, children in index order: returns the first AdapterView met, or null when the
     * tree holds none.
     */
    private static AdapterView<?> findList(View view) {
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AdapterView<?> found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        // Runs pending main-thread posts so text set asynchronously is in place before printing.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed on unchanged, so every line prints at the same level.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
