/*
 * The base for contact-home entries, holding a type code and a title. The type is a plain int, and
 * GroupType and ChildType values both start at 0, so the int alone cannot tell a group from a
 * child.
 */
package com.alibaba.android.user.contact.homepage;

/**
 * An entry of the contact home: a group header (GroupType) or an entry under one (ChildType).
 */
public abstract class ContactNode {
    public enum GroupType {
        CREATE_TEAM, ORG, FREQUENT, CONCERN;

        /** The list view type: 0 to values().length - 1. */
        public final int value = ordinal();
    }

    public enum ChildType {
        ORG_NODE, EXTRA_NODE, FREQUENT_CONTACT, CONCERN_CONTACT;

        /**
         * Follows the same ordinal rule as GroupType.value: 0 to 3 for the four kinds.
         */
        public final int value = ordinal();
    }

    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Every node reports no badge unless a subclass overrides this.
     */
    public int getBadgeCount() {
        return 0;
    }
}
