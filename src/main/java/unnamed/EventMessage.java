/*
 * Carries one mail SDK event; the type and the account are fixed when it is made, while the status
 * stays writable so it can be changed later.
 */
package unnamed;

/**
 * An event of the mail SDK: its type, the account it is about, and a status.
 */
public class EventMessage {
    public final String type;
    public final String accountName;
    public int status;

    public EventMessage(String type, String accountName, int status) {
        this.type = type;
        this.accountName = accountName;
        this.status = status;
    }
}
