/*
 * Boxed fields, so each may be null when the server omits it.
 */
package unnamed;

/**
 * IDL model: the user's work box and how many work items wait in it.
 */
public class OneBoxIdl {
    public Long id;
    public String title;
    public Integer workCount;
}
