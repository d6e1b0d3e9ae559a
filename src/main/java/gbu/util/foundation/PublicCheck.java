package gbu.util.foundation;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.lang.UFDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 公共校验：居民身份证号码、日期、邮编、Email、编码等。
 * <p>
 * The identity-card checks follow GB 11643: an 18-character number is a 6-digit area code, the
 * birth date yyyyMMdd, a 3-digit sequence (odd for men, even for women) and a check character; an
 * old 15-digit number has the birth date as yyMMdd (19yy) and no check character.
 * <ul>
 * <li>checkErrorId: format errors that always block a save (length, characters, birth date).</li>
 * <li>checkCharId / checkGenderId / checkBirthdayId: the check character, the sex digit and the
 * birth date against the entered values; a business setting decides whether these block or only
 * warn. checkWarningId runs all three.</li>
 * </ul>
 * Methods returning String give "" when there is nothing to report; otherwise one or more lines,
 * each ending in "\n", naming the field as "[证件号码]" after the caller's prefix (e.g. "员工的").
 */
public class PublicCheck {

	/** Weights of the first 17 digits for the check character. */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** Check character for (weighted sum mod 11). */
	private static final char[] ID_VERIFY = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9_%+\\-]+(\\.[A-Za-z0-9_%+\\-]+)*@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

	private static final Pattern POSTCODE = Pattern.compile("^\\d{6}$");

	private static final Pattern YEAR_MONTH = Pattern.compile("^\\d{4}(0[1-9]|1[0-2])$");

	private PublicCheck() {
	}

	// ------------------------------------------------------------------ identity card

	/**
	 * Format errors of an identity-card number: empty, length other than 15 or 18, non-digits
	 * (an 18-character number may end in X), or a birth date that is no real date or lies in the
	 * future. The check character is not tested here (see checkCharId).
	 */
	public static String checkErrorId(String idNo, String prefix) {
		String p = prefix == null ? "" : prefix;
		if (idNo == null || idNo.trim().length() == 0) {
			return p + "[证件号码]不能为空！\n";
		}
		String id = idNo.trim();
		if (id.length() != 15 && id.length() != 18) {
			return p + "[证件号码]长度必须为15位或18位！\n";
		}
		if (!isIdFormat(id)) {
			return id.length() == 15 ? p + "[证件号码]为15位时必须全部是数字！\n"
					: p + "[证件号码]为18位时前17位必须是数字，最后一位必须是数字或X！\n";
		}
		UFDate birth = getIdBirthDate(id);
		if (birth == null) {
			return p + "[证件号码]中的出生日期不是有效日期！\n";
		}
		if (birth.after(new UFDate(new java.util.Date()))) {
			return p + "[证件号码]中的出生日期不能晚于当前日期！\n";
		}
		return "";
	}

	/**
	 * Length and check character: an 18-character number must end in the character computed
	 * from its first 17 digits (getVerify); a 15-character number has none.
	 */
	public static String checkCharId(String idNo, String prefix) {
		String p = prefix == null ? "" : prefix;
		String id = idNo == null ? "" : idNo.trim().toUpperCase();
		if (id.length() != 15 && id.length() != 18) {
			return p + "[证件号码]长度必须为15位或18位！\n";
		}
		if (!isIdFormat(id)) {
			return p + "[证件号码]含有非法字符！\n";
		}
		if (id.length() == 18 && !getVerify(id.substring(0, 17)).equals(id.substring(17))) {
			return p + "[证件号码]校验位不正确，应为" + getVerify(id.substring(0, 17)) + "！\n";
		}
		return "";
	}

	/**
	 * The sex digit (15th of 15, 17th of 18; odd = male 1, even = female 2) against gender. No
	 * gender or a malformed number gives "".
	 */
	public static String checkGenderId(String idNo, Short gender, String prefix) {
		String p = prefix == null ? "" : prefix;
		if (gender == null || idNo == null) {
			return "";
		}
		String id = idNo.trim();
		if ((id.length() != 15 && id.length() != 18) || !isIdFormat(id)) {
			return "";
		}
		char c = id.length() == 15 ? id.charAt(14) : id.charAt(16);
		int idGender = (c - '0') % 2 == 1 ? 1 : 2;
		if (gender.intValue() != idGender) {
			return p + "[证件号码]与[性别]不一致！\n";
		}
		return "";
	}

	/**
	 * The birth date in the number against birthday ("yyyy-MM-dd" or another form UFDate reads).
	 * An empty birthday or a malformed number gives "".
	 */
	public static String checkBirthdayId(String idNo, String birthday, String prefix) {
		String p = prefix == null ? "" : prefix;
		if (birthday == null || birthday.trim().length() == 0 || idNo == null) {
			return "";
		}
		String id = idNo.trim();
		if ((id.length() != 15 && id.length() != 18) || !isIdFormat(id)) {
			return "";
		}
		UFDate idBirth = getIdBirthDate(id);
		String given = UFDate.getValidUFDateString(birthday);
		if (idBirth == null || given == null || !idBirth.toString().equals(given)) {
			return p + "[证件号码]与[出生日期]不一致！\n";
		}
		return "";
	}

	/** checkCharId, checkGenderId and checkBirthdayId together. */
	public static String checkWarningId(String idNo, Short gender, String birthday, String prefix) {
		return checkCharId(idNo, prefix) + checkGenderId(idNo, gender, prefix) + checkBirthdayId(idNo, birthday, prefix);
	}

	/**
	 * The check character ("0"–"9" or "X") of the first 17 digits of id; "" when those are not 17
	 * digits.
	 */
	public static String getVerify(String id) {
		if (id == null || id.length() < 17) {
			return "";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			char c = id.charAt(i);
			if (c < '0' || c > '9') {
				return "";
			}
			sum += (c - '0') * ID_WEIGHTS[i];
		}
		return String.valueOf(ID_VERIFY[sum % 11]);
	}

	/**
	 * The common 17-character form used to find the same person under a 15- or 18-character
	 * number: a 15-character number gets "19" inserted before its year, an 18-character number
	 * loses its check character; any other text is returned unchanged.
	 */
	public static String converIdNo2Seventeen(String idNo) {
		if (idNo == null) {
			return null;
		}
		if (idNo.length() == 15) {
			return idNo.substring(0, 6) + "19" + idNo.substring(6);
		}
		if (idNo.length() == 18) {
			return idNo.substring(0, 17);
		}
		return idNo;
	}

	/**
	 * The 18-character form: a 15-character number is widened (converIdNo2Seventeen) and given its
	 * check character; other numbers are returned unchanged. Two numbers of one person compare
	 * equal in this form.
	 */
	public static String transformIdNo(String idNo) {
		if (idNo == null || idNo.length() != 15) {
			return idNo;
		}
		String id17 = converIdNo2Seventeen(idNo);
		return id17 + getVerify(id17);
	}

	private static boolean isIdFormat(String id) {
		int digits = id.length() == 18 ? 17 : id.length();
		for (int i = 0; i < digits; i++) {
			if (!isAsciiDigit(id.charAt(i))) {
				return false;
			}
		}
		if (id.length() == 18) {
			char last = id.charAt(17);
			return isAsciiDigit(last) || last == 'X' || last == 'x';
		}
		return true;
	}

	/** Birth date of a well-formed 15/18-character number, or null when it is no real date. */
	private static UFDate getIdBirthDate(String id) {
		String ymd = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
		String s = UFDate.getValidUFDateString(ymd);
		return s == null ? null : new UFDate(s);
	}

	private static boolean isAsciiDigit(char c) {
		return c >= '0' && c <= '9';
	}

	// ------------------------------------------------------------------ dates

	/**
	 * Order of a person's dates: birth ≤ current date, birth < start of work ≤ joining the company
	 * ≤ joining the plan, and work / company dates not after the current date. Null dates are
	 * skipped. Returns the messages (each ending in "\n"), empty when all hold.
	 */
	public static List checkDate(UFDate birthDate, UFDate workDate, UFDate joinCorpDate, UFDate joinPlanDate,
			UFDate curDate) {
		List errs = new ArrayList();
		if (birthDate != null && curDate != null && birthDate.after(curDate)) {
			errs.add("[出生日期]应满足：出生日期＜＝系统当前日期！\n");
		}
		if (workDate != null) {
			if (birthDate != null && !workDate.after(birthDate)) {
				errs.add("[参加工作日期]应满足：参加工作日期＞出生日期！\n");
			}
			if (curDate != null && workDate.after(curDate)) {
				errs.add("[参加工作日期]应满足：参加工作日期＜＝系统当前日期！\n");
			}
		}
		if (joinCorpDate != null) {
			if (birthDate != null && !joinCorpDate.after(birthDate)) {
				errs.add("[入公司日期]应满足：入公司日期＞出生日期！\n");
			}
			if (workDate != null && joinCorpDate.before(workDate)) {
				errs.add("[入公司日期]应满足：入公司日期＞＝参加工作日期！\n");
			}
			if (curDate != null && joinCorpDate.after(curDate)) {
				errs.add("[入公司日期]应满足：入公司日期＜＝系统当前日期！\n");
			}
		}
		if (joinPlanDate != null && joinCorpDate != null && joinPlanDate.before(joinCorpDate)) {
			errs.add("[入计划日期]应满足：入计划日期＞＝入公司日期！\n");
		}
		return errs;
	}

	/** Leave date (离职日期) not after the current date. */
	public static List checkLeaveDate(UFDate leaveDate, UFDate curDate) {
		return notAfter(leaveDate, curDate, "离职日期");
	}

	/** Hand-over date of an inner move (离职交接日期) not after the current date. */
	public static List checkinnerLeaveDate(UFDate leaveDate, UFDate curDate) {
		return notAfter(leaveDate, curDate, "离职交接日期");
	}

	private static List notAfter(UFDate date, UFDate curDate, String label) {
		List errs = new ArrayList();
		if (date != null && curDate != null && date.after(curDate)) {
			errs.add("[" + label + "]应满足：" + label + "＜＝系统当前日期！\n");
		}
		return errs;
	}

	/** "yyyyMM" with a month 01–12. */
	public static boolean checkYearMonth(String yearMonth) {
		return yearMonth != null && YEAR_MONTH.matcher(yearMonth.trim()).matches();
	}

	/** 1 to 12. */
	public static boolean checkInMonth(int month) {
		return month >= 1 && month <= 12;
	}

	/** 1 to 31. */
	public static boolean checkInDay(int day) {
		return day >= 1 && day <= 31;
	}

	// ------------------------------------------------------------------ other fields

	/** user@domain.tld */
	public static boolean checkEmailAddress(String address) {
		return address != null && EMAIL.matcher(address.trim()).matches();
	}

	/** "" for an empty or 6-digit postcode, otherwise the error line. */
	public static String checkPostcode(String postcode) {
		if (postcode == null || postcode.trim().length() == 0) {
			return "";
		}
		return POSTCODE.matcher(postcode.trim()).matches() ? "" : "[邮政编码]必须为6位数字！\n";
	}

	/** A code of exactly length digits; BusinessException otherwise. */
	public static void checkCode(String code, int length) {
		if (code == null || code.length() != length || !isDigit(code)) {
			throw new BusinessException("[编码]必须为" + length + "位数字！");
		}
	}

	/** A length of an identity-document number: 1 to 50; BusinessException otherwise. */
	public static void checkIdentity_length(Integer length) {
		if (length == null || length.intValue() < 1 || length.intValue() > 50) {
			throw new BusinessException("[证件号码]长度必须在1到50之间！");
		}
	}

	/**
	 * Whether every character of value is allowed by kind: 1 digits; 2 letters and digits; 3
	 * letters and Chinese characters; 4 no special characters (letters, digits, Chinese characters,
	 * spaces and _ - . , only, so nothing that could break out of an SQL literal). Empty text
	 * passes; null does not.
	 */
	public static boolean inLimitBounds(String value, int kind) {
		if (value == null) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			boolean ok;
			switch (kind) {
			case 1:
				ok = isAsciiDigit(c);
				break;
			case 2:
				ok = isAsciiLetter(c) || isAsciiDigit(c);
				break;
			case 3:
				ok = isAsciiLetter(c) || isChinese(c);
				break;
			case 4:
				ok = isAsciiLetter(c) || isAsciiDigit(c) || isChinese(c) || c == ' ' || c == '_' || c == '-'
						|| c == '.' || c == ',';
				break;
			default:
				throw new IllegalArgumentException("unknown kind " + kind);
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	/** Non-empty and only the digits 0–9. */
	public static boolean isDigit(String value) {
		if (value == null || value.length() == 0) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			if (!isAsciiDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** An integer Integer.parseInt accepts: optional minus sign and 1 to 9 digits. */
	public static boolean numberVerify(String value) {
		return value != null && value.matches("^-?\\d{1,9}$");
	}

	/** Whether the amount is below zero (null is not). */
	public static boolean isNegative(BigDecimal value) {
		return value != null && value.signum() < 0;
	}

	private static boolean isAsciiLetter(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	private static boolean isChinese(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}
}
