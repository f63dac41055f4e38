/*
 * Data holder with a boxed type and two lists, any of which may be null.
 */
package unnamed;

import java.util.List;

/**
 * IDL model: one work box push: new items for their owners (type 1) or changed work items (type 2).
 */
public class PushModel {
    public Integer type;
    public List<PushItemModel> pushItems;
    public List<WorkItemModel> workItems;
}
