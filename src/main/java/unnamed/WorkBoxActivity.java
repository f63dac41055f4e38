/*
 * Inflates the work box layout and hands everything else to a WorkBoxController, which it starts
 * in onCreate and stops in onDestroy. The uid extra defaults to the signed-in user and the box
 * type extra to -1, so an intent with neither extra shows the user's own box.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * The work box screen: the work items of a user's box (the signed-in user's own by default).
 */
public class WorkBoxActivity extends Activity {
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_BOX_TYPE = "box_type";
    WorkBoxController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_box);
        setTitle(R.string.work_box_title);
        controller = new WorkBoxController(this, getIntent().getLongExtra(EXTRA_UID, ConversationContext.currentUserId()),
                getIntent().getIntExtra(EXTRA_BOX_TYPE, -1));
        controller.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping before super.onDestroy unregisters the controller's receiver and push listener
        // while the activity is still intact.
        controller.stop();
        super.onDestroy();
    }
}
