package gbu.util.foundation;

import gbu.vo.foundation.lang.UFDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for screens, query repairs and import checks.
 */
public class DateUtil {

	/** The date of the text, null for blank or invalid text (callers skip their checks then). */
	public static UFDate getUFDate(String date) {
		String valid = UFDate.getValidUFDateString(date);
		return valid == null ? null : new UFDate(valid);
	}

	/** Current date and time of this machine. */
	public static Date getSysDate() {
		return new Date();
	}

	/** Parses the text strictly with the pattern; IllegalArgumentException when it does not fit. */
	public static Date stringToDate(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			return format.parse(date.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式错误: " + date + " (" + pattern + ")");
		}
	}

	/** Throws IllegalArgumentException unless the text is a valid date (see UFDate). */
	public static void checkDateString(String date) {
		new UFDate(date);
	}
}
