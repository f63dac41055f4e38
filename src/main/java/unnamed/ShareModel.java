/*
 * Plain public fields for a link card's address, title, summary and picture address.
 */
package unnamed;

/**
 * A page as the share server describes it: a link card.
 */
public class ShareModel {
    public String url;
    public String title;
    public String summary;
    public String imageUrl;
}
