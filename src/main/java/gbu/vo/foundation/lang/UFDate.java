package gbu.vo.foundation.lang;

import java.io.Serializable;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Immutable calendar date (no time of day) whose text form is "yyyy-MM-dd". Business dates
 * (work day, birthday, join date …) are kept as such strings in the VOs; this class parses and
 * compares them and does day arithmetic.
 */
public final class UFDate implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;

	private final LocalDate date;

	/**
	 * Accepts "yyyy-MM-dd", also with one-digit month/day, "/" or "." as separator, "yyyyMMdd",
	 * and longer text whose date part comes first ("2008-02-29 10:00:00"). Anything else, an
	 * impossible date or null gives IllegalArgumentException.
	 */
	public UFDate(String strDate) {
		LocalDate d = parse(strDate);
		if (d == null)
			throw new IllegalArgumentException("无效的日期: " + strDate);
		this.date = d;
	}

	/** The day of the given instant in the default time zone. */
	public UFDate(Date date) {
		this.date = Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private UFDate(LocalDate date) {
		this.date = date;
	}

	private static LocalDate parse(String s) {
		if (s == null)
			return null;
		s = s.trim();
		int sp = s.indexOf(' ');
		if (sp > 0)
			s = s.substring(0, sp);
		int y, m, d;
		try {
			if (s.length() == 8 && s.matches("\\d{8}")) {
				y = Integer.parseInt(s.substring(0, 4));
				m = Integer.parseInt(s.substring(4, 6));
				d = Integer.parseInt(s.substring(6, 8));
			} else {
				String[] parts = s.split("[-/.]");
				if (parts.length != 3 || parts[0].length() != 4 || parts[1].length() < 1 || parts[1].length() > 2
						|| parts[2].length() < 1 || parts[2].length() > 2)
					return null;
				y = Integer.parseInt(parts[0]);
				m = Integer.parseInt(parts[1]);
				d = Integer.parseInt(parts[2]);
			}
			return LocalDate.of(y, m, d);
		} catch (NumberFormatException e) {
			return null;
		} catch (DateTimeException e) {
			return null;
		}
	}

	/**
	 * The text in the normal form "yyyy-MM-dd", or null when it is not a valid date.
	 */
	public static String getValidUFDateString(String strDate) {
		LocalDate d = parse(strDate);
		return d == null ? null : d.toString();
	}

	public int getYear() {
		return date.getYear();
	}

	/** 1 to 12. */
	public int getMonth() {
		return date.getMonthValue();
	}

	/** Day of month, 1 to 31. */
	public int getDay() {
		return date.getDayOfMonth();
	}

	/** The date the given number of days later (earlier when negative). */
	public UFDate getDateAfter(int days) {
		return new UFDate(date.plusDays(days));
	}

	/**
	 * Days from when to this date: positive when this date is later. 2008-03-01 is 2 days after
	 * 2008-02-28.
	 */
	public int getDaysAfter(UFDate when) {
		return (int) ChronoUnit.DAYS.between(when.date, this.date);
	}

	/** Strictly later than when. */
	public boolean after(UFDate when) {
		return date.isAfter(when.date);
	}

	/** Strictly earlier than when. */
	public boolean before(UFDate when) {
		return date.isBefore(when.date);
	}

	public int compareTo(Object o) {
		return date.compareTo(((UFDate) o).date);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof UFDate && date.equals(((UFDate) obj).date);
	}

	@Override
	public int hashCode() {
		return date.hashCode();
	}

	/** "yyyy-MM-dd". */
	@Override
	public String toString() {
		return date.toString();
	}
}
