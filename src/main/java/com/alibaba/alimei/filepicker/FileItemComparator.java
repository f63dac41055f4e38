/*
 * Orders picker entries so folders (type 0) lead, sorted by name, and everything else follows
 * newest first; one shared instance does all the sorting because the comparator holds no state.
 */
package com.alibaba.alimei.filepicker;

import android.text.TextUtils;

import com.alibaba.Disappear;

import java.util.Comparator;

import unnamed.FileItem;

final class FileItemComparator implements Comparator {
    FileItemComparator() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Type 0 items sort before type 1 items. Two type 0 items sort by name, ignoring case. Every
     * other pair sorts by lastModified, newest first.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        FileItem item1 = (FileItem) o1;
        FileItem item2 = (FileItem) o2;
        if (item1.type == 0 && 1 == item2.type) {
            return -1;
        }
        if (1 == item1.type && item2.type == 0) {
            return 1;
        }
        if (item1.type == 0 && item2.type == 0) {
            String name1 = item1.name;
            String name2 = item2.name;
            // an empty name sorts first; two empty names are equal
            if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name2)) {
                return TextUtils.isEmpty(name1) ? (TextUtils.isEmpty(name2) ? 0 : -1) : 1;
            }
            char char1 = name1.charAt(0);
            char char2 = name2.charAt(0);
            // If the first letters differ only in case, that decides the order. For example, 'B'
            // minus 'b' is 66 minus 98, or -32, so uppercase comes first.
            if (Character.toLowerCase(char1) == Character.toLowerCase(char2) && char1 != char2) {
                // Only the first letters get this check, so "Azz" sorts before "abc" (65 minus 97
                // is -32), even though "abc" is the smaller one when case is ignored.
                return char1 - char2;
            }
            return name1.compareToIgnoreCase(name2);
        } else if (item1.lastModified > item2.lastModified) {
            return -1;
        } else {
            if (item1.lastModified == item2.lastModified) {
                return 0;
            }
            return 1;
        }
    }
}
