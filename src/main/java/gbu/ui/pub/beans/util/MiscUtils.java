package gbu.ui.pub.beans.util;

import java.nio.charset.Charset;

/**
 * Small helpers of the beans.
 */
public final class MiscUtils {
	/** GBK orders common Chinese characters by pinyin, so byte order sorts names as users expect. */
	private static final Charset SORT_CHARSET = Charset.forName("GBK");

	private MiscUtils() {
	}

	/**
	 * Compares two strings by their GBK bytes, each byte taken as unsigned; a string that is a
	 * prefix of the other comes first.
	 * 
	 * @return negative, zero or positive as s1 sorts before, with or after s2
	 */
	public static int compareStringByBytes(String s1, String s2) {
		byte[] b1 = s1.getBytes(SORT_CHARSET);
		byte[] b2 = s2.getBytes(SORT_CHARSET);
		int n = Math.min(b1.length, b2.length);
		for (int i = 0; i < n; i++) {
			int d = (b1[i] & 0xff) - (b2[i] & 0xff);
			if (d != 0)
				return d;
		}
		return b1.length - b2.length;
	}
}
