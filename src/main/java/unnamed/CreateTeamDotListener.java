/*
 * Refreshes the indicator view as a red dot each time the watched view is attached, visible while
 * the create-team guide flag is set; CreateTeamClickListener clears that flag on tap.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;

/**
 * Shows the create-team entry's red dot, once attached, until the entry has been opened.
 */
final class CreateTeamDotListener implements View.OnAttachStateChangeListener {
    static final String PREF_KEY_CREATE_TEAM_GUIDE = "pref_key_create_team_guide";
    final ContactExpandableAdapter adapter;
    final AdsView indicatorView;

    CreateTeamDotListener(ContactExpandableAdapter adapter, AdsView indicatorView) {
        this.adapter = adapter;
        this.indicatorView = indicatorView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        AdsViewObject object = new AdsViewObject();
        // Read on each attach, so the dot shows the flag as it stands at that moment.
        object.visible = PreferenceUtils.getFlag(PREF_KEY_CREATE_TEAM_GUIDE);
        object.styleType = AdsStyleType.STYLE_REDDOT.getValue();
        indicatorView.update(object);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The listener removes itself on the first detach, so later attaches of the same view no
        // longer refresh the dot.
        v.removeOnAttachStateChangeListener(this);
    }
}
