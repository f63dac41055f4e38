/*
 * update reads one AdsViewObject: a red-dot style sets the red-dot background, and visible decides
 * between VISIBLE and GONE.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.view.View;

import unnamed.AdsViewObject;
import unnamed.R;

/**
 * A mark beside an entry, such as a red dot for something new; shown as its AdsViewObject says.
 */
public class AdsView extends View {
    public AdsView(Context context) {
        super(context);
    }

    public void update(AdsViewObject object) {
        if (object.styleType == AdsStyleType.STYLE_REDDOT.getValue()) {
            // Other style values leave whatever background was set before.
            setBackgroundResource(R.drawable.ads_red_dot);
        }
        setVisibility(object.visible ? VISIBLE : GONE);
    }
}
