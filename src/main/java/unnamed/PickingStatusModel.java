/*
 * Plain data holder whose boxed fields stay null until they are set.
 */
package unnamed;

/**
 * IDL model: how far a red-packet cluster is picked (status 1 when all are), and the user's share.
 */
public class PickingStatusModel {
    public Integer status;
    public Integer pickedCount;
    public Long pickedAmount;
}
