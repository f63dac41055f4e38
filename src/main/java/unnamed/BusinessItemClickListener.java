/*
 * Opens a business item's link when its view is clicked, using the activity that
 * BusinessItemBinder.getActivity returns for the binder.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.BusinessItemObject;

final class BusinessItemClickListener implements View.OnClickListener {
    final BusinessItemBinder binder;
    final BusinessItemObject item;

    BusinessItemClickListener(BusinessItemBinder businessItemBinder, BusinessItemObject businessItemObject) {
        this.binder = businessItemBinder;
        this.item = businessItemObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // A null item or a null or empty url makes the click do nothing, so navigation never
        // starts without a target.
        if (this.item != null && !TextUtils.isEmpty(this.item.url)) {
            ConfNavigator.getInstance().open(BusinessItemBinder.getActivity(this.binder), this.item.url, null);
        }
    }
}
