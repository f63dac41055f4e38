/*
 * On tap, clears the create-team guide flag and opens the create-team page through the navigator
 * of the adapter's activity.
 */
package unnamed;

import android.view.View;

/**
 * Tap on the create-team entry: its red dot is done with, and the create-team page opens.
 */
final class CreateTeamClickListener implements View.OnClickListener {
    final ContactExpandableAdapter adapter;

    CreateTeamClickListener(ContactExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Clearing this flag hides the red dot, since CreateTeamDotListener reads the same key.
        PreferenceUtils.putBoolean(CreateTeamDotListener.PREF_KEY_CREATE_TEAM_GUIDE, false);
        NavigatorHelper.from(adapter.activity).to("https://qr.chatapp.example/create_team.html", null);
    }
}
