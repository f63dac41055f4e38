/*
 * Turns an IDL map of action names to done flags into a list of action objects.
 */
package com.alibaba.android.dingtalkim.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An action of a work item (approve, sign…) and whether it is done.
 */
public class ActionObject {
    public String name;
    public boolean done;

    /** The actions of an IDL action map (name to done), in order; none for none. */
    public static List<ActionObject> listOf(Map<String, Boolean> actions) {
        if (actions == null) {
            // A null map gives null rather than an empty list, and WorkItemObject keeps that null.
            return null;
        }
        List<ActionObject> list = new ArrayList<>();
        // The list follows the map's own iteration order.
        for (Map.Entry<String, Boolean> entry : actions.entrySet()) {
            ActionObject action = new ActionObject();
            action.name = entry.getKey();
            // A null flag counts as not done; calling equals avoids unboxing null.
            action.done = Boolean.TRUE.equals(entry.getValue());
            list.add(action);
        }
        return list;
    }
}
