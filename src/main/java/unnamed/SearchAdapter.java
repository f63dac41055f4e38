/*
 * Lists ding search results in a ListView. setResults replaces the whole list and the keyword,
 * then redraws. getView makes or reuses a holder from SearchResultHolderFactory for each row type
 * and fills it through SearchListAdapter.bindRow. It then attaches a click listener that carries
 * the current keyword and model.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.search.model.DingSearchResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A ding search's results, a row each; listMode is set when the search runs from a ding list.
 */
public class SearchAdapter extends BaseAdapter {
    public boolean listMode;
    private final Activity activity;
    /**
     * Owned by the adapter. setResults copies the given list into it, so later changes to the
     * caller's list do not show here.
     */
    private final List<DingSearchResultModel> results = new ArrayList<>();
    private String keyword;

    public SearchAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setResults(String keyword, List<DingSearchResultModel> results) {
        this.keyword = keyword;
        // Clearing before addAll makes each call replace the results rather than append to them;
        // the list passed in must not be null.
        this.results.clear();
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public DingSearchResultModel getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With this count, ListView needs getItemViewType to return only 0 or 1; any other value
        // breaks view recycling.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return SearchResultHolderFactory.getResultViewType(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;
        if (convertView == null) {
            holder = SearchResultHolderFactory.createHolder(activity, this, getItemViewType(position));
            holder.rootView.setTag(holder);
        } else {
            // ListView only passes back a view made for the same view type, so its tag is the
            // holder stored above.
            holder = (SearchResultHolder) convertView.getTag();
        }
        DingSearchResultModel model = getItem(position);
        // A CONVERGE result stands for several dings from one sender. Its row shows the count text
        // and time 0, which bindRow turns into an empty date.
        if (model.type == DingSearchResultModel.Type.CONVERGE) {
            SearchListAdapter.bindRow(holder.avatarView, holder.nameView, holder.dateView, holder.descView, model.getSenderName(),
                    activity.getString(R.string.ding_search_sender_count, model.count), 0);
        } else {
            SearchListAdapter.bindRow(holder.avatarView, holder.nameView, holder.dateView, holder.descView, model.getSenderName(),
                    model.ding.content, model.ding.createdAt);
        }
        // A new listener on each bind, so a recycled row never opens the model it showed before.
        holder.rootView.setOnClickListener(new DingSearchResultClickListener(holder, keyword, model));
        return holder.rootView;
    }
}
