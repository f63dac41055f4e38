/*
 * Holds a lookup's key, range and text; isValid looks only at name, so text with an empty or null
 * name is invalid.
 */
package unnamed;

import android.text.TextUtils;

/**
 * A looked-up text: the part [start, end) of the text under a key, or a user's display name.
 */
public class TextResult {
    public String key;
    public long start;
    public long end;
    public CharSequence text;
    public String name;

    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }
}
