/*
 * A SearchResultHolder whose only own part is the layout it inflates, search_item, the same layout
 * as the body row.
 */
package unnamed;

import android.app.Activity;

/**
 * The row of a ding search result that matched the sender's name.
 */
public final class SearchSenderItemView extends SearchResultHolder {
    public SearchSenderItemView(Activity activity, SearchAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_item;
    }
}
