/*
 * The controller holds the activity, a mode and a listener. bindRow gives each row a click
 * listener built from this controller and the item's disabled flag, selected flag and identity,
 * and that listener uses the static accessors to reach the listener or to open the profile.
 * openIdentity builds a profile object from the identity's uid, display name and media id, then
 * asks ContactInterface to show it from the controller's activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * What a tap on an identity list's row does: in mode 1 the identity goes to the listener, in other
 * modes its profile opens.
 */
public class UserIdentityController {
    /** Takes the identity picked in mode 1. */
    public interface IdentityListener {
        void onIdentityClick(UserIdentityObject identity);
    }

    final int mode;
    private final Activity activity;
    private final IdentityListener identityListener;

    public UserIdentityController(Activity activity, int mode, IdentityListener identityListener) {
        this.activity = activity;
        this.mode = mode;
        this.identityListener = identityListener;
    }

    static IdentityListener getIdentityListener(UserIdentityController controller) {
        return controller.identityListener;
    }

    static void openIdentity(UserIdentityController controller, UserIdentityObject identity, int tag) {
        // The tag is passed to showUserProfile unchanged.
        ContactInterface.getInstance().showUserProfile(controller.activity,
                new UserProfileObject(identity.uid, identity.displayName, identity.mediaId), tag);
    }

    void bindRow(View row, IdentityListAdapter.Item item) {
        row.setOnClickListener(new IdentityRowClickListener(this, item.disabled, item.selected, item.identity, item));
    }
}
