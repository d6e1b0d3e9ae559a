package gbu.vo.foundation.lang;

/**
 * Time of day in the text form "HH:mm:ss".
 */
public final class UFTime {

	private UFTime() {
	}

	/**
	 * Normal form "HH:mm:ss" of a time typed as "H:m", "H:m:s" (one or two digits each) or as the
	 * digits "HHmm" / "HHmmss"; null when it is not a valid time of day.
	 */
	public static String getValidUFTimeString(String strTime) {
		if (strTime == null)
			return null;
		String s = strTime.trim();
		String[] parts;
		if (s.matches("\\d{4}|\\d{6}")) {
			parts = s.length() == 4 ? new String[] { s.substring(0, 2), s.substring(2, 4) }
					: new String[] { s.substring(0, 2), s.substring(2, 4), s.substring(4, 6) };
		} else {
			if (!s.matches("\\d{1,2}:\\d{1,2}(:\\d{1,2})?"))
				return null;
			parts = s.split(":");
		}
		int h = Integer.parseInt(parts[0]);
		int m = Integer.parseInt(parts[1]);
		int sec = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
		if (h > 23 || m > 59 || sec > 59)
			return null;
		return String.format("%02d:%02d:%02d", h, m, sec);
	}
}
