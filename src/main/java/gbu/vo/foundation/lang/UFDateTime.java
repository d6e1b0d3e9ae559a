package gbu.vo.foundation.lang;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Immutable date and time to the second, text form "yyyy-MM-dd HH:mm:ss".
 */
public final class UFDateTime implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final LocalDateTime time;

	/** Now. */
	public UFDateTime() {
		this(System.currentTimeMillis());
	}

	/** The instant in the default time zone, cut to the second. */
	public UFDateTime(long millis) {
		this.time = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDateTime().withNano(0);
	}

	public UFDateTime(Date date) {
		this(date.getTime());
	}

	/**
	 * A date as UFDate accepts it, optionally followed by a blank and a time as UFTime accepts it
	 * (a missing time is midnight). Other text gives IllegalArgumentException.
	 */
	public UFDateTime(String strDateTime) {
		LocalDateTime t = parse(strDateTime);
		if (t == null)
			throw new IllegalArgumentException("无效的日期时间: " + strDateTime);
		this.time = t;
	}

	private static LocalDateTime parse(String s) {
		if (s == null)
			return null;
		s = s.trim();
		int sp = s.indexOf(' ');
		String datePart = sp < 0 ? s : s.substring(0, sp);
		String timePart = sp < 0 ? "00:00:00" : UFTime.getValidUFTimeString(s.substring(sp + 1).trim());
		String date = UFDate.getValidUFDateString(datePart);
		if (date == null || timePart == null)
			return null;
		return LocalDateTime.parse(date + " " + timePart, FORMAT);
	}

	/** The text in the normal form "yyyy-MM-dd HH:mm:ss", or null when it is not valid. */
	public static String getValidUFDateTimeString(String strDateTime) {
		LocalDateTime t = parse(strDateTime);
		return t == null ? null : t.format(FORMAT);
	}

	/** Whether the text is a valid date-time (see the String constructor). */
	public static boolean isAllowDateTime(String strDateTime) {
		return parse(strDateTime) != null;
	}

	/** 0 to 23. */
	public int getHour() {
		return time.getHour();
	}

	/** The time of day, "HH:mm:ss". */
	public String getTime() {
		return toString().substring(11);
	}

	public int compareTo(Object o) {
		return time.compareTo(((UFDateTime) o).time);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof UFDateTime && time.equals(((UFDateTime) obj).time);
	}

	@Override
	public int hashCode() {
		return time.hashCode();
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	@Override
	public String toString() {
		return time.format(FORMAT);
	}
}
