/*
 * Pairs a placeholder drawable in a TextView with the image that later replaces it, and derives
 * display sizes from query hints in the image URL. onLoaded copies the placeholder's bounds onto
 * the image and hands both to ImageUtil, which swaps them and redraws the view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One markdown image: the placeholder wrapper shown in the text and where its image goes once
 * loaded.
 */
public final class ImageLoadTask {
    /**
     * One pool shared by all tasks, so at most two downloads run at the same time.
     */
    static final ExecutorService DOWNLOADS = Executors.newFixedThreadPool(2);
    /**
     * Matches only after ? or &, with one to four digits. The lookahead refuses a fifth digit, so
     * "w=12345" gives no hint.
     */
    private static final Pattern WIDTH = Pattern.compile("[?&](?:width|w)=(\\d{1,4})(?!\\d)");
    private static final Pattern HEIGHT = Pattern.compile("[?&](?:height|h)=(\\d{1,4})(?!\\d)");
    private static final int DEFAULT_DIP = 120;

    final ImageUtil imageHost;
    final DrawableWrapper drawable;
    final Drawable defaultDrawable;

    /** The loaded image takes the placeholder's size (the getter always asks for fitBounds). */
    public ImageLoadTask(ListView listView, TextView textView, DrawableWrapper wrapper, boolean fitBounds) {
        this.imageHost = new ImageUtil(textView);
        this.drawable = wrapper;
        this.defaultDrawable = wrapper.defaultDrawable;
    }

    /**
     * The display size from the source's "width"/"height" (or "w"/"h") query hints in dp; a
     * missing hint is 120dp, and one hint alone keeps the image square.
     */
    public static ImageUtil.ImageSize getImageSize(String source) {
        int width = hint(WIDTH, source);
        int height = hint(HEIGHT, source);
        // For example, "?h=80" gives 80 by 80, no hints give 120 by 120, and "?w=50&h=30" stays 50
        // by 30. All values are in dp until converted below.
        width = width > 0 ? width : (height > 0 ? height : DEFAULT_DIP);
        height = height > 0 ? height : width;
        android.content.Context context = AppContext.getInstance().getContext();
        return new ImageUtil.ImageSize(ToastUtils.dipToPixel(context, width), ToastUtils.dipToPixel(context, height));
    }

    private static int hint(Pattern pattern, String source) {
        Matcher m = pattern.matcher(source == null ? "" : source);
        // A value of zero, as in "w=0", counts as a missing hint.
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** Shows the loaded image in place of the placeholder. */
    void onLoaded(Drawable image) {
        // Giving the image the placeholder's bounds keeps it at the size the text already made
        // room for.
        image.setBounds(drawable.getBounds());
        imageHost.setImageDrawable(drawable, image, defaultDrawable);
    }
}
