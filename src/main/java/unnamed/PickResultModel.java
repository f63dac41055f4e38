/*
 * Plain data holder; both fields are boxed, so either may be null.
 */
package unnamed;

/**
 * IDL model: the red packets the user picked, how many and their total amount.
 */
public class PickResultModel {
    public Integer count;
    public Long totalAmount;
}
