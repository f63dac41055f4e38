/*
 * Reads the conference id from the intent and builds a VideoControlHelper whose adapter feeds the
 * member grid. The helper is registered with the session manager so that conference changes reach
 * it until onDestroy removes it. Minimizing hands the floating manager a room keyed by the id,
 * shows the floating window and finishes; every resume hides that window again.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.alibaba.android.dingvideosdk.data.ConfRoomInfoObject;

/**
 * A video conference the user is in: its members' tiles. Minimized, the conference goes on in its
 * floating window, which goes when the screen is back.
 */
public class TeleVideoConfActivity extends Activity {
    public static final String EXTRA_CONFERENCE_ID = "conference_id";
    VideoControlHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_conf_activity);
        // A missing extra yields conference id 0, which still gets a helper and a room key of "0".
        final long conferenceId = getIntent().getLongExtra(EXTRA_CONFERENCE_ID, 0);
        helper = new VideoControlHelper(this, conferenceId);
        ((GridView) findViewById(R.id.video_members)).setAdapter(helper.adapter);
        ConfSessionManager.getInstance().addListener(helper);
        helper.reload();
        findViewById(R.id.video_minimize).setOnClickListener(v -> {
            ConfRoomInfoObject room = new ConfRoomInfoObject();
            room.key = String.valueOf(conferenceId);
            VideoFloatingManager.getInstance().setRoomInfo(room);
            VideoFloatingManager.getInstance().show();
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoFloatingManager.getInstance().hide();
    }

    @Override
    protected void onDestroy() {
        ConfSessionManager.getInstance().removeListener(helper);
        super.onDestroy();
    }
}
