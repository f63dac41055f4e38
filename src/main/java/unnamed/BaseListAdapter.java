/*
 * Generic ListView adapter that leaves item drawing to subclasses. getView gets a ViewHolder for
 * the fixed item layout id and the recycled view, passes it with the item at that position to
 * bindItemView, and returns the holder's root view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.Disappear;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
  protected final int itemLayoutId;
  
  protected Context context;
  
  protected LayoutInflater inflater;
  
  protected List<T> items;
  
  public int getCount() {
    return this.items.size();
  }
  
  public T getItem(int position) {
    // Lookups on a null list or an out-of-range position give null instead of throwing, so
    // bindItemView must accept a null item.
    return (this.items == null || position < 0 || position >= this.items.size()) ? null : this.items.get(position);
  }
  
  public long getItemId(int position) {
    // The position doubles as the id, so ids shift when items are inserted or removed.
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = ViewHolder.get(this.context, convertView, parent, this.itemLayoutId, position);
    bindItemView(viewHolder, getItem(position));
    return viewHolder.rootView;
  }
  
  public abstract void bindItemView(ViewHolder holder, T item);
  
  public BaseListAdapter(Context context, List<T> items, int itemLayoutId) {
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.items = items;
    this.itemLayoutId = itemLayoutId;
  }
}
