/*
 * Binds a business item to a TextView row by showing the item's name and attaching a
 * BusinessItemClickListener made from this binder and the item. getActivity lets that listener
 * reach the activity held here.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.BusinessItemObject;

/**
 * Shows a business item in a row of a screen; a tap opens the item's page.
 */
public final class BusinessItemBinder {
    private final Activity activity;

    public BusinessItemBinder(Activity activity) {
        this.activity = activity;
    }

    static Activity getActivity(BusinessItemBinder binder) {
        return binder.activity;
    }

    public void bind(TextView row, BusinessItemObject item) {
        // A null item gives the row null text, but the listener is still set and receives the null
        // item.
        row.setText(item == null ? null : item.name);
        row.setOnClickListener(new BusinessItemClickListener(this, item));
    }
}
