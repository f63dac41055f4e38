/*
 * Data holder; the byte array is kept as given and is not decoded here.
 */
package unnamed;

/**
 * IDL push item: its kind and its encoded message.
 */
public class PushItem {
    public Integer type;
    public byte[] data;
}
