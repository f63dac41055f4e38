package unnamed;

/**
 * IDL model: a work item of the work box.
 */
public class WorkItemIdl {
    public Long id;
    public String title;
}
