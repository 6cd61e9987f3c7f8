package com.cyberio.util;

import java.util.Locale;

/**
 * Formats a size in bytes for display (B, K, M, G).
 */
public class SizeFormatter {
	public static String format(long size) {
		if (size < 1024)
			return size + "B";
		// For example, 1536 gives "1.5K" and 1048576 gives "1.0M". Locale.US keeps "." as the
		// decimal mark.
		if (size < 1024 * 1024)
			return String.format(Locale.US, "%.1fK", size / 1024f);
		if (size < 1024L * 1024 * 1024)
			return String.format(Locale.US, "%.1fM", size / (1024f * 1024));
		return String.format(Locale.US, "%.1fG", size / (1024f * 1024 * 1024));
	}
}
