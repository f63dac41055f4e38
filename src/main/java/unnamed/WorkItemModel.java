package unnamed;

/**
 * IDL model: a work item as the work box push carries it; the same model as WorkItemIdl.
 */
public class WorkItemModel extends WorkItemIdl {
}
