/*
 * A plain data holder with public fields and no behavior.
 */
package unnamed;

/**
 * IDL model: a banner picture, its link and its text.
 */
public class TopPicModel {
    public String pic;
    public String picLink;
    public String picText;
}
