/*
 * A single mutable public field with no behavior.
 */
package unnamed;

/**
 * What the work box shows of the user whose box it is: the name they are known by.
 */
public final class UserProfileObject {
    public String identity;
}
