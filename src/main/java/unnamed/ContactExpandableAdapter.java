/*
 * Backs an expandable contact list in which each group is a ContactGroupComposite held in groups,
 * and its children are ContactNode values reached through that group. Group and child type values
 * decide which layout is bound, so recycled views come back only to rows of the same type. Click
 * handlers are attached to each bound cell rather than through list selection. The static helpers
 * take the adapter explicitly and use its activity to show action sheets, navigate or call the
 * frequent-contact service. The topGapShown flag is set when the concern header binds and read
 * when the frequent header binds, so the order in which headers bind changes the frequent header's
 * top gap.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.uidic.cells.C2A1AvatarCell;
import com.alibaba.android.dingtalkbase.uidic.cells.C3I1ImageCell;
import com.alibaba.android.dingtalkbase.uidic.cells.Cell;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;
import com.alibaba.android.user.contact.homepage.ContactNode;
import com.alibaba.android.user.idl.services.FrequentIService;

import java.util.ArrayList;
import java.util.List;

public final class ContactExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The order of this list is the display order of the headers, and group positions index
     * straight into it.
     */
    public List<ContactGroupComposite> groups;
    Activity activity;
    /**
     * Set after a concern header is bound and cleared only by resetTopGap; a frequent header bound
     * while it is set shows its top gap.
     */
    private boolean topGapShown;

    /**
     * Builds the long-press sheet for a concern contact from the menu array resource, and the
     * listener receives both the adapter and the uid so a chosen item can act on that contact.
     * Touching outside the sheet cancels it.
     */
    static void showConcernMenu(ContactExpandableAdapter adapter, long uid) {
        ActionSheet.Builder builder = new ActionSheet.Builder(adapter.activity);
        builder.setItems(R.array.concern_list_item_long_click, new ConcernMenuListener(adapter, uid));
        builder.setShowCancel(true);
        builder.show().setCanceledOnTouchOutside(true);
    }

    /**
     * Shows nothing when the item is null or its name is empty; otherwise the sheet title is the
     * contact's display name rather than the raw name field.
     */
    static void showFrequentContactMenu(ContactExpandableAdapter adapter, FrequentContactItem contactItem) {
        if (contactItem != null && !TextUtils.isEmpty(contactItem.name)) {
            ActionSheet.Builder builder = new ActionSheet.Builder(adapter.activity);
            builder.setTitle(ContactNameUtils.getDisplayName(contactItem.contact));
            builder.setCancelable(true);
            builder.setItems(R.array.common_contact_long_click, new FrequentContactMenuListener(adapter, contactItem));
            builder.show().setCanceledOnTouchOutside(true);
        }
    }

    static void openOrgManagement(ContactExpandableAdapter adapter, OrgContactItem item) {
        NavigatorHelper.from(adapter.activity).to("https://qr.chatapp.example/manage_org.html", new OrgManageIntentRewriter(adapter, item));
    }

    /**
     * Connectivity is checked first, so no service call is made offline and only a toast is shown.
     * The uid is read from contactItem.contact, so both the item and its contact must be non-null.
     */
    static void removeFrequentContact(ContactExpandableAdapter adapter, FrequentContactItem contactItem) {
        if (!ToastUtils.isNetworkAvailable(adapter.activity)) {
            ToastUtils.showToast(R.string.network_error);
        } else {
            ServiceLocator.getService(FrequentIService.class).removeMostTouchedContacts(contactItem.contact.uid, new FrequentContactRemoveCallback(adapter, contactItem));
        }
    }

    /**
     * Always returns false whatever the previous state; after this, the next frequent header bound
     * hides its top gap until a concern header binds again.
     */
    static boolean resetTopGap(ContactExpandableAdapter adapter) {
        adapter.topGapShown = false;
        return false;
    }

    /**
     * Starts with an empty group list, and groups are added later through insertGroup.
     */
    public ContactExpandableAdapter(Activity context) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.activity = context;
        this.groups = new ArrayList();
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    /**
     * Null groups are ignored. An index outside 0 to size appends: with three groups, index 5 or
     * -1 puts the group at position 3, and index 3 also lands there through the indexed add.
     */
    public final void insertGroup(ContactGroupComposite group, int index) {
        if (group == null) {
            return;
        }
        if (index < 0 || index > this.groups.size()) {
            this.groups.add(group);
        } else {
            this.groups.add(index, group);
        }
    }

    /**
     * Removes the first equal group, if there is one; a null or absent group leaves the list
     * unchanged.
     */
    public final void removeGroup(ContactGroupComposite group) {
        if (group != null) {
            this.groups.remove(group);
        }
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    /**
     * Positions index groups directly, so a position outside the list throws
     * IndexOutOfBoundsException, and the same holds for the other position-based lookups.
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getChildCount();
    }

    public final ContactGroupComposite getGroupItem(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    private ContactNode getChildItem(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getChild(childPosition);
    }

    /**
     * Ids are just positions, which matches hasStableIds returning false; an id changes whenever a
     * group is inserted or removed before it.
     */
    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    /**
     * Children are never selectable, and taps are handled by the click listeners that getChildView
     * and buildSubNodeView attach to each cell.
     */
    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * The node's type value is used directly as the view type, and the framework expects values
     * from zero up to getChildTypeCount minus one, so each ChildType value must lie in that range;
     * the same holds for group types.
     */
    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition).getType();
    }

    @Override
    public final int getChildTypeCount() {
        return ContactNode.ChildType.values().length;
    }

    @Override
    public final int getGroupType(int groupPosition) {
        return getGroupItem(groupPosition).getType();
    }

    @Override
    public final int getGroupTypeCount() {
        return ContactNode.GroupType.values().length;
    }

    /**
     * Besides the framework bookkeeping, the group's expanded flag is written to preferences
     * through setExpanded.
     */
    @Override
    public final void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        getGroupItem(groupPosition).setExpanded(false);
    }

    @Override
    public final void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        getGroupItem(groupPosition).setExpanded(true);
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        ContactGroupComposite groupNode = getGroupItem(groupPosition);
        int type = groupNode.getType();
        // The create-team header has its own layout and holds no contact data; its indicator
        // listener and click listener are attached on every bind.
        if (ContactNode.GroupType.CREATE_TEAM.value == type) {
            ViewHolder holder = inflateHolder(R.layout.layout_create_team, groupPosition, view, parent);
            final C3I1ImageCell cell = (C3I1ImageCell) holder.getView(R.id.cell_create_team);
            AdsView indicatorView = cell.getIndicatorView();
            indicatorView.addOnAttachStateChangeListener(new CreateTeamDotListener(this, indicatorView));
            cell.setOnClickListener(new CreateTeamClickListener(this));
            view = holder.rootView;
        } else {
            // Org-only parts are reset first: the auth icon and manage area are hidden and the
            // title's end drawable is cleared, so a recycled header from an org row shows none of
            // them unless the branches below turn them back on.
            ViewHolder holder = inflateHolder(R.layout.layout_composite, groupPosition, view, parent);
            holder.setVisible(R.id.iv_org_auth, false);
            holder.setVisible(R.id.rl_cell_content, false);
            holder.setText(R.id.cell_title, groupNode.getTitle());
            holder.setDrawables(R.id.cell_title, 0, 0);
            if (ContactNode.GroupType.ORG.value == type) {
                final OrgContactItem item = (OrgContactItem) groupNode;
                holder.setVisible(R.id.cell_top_gap, false);
                // An org header shows its gap only while collapsed, and the gap is hidden once the
                // header is expanded.
                if (!isExpanded) {
                    holder.setVisible(R.id.cell_gap, true);
                } else {
                    holder.setVisible(R.id.cell_gap, false);
                }
                // The parent must be an AbsListView, because this cast would otherwise throw
                // ClassCastException.
                holder.setAvatar(R.id.cell_left_avatar, R.drawable.icon_contact_default, item.logoUrl, 1, (AbsListView) parent);
                if (item.imEnabled) {
                    holder.setDrawables(R.id.cell_title, 0, R.drawable.chat_conv_icon_encrypt);
                }
                // getCertifyIconRes returns -1 for unknown auth levels, so only levels 1 to 3 show
                // a certification icon.
                if (item.getCertifyIconRes() > 0) {
                    holder.setVisible(R.id.iv_org_auth, true);
                    holder.setImageResource(R.id.iv_org_auth, item.getCertifyIconRes());
                } else {
                    holder.setVisible(R.id.iv_org_auth, false);
                }
                if (item.isManageable()) {
                    holder.setVisible(R.id.rl_cell_content, true);
                    // refreshChannelGuide recomputes and stores the guide flag on every bind, so
                    // both this dot and the org's badge count follow the current preferences.
                    if (item.refreshChannelGuide()) {
                        holder.setVisible(R.id.cell_content_indicator, true);
                    } else {
                        holder.setVisible(R.id.cell_content_indicator, false);
                    }
                    OrgManageClickListener listener = new OrgManageClickListener(this, item);
                    View contentView = holder.getView(R.id.rl_cell_content);
                    if (contentView != null) {
                        contentView.setOnClickListener(listener);
                    }
                }
            } else if (ContactNode.GroupType.FREQUENT.value == type) {
                holder.setImageResource(R.id.cell_left_avatar, R.drawable.icon_contact_common);
                // Depends on an earlier concern header bind having set topGapShown; if no concern
                // header has bound since the last resetTopGap, the gap stays hidden.
                if (this.topGapShown) {
                    holder.setVisible(R.id.cell_top_gap, true);
                } else {
                    holder.setVisible(R.id.cell_top_gap, false);
                }
                holder.setVisible(R.id.cell_gap, false);
            } else if (ContactNode.GroupType.CONCERN.value == type) {
                holder.setImageResource(R.id.cell_left_avatar, R.drawable.icon_contact_concern);
                holder.setVisible(R.id.cell_top_gap, false);
                holder.setVisible(R.id.cell_gap, false);
                // Records the concern header bind for the frequent header's top-gap check.
                this.topGapShown = true;
            }
            // Expanded headers drop the bottom divider and show the expand icon, while collapsed
            // ones show the divider and the collapse icon.
            if (isExpanded) {
                holder.setVisible(R.id.bottom_divider, false);
                holder.setImageResource(R.id.cell_right_image, R.drawable.icon_tree_expand);
            } else {
                holder.setVisible(R.id.bottom_divider, true);
                holder.setImageResource(R.id.cell_right_image, R.drawable.icon_tree_collapse);
            }
            view = holder.rootView;
        }
        return view;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ContactNode node = getChildItem(groupPosition, childPosition);
        final int type = node.getType();
        View cellView;
        // Org nodes and extra nodes share one layout built in buildSubNodeView, and every other
        // child type is drawn as an avatar cell.
        if (ContactNode.ChildType.ORG_NODE.value == type) {
            cellView = buildSubNodeView(isLastChild, childPosition, view, node, parent);
        } else if (ContactNode.ChildType.EXTRA_NODE.value == type) {
            cellView = buildSubNodeView(isLastChild, childPosition, view, node, parent);
        } else {
            AbsListView listView = (AbsListView) parent;
            C2A1AvatarCell cell;
            // A non-null convertView is cast straight to C2A1AvatarCell, which relies on the view
            // type from getChildType keeping recycled views within the same child type.
            if (view == null) {
                cell = new C2A1AvatarCell(this.activity);
                cell.setAvatarSize(0.0f, Cell.ImageSize.SIZE_M);
                cellView = cell;
            } else {
                cell = (C2A1AvatarCell) view;
                cellView = cell;
            }
            cell.setTitle(node.getTitle());
            // The content-aligned divider is set first and replaced only for the last child, so a
            // recycled cell never keeps a parent-aligned divider from its previous row.
            cell.setBottomDivider(0, Cell.DividerAlign.AlignContent);
            if (isLastChild) {
                cell.setBottomDivider(0, Cell.DividerAlign.AlignParent);
            }
            // Any child reaching this branch that is not a concern contact is cast unchecked, so
            // it must be a FrequentContactItem with a non-null contact.
            if (node.getType() == ContactNode.ChildType.CONCERN_CONTACT.value) {
                final ConcernContactItem concernItem = (ConcernContactItem) node;
                // A concern contact without a profile passes a null media id to setAvatar.
                cell.setAvatar(concernItem.name, concernItem.profile != null ? concernItem.profile.avatarMediaId : null, listView);
                cell.setOnClickListener(new ConcernContactClickListener(this, concernItem));
                cell.setOnLongClickListener(new ConcernContactLongClickListener(this, concernItem));
            } else {
                final FrequentContactItem contactItem = (FrequentContactItem) node;
                cell.setAvatar(contactItem.name, contactItem.contact.avatarMediaId, listView);
                cell.setOnClickListener(new FrequentContactClickListener(this, contactItem));
                cell.setOnLongClickListener(new FrequentContactLongClickListener(this, contactItem));
            }
        }
        return cellView;
    }

    /**
     * Binds one org or extra child row and attaches the click handler that matches the node's
     * class; nodes of any other class get only a title, dividers and the gap.
     */
    private View buildSubNodeView(boolean isLastChild, int childPosition, View convertView, ContactNode node, ViewGroup parent) {
        boolean showDot = true;
        ViewHolder holder = inflateHolder(R.layout.layout_component, childPosition, convertView, parent);
        C3I1ImageCell cell = (C3I1ImageCell) holder.getView(R.id.cell_sub_node);
        cell.setTitle(node.getTitle());
        // Icons are cleared first so that a recycled row does not keep the external or device icon
        // of another node.
        cell.setIcons(0, 0);
        // The last child gets a parent-aligned divider with no inset plus the trailing gap, and
        // earlier children get an inset of 8 and no gap.
        if (isLastChild) {
            cell.setBottomDivider(0, Cell.DividerAlign.AlignParent);
            holder.setVisible(R.id.cell_gap, true);
        } else {
            cell.setBottomDivider(8, Cell.DividerAlign.AlignParent);
            holder.setVisible(R.id.cell_gap, false);
        }
        if (node instanceof OrgHomeItem) {
            AdsView indicatorView = cell.getIndicatorView();
            AdsViewObject vo = new AdsViewObject();
            // The red dot shows only for a positive badge count, and a zero or negative count
            // hides it.
            if (node.getBadgeCount() <= 0) {
                showDot = false;
            }
            vo.visible = showDot;
            vo.styleType = AdsStyleType.STYLE_REDDOT.getValue();
            indicatorView.update(vo);
            final OrgHomeItem item = (OrgHomeItem) node;
            cell.setOnClickListener(new OrgHomeClickListener(this, item));
        } else if (node instanceof ExternalOrgItem) {
            final ExternalOrgItem externalOrgItem = (ExternalOrgItem) node;
            // Only the external-contacts entry gets an icon, and other external org rows keep the
            // icons cleared above.
            if (externalOrgItem.id == ExternalOrgItem.EXTERNAL_CONTACTS) {
                cell.setIcons(R.drawable.icon_contact_external, 0);
            }
            cell.setOnClickListener(new ExternalOrgClickListener(this, externalOrgItem));
        } else if (node instanceof SmartDeviceItem) {
            final SmartDeviceItem deviceItem = (SmartDeviceItem) node;
            if (!(cell == null || deviceItem == null)) {
                cell.setIcons(R.drawable.icon_smart_device, 0);
                cell.setOnClickListener(new SmartDeviceEntryClickListener(this, deviceItem));
            }
        }
        return holder.rootView;
    }

    /**
     * Wraps ViewHolder.get, supplying the adapter's activity as the context.
     */
    private ViewHolder inflateHolder(int resId, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(this.activity, convertView, parent, resId, position);
    }
}
