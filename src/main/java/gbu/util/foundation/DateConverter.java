package gbu.util.foundation;

import java.sql.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.SqlDateConverter;

/**
 * BeanUtils converter for java.sql.Date properties that also accepts date-time values and
 * "yyyy-MM-dd" text with a time part; null, blank and unconvertible values give the default value.
 */
public class DateConverter implements Converter {

	private final Object defaultValue;

	public DateConverter(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Object convert(Class type, Object value) {
		if (value == null) {
			return defaultValue;
		}
		if (value instanceof Date) {
			return value;
		}
		if (value instanceof java.util.Date) {
			return new Date(((java.util.Date) value).getTime());
		}
		String text = value.toString().trim();
		if (text.length() == 0) {
			return defaultValue;
		}
		if (text.length() > 10 && text.charAt(10) == ' ') {
			text = text.substring(0, 10);
		}
		try {
			return new SqlDateConverter().convert(Date.class, text);
		} catch (ConversionException e) {
			return defaultValue;
		}
	}
}
