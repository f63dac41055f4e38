/*
 * Plain mutable holder: visible starts false and styleType 0 until set.
 */
package unnamed;

/**
 * What an AdsView shows: whether it is visible and its AdsStyleType value.
 */
public class AdsViewObject {
    public boolean visible;
    public int styleType;
}
