/*
 * Maps a search result to a row view type and builds the matching SearchResultHolder. An adapter
 * calls getResultViewType for each item and createHolder with the returned type.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.android.search.SearchConsts;
import com.alibaba.android.search.model.DingSearchResultModel;

public final class SearchResultHolderFactory {
    public SearchResultHolderFactory() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * BODY results get type 1; SENDER and every other result type get 0. item must not be null.
     */
    public static int getResultViewType(DingSearchResultModel item) {
        if (item.resultType == SearchConsts.DING_SEARCH_RESULT_TYPE.SENDER) {
            return 0;
        } else if (item.resultType == SearchConsts.DING_SEARCH_RESULT_TYPE.BODY) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Type 1 builds a SearchBodyItemView; 0 and any other value fall back to a
     * SearchSenderItemView, so an unexpected type still gets a row.
     */
    public static SearchResultHolder createHolder(Activity activity, SearchAdapter adapter, int viewType) {
        if (viewType == 0) {
            return new SearchSenderItemView(activity, adapter);
        } else if (viewType == 1) {
            return new SearchBodyItemView(activity, adapter);
        } else {
            return new SearchSenderItemView(activity, adapter);
        }
    }
}
