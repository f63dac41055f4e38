/*
 * Inflates one work-item row and fills it. The title goes into one text view. The other view gets
 * the contents followed by the actions, joined with " · ", and a done action is worded through a
 * string resource.
 */
package com.alibaba.android.dingtalkim.onebox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.ActionObject;
import com.alibaba.android.dingtalkim.models.WorkItemObject;

import unnamed.R;

/**
 * A row of the work box: a work item's title, and its contents and actions.
 */
public class BaseOneBoxViewHolder {
    public enum ViewHolderType {
        WORK_ITEM
    }

    public final View itemView;
    private final TextView titleView;
    private final TextView detailView;

    public BaseOneBoxViewHolder(Context context, ViewGroup parent) {
        itemView = LayoutInflater.from(context).inflate(R.layout.onebox_work_item, parent, false);
        titleView = itemView.findViewById(R.id.work_item_title);
        detailView = itemView.findViewById(R.id.work_item_detail);
        // The holder is stored as the view's tag, so code that holds only the view can get back
        // its holder.
        itemView.setTag(this);
    }

    public void bind(WorkItemObject item) {
        titleView.setText(item.title);
        // Null contents start the detail text empty.
        StringBuilder detail = new StringBuilder(item.contents == null ? "" : item.contents);
        if (item.actions != null) {
            for (ActionObject action : item.actions) {
                // The separator is left out only while the text is still empty. For example, no
                // contents with actions A and B gives "A · B", and contents "X" with an action A
                // that is not done gives "X · A".
                detail.append(detail.length() == 0 ? "" : " · ")
                        .append(action.done ? itemView.getContext().getString(R.string.work_item_action_done, action.name) : action.name);
            }
        }
        detailView.setText(detail);
    }
}
