/*
 * Holds the views and member data for one participant's video tile: the root and container views,
 * the surface that renders video, the name and status views, the member object, the user id and an
 * active flag. Every field starts as null, false or 0 and is set directly by the code that uses
 * the holder.
 */
package unnamed;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.widget.TeleVideoStatusView;

public final class VideoViewHolder {
    public boolean active = false;
    public FrameLayout container = null;
    public TextView nameView = null;
    public TeleVideoMemberObject member = null;
    public View rootView = null;
    public TeleVideoStatusView statusView = null;
    public SurfaceView surfaceView = null;
    public long userId = 0;

    public VideoViewHolder() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
