/*
 * Turns text into a locale-aware sort key string: it drops every character that is not a letter or
 * digit, takes a primary-strength collation key, and encodes the key bytes with ByteStringUtils.
 * The collators are cached and rebuilt under LOCK whenever the default locale changes.
 */
package unnamed;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;

/**
 * 排序键工具类
 */
public final class CollationKeyUtils {
	private static final Object LOCK = new Object();
	private static Locale locale = null;
	private static RuleBasedCollator primaryCollator = null;
	private static RuleBasedCollator secondaryCollator = null;

	private static RuleBasedCollator getCollator() {
		synchronized (LOCK) {
			Locale currentLocale = Locale.getDefault();
			// The first call finds locale null, so the collators are built then.
			if (!currentLocale.equals(locale)) {
				locale = currentLocale;
				primaryCollator = (RuleBasedCollator) Collator
						.getInstance(currentLocale);
				// 忽略大小写，以及全角半角的比较。
				primaryCollator.setStrength(Collator.PRIMARY);
				primaryCollator.setDecomposition(RuleBasedCollator.CANONICAL_DECOMPOSITION);
				secondaryCollator = (RuleBasedCollator) Collator
						.getInstance(currentLocale);
				secondaryCollator.setStrength(Collator.SECONDARY);
			}
			return primaryCollator;
		}
	}

	public CollationKeyUtils() {

	}

	public static String toSortKey(String text) {
		RuleBasedCollator primaryCollator = getCollator();
		// Example: "a-b 1" keeps "ab1"; a null text throws NullPointerException here.
		char[] chars = text.toCharArray();
		int end = 0;
		for (int i = 0; i < chars.length; i++) {
			final char chr = chars[i];
			if (Character.isLetterOrDigit(chr)) {
				chars[end] = chr;
				end++;
			}
		}
		if (end != chars.length) {
			text = new String(chars, 0, end);
		}
		CollationKey key = primaryCollator.getCollationKey(text);
		return ByteStringUtils.encode(key.toByteArray(), true);
	}
}
