package gbu.vo.foundation.lang;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal number with a fixed number of places, rounded half up.
 */
public final class UFDouble extends Number implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;

	private final BigDecimal value;

	/** Parses the text as given; text that is not a number gives NumberFormatException. */
	public UFDouble(String value) {
		this.value = new BigDecimal(value.trim());
	}

	/**
	 * The value rounded to -power decimal places (power -2 keeps two places; power 0 rounds to a
	 * whole number). A positive power is taken as its negative.
	 */
	public UFDouble(double value, int power) {
		this.value = new BigDecimal(Double.toString(value)).setScale(Math.abs(power), RoundingMode.HALF_UP);
	}

	/** The text as a number rounded like UFDouble(double, int); bad text gives NumberFormatException. */
	public UFDouble(String value, int power) {
		this.value = new BigDecimal(value.trim()).setScale(Math.abs(power), RoundingMode.HALF_UP);
	}

	public double doubleValue() {
		return value.doubleValue();
	}

	public float floatValue() {
		return value.floatValue();
	}

	public int intValue() {
		return value.intValue();
	}

	public long longValue() {
		return value.longValue();
	}

	public int compareTo(Object o) {
		return value.compareTo(((UFDouble) o).value);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof UFDouble && value.compareTo(((UFDouble) obj).value) == 0;
	}

	@Override
	public int hashCode() {
		return value.stripTrailingZeros().hashCode();
	}

	/** Plain notation with the number's places ("3.10" for power -2). */
	@Override
	public String toString() {
		return value.toPlainString();
	}
}
