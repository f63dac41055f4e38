/*
 * A FloatingWindow that shows a name and an elapsed time and, on click, returns to the call
 * through TeleConfCallLauncher.backToTalk, using the values in its extras bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.TextView;

/**
 * The floating window of a 1:1 call: the other user's name and the call's length; a click goes
 * back to the call screen.
 */
public class TalkerFloatingWindow extends FloatingWindow {
    private Bundle extras = new Bundle();

    public TalkerFloatingWindow(Context context) {
        super(context);
        // Extras are read at click time, so a bundle set later by setExtraInfo applies; before
        // that, the empty bundle yields 0, null and false.
        setOnClickListener(v -> TeleConfCallLauncher.backToTalk(getContext(), extras.getLong("user_id"),
                extras.getString("user_name"), extras.getString("media_id"), extras.getBoolean("from"),
                extras.getBoolean("conf_voip_to_pstn")));
    }

    public void setExtraInfo(Bundle extras) {
        this.extras = extras;
        setTitle(extras.getString("user_name"));
    }

    /**
     * formatElapsedTime shows e.g. 75 seconds as "01:15".
     */
    public void setDuration(long seconds) {
        ((TextView) findViewById(R.id.floating_tv_avatar)).setText(DateUtils.formatElapsedTime(seconds));
    }
}
