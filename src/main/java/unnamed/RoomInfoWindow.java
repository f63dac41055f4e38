/*
 * Floating window whose title comes from a string resource and whose avatar text shows the room's
 * key; a null room leaves that text empty.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.dingvideosdk.data.ConfRoomInfoObject;

/**
 * The floating window of a video conference going on outside its screen: the room.
 */
public class RoomInfoWindow extends FloatingWindow {
    public RoomInfoWindow(Context context, ConfRoomInfoObject roomInfo) {
        super(context);
        setTitle(context.getString(R.string.conf_video_floating_title));
        ((TextView) findViewById(R.id.floating_tv_avatar)).setText(roomInfo == null ? null : roomInfo.key);
    }
}
