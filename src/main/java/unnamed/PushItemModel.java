/*
 * Data holder that pairs an owner uid with a work item; either may be null.
 */
package unnamed;

/**
 * IDL model: a new work item in the work box of its owner.
 */
public class PushItemModel {
    public Long ownerUid;
    public WorkItemModel workItem;
}
