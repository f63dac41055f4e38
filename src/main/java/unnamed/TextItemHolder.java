/*
 * Row holder for TeleBusinessConfAdapter that keeps a single text view; it extends that adapter's
 * BaseHolder and also keeps the adapter itself.
 */
package unnamed;

import android.widget.TextView;

import com.alibaba.Disappear;

final class TextItemHolder extends TeleBusinessConfAdapter.BaseHolder {
    final TeleBusinessConfAdapter owner;

    TextView textView;

    private TextItemHolder(TeleBusinessConfAdapter teleBusinessConfAdapter) {
        super(teleBusinessConfAdapter, (byte) 0);
        this.owner = teleBusinessConfAdapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /* synthetic */ TextItemHolder(TeleBusinessConfAdapter teleBusinessConfAdapter,    byte b) {
        // The byte argument is ignored; this only delegates to the private constructor.
        this(teleBusinessConfAdapter);
    }
}
