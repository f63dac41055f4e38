/*
 * Plain data holder for a work item. The boxed fields may be null, and actions maps each action
 * name to whether it is done.
 */
package unnamed;

import java.util.Map;

/**
 * IDL model: a work item of the work box, with its actions (name to done) in order.
 */
public class WorkItemIdl {
    public Long id;
    public String title;
    public String contents;
    public Long createAt;
    public String icon;
    public String pcUrl;
    public Map<String, Boolean> actions;
}
