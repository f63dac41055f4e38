package unnamed;

import android.view.View;

/**
 * Tap on the create-team entry: its red dot is done with, and the create-team page opens.
 */
final class ContactExpandableAdapter$14 implements View.OnClickListener {
    final ContactExpandableAdapter adapter;

    ContactExpandableAdapter$14(ContactExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PreferenceUtils.putBoolean(ContactExpandableAdapter$1.PREF_KEY_CREATE_TEAM_GUIDE, false);
        NavigatorHelper.from(adapter.activity).to("https://qr.chatapp.example/create_team.html", null);
    }
}
