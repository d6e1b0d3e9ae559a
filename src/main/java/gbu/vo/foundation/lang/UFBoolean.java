/*
 * Immutable boolean wrapper built from a char, a string or a boolean. It compares equal by value
 * and prints as Y or N.
 */
package gbu.vo.foundation.lang;

import java.io.Serializable;

public final class UFBoolean implements Serializable {

	private boolean value = false;

	public UFBoolean(char ch) {
		value = ch == 'Y' || ch == 'y';
	}

	/**
	 * True for "true" in any case, or for any string starting with Y or y, such as "yes". Null,
	 * empty, "N" or "1" give false.
	 */
	public UFBoolean(String val) {
		if (val != null && val.length() > 0
				&& (val.equalsIgnoreCase("true") || val.charAt(0) == 'Y'
						|| val.charAt(0) == 'y'))
			value = true;
		else
			value = false;
	}

	public UFBoolean(boolean b) {
		value = b;
	}

	public boolean booleanValue() {
		return value;
	}

	public boolean equals(Object obj) {
		if (obj != null && obj instanceof UFBoolean) {
			return value == ((UFBoolean) obj).booleanValue();
		} else {
			return false;
		}
	}

	/**
	 * Uses the same hash codes as java.lang.Boolean, so the hash stays consistent with equals.
	 */
	public int hashCode() {
		return value ? 1231 : 1237;
	}

	public String toString() {
		return value ? "Y" : "N";
	}

}
