/*
 * Subclasses fill the data and choose each row's view type, while the base supplies count, items
 * and views. getView reuses the holder stored on a recycled view or makes a new one, then binds
 * the item as a WorkItemObject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkim.models.WorkItemObject;
import com.alibaba.android.dingtalkim.onebox.BaseOneBoxViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a work box list, each shown by the view holder of its type.
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> dataList = new ArrayList<>();

    public ListAdapterBase(Activity activity) {
        this.context = activity;
    }

    public abstract BaseOneBoxViewHolder.ViewHolderType getViewHolderType(int position);

    /** A changed item of the list; the base keeps nothing of it, subclasses apply it to their rows. */
    public void updateItem(Object item) {
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per enum constant, so every ordinal stays within the range ListView
        // expects.
        return BaseOneBoxViewHolder.ViewHolderType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewHolderType(position).ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view's tag must hold its BaseOneBoxViewHolder, or the cast fails.
        BaseOneBoxViewHolder holder = convertView == null ? new BaseOneBoxViewHolder(context, parent) : (BaseOneBoxViewHolder) convertView.getTag();
        // Every item is cast to WorkItemObject whatever T is, so a list of other objects throws
        // here.
        holder.bind((WorkItemObject) getItem(position));
        return holder.itemView;
    }
}
