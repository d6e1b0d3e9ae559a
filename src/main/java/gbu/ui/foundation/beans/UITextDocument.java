/*
 * Keeps a Swing plain-text document's content within rules set through setChange: a type name, a
 * byte-length limit, decimal places, forbidden characters, a protected leading prefix, numeric
 * bounds with a bound-inclusion mode, and allowed character classes. insertString trims the
 * incoming text to the remaining length, runs parameter and character-class filters, drops single
 * forbidden keystrokes via isDelStr, then has checkType validate the whole resulting text before
 * calling the superclass insert, beeping on rejection. remove protects the prefix and, for
 * decimals, the point. getTextLength measures the owning component's text, so these checks depend
 * on which constructor was used.
 */
package gbu.ui.foundation.beans;

import gbu.ui.pub.beans.UIPasswordField;
import gbu.ui.pub.beans.UITextArea;

import java.awt.Toolkit;
import java.math.BigDecimal;
import java.util.GregorianCalendar;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <code>UITextDocument</code> is a Document DataModel to install in JTextFields to limit input
 */
public class UITextDocument extends PlainDocument {
    /**
     * At most one of these three component references is set, by the matching constructor.
     * getTextLength reads the text of whichever one is non-null.
     */
    protected UITextField m_UITextField=null;
    protected UITextArea m_UITextArea=null;
    protected UIPasswordField m_UIPasswordField=null;

    /**
     * Type name that selects the checks: "TextInt", "Integer", "Long", "BigDecimal", "String" and
     * "TextDate" are tested. While it is empty, checkType accepts everything.
     */
    protected String m_TextType=new String();
    /**
     * Limit in bytes of the default charset, not in characters. Until setChange sets a positive
     * value, every insert with a null attribute set is dropped, because getTextLength is never
     * below 0.
     */
    protected int m_MaxLength=0;
    /**
     * Digits allowed after the decimal point for "BigDecimal". It also feeds getIntegralNumber and
     * the remove guard.
     */
    protected int m_NumPoint=0;
    /**
     * Characters refused when typed one at a time; isDelStr searches this string for the
     * single-byte keystroke.
     */
    protected String m_DelStr=new String();
    /**
     * Byte length of a leading prefix that cannot be edited. Inserts at, and removals starting at,
     * a position whose preceding text is shorter than this are ignored.
     */
    protected int m_FixTextLen=0;
    /**
     * Default bounds. setChange replaces them only for "BigDecimal" and "Long", but the Integer
     * check in checkType also compares against whatever bounds are held.
     */
    protected BigDecimal m_MaxValue = new BigDecimal("999999999999999999999999999999");
    protected BigDecimal m_MinValue = new BigDecimal("-999999999999999999999999999999");

    /**
     * These four switches are consulted only when m_TextType is "String".
     */
    protected boolean fieldAllowNumeric=true;
    protected boolean fieldAllowAlphabetic=true;
    protected boolean fieldAllowUnicode=true;
    protected boolean fieldAllowOtherCharacter=true;
    /**
     * Chooses which bounds count as inclusive in checkType; setChange only accepts values 0 to 3.
     */
    protected int equalMode=UITextField.BOTH_EQUAL;

    /**
     * With no component attached, getTextLength returns 0, so only m_MaxLength caps inserts.
     */
    public UITextDocument() {
    }

    /**
     * Passes custom content storage to PlainDocument; no component is attached.
     */
    protected UITextDocument(AbstractDocument.Content c) {
        super(c);
    }
    /**
     * Constructs UITextDocument about UIPasswordField.
     * @param uipasswordfield UIPasswordField
     */
    public UITextDocument(UIPasswordField uipasswordfield) {
        this.m_UITextArea=null;
        // For a password field, getTextLength counts password characters rather than bytes.
        this.m_UIPasswordField=uipasswordfield;
        this.m_UITextField=null;
    }
    /**
     * Constructs UITextDocument about UITextArea.
     * @param juiTextArea UITextArea
     */
    public UITextDocument(UITextArea juiTextArea) {
        // A text area whose getText returns null falls back to this document's own length in
        // getTextLength.
        this.m_UITextArea=juiTextArea;
        this.m_UIPasswordField=null;
        this.m_UITextField=null;
    }
    /**
     * Constructs UITextDocument about UITextField.
     * @param jTextField UITextField
     */
    public UITextDocument(UITextField jTextField) {
        // A text field also enables the "Char", "Number", "Plus" and "Percent" parameter filters
        // in insertString.
        this.m_UITextField=jTextField;
        this.m_UITextArea=null;
        this.m_UIPasswordField=null;
    }

    /**
     * Month is 1-based here (1 to 12), since the arrays are indexed with month - 1. The calendar
     * object is built only to call isLeapYear. Example: (2024, 2, 29) gives daymax 29 and true;
     * (2023, 2, 29) gives daymax 28 and false.
     */
    private boolean checkAllowDate(int year, int month, int day) {
        GregorianCalendar cl = new GregorianCalendar(year, month, day);
        int MONTH_LENGTH[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30,
                              31}; // 0-based
        int LEAP_MONTH_LENGTH[] = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30,
                                   31}; // 0-based

        int daymax = cl.isLeapYear(year) ?
                     LEAP_MONTH_LENGTH[month - 1] : MONTH_LENGTH[month - 1];

        if (day >= 1 && day <= daymax) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts a YYYY-MM-DD date or any prefix of one that can still grow into a valid date, so
     * typing can proceed one character at a time. Examples: "20", "2024-" and "2024-0" pass;
     * "2024-1-" and "2024--" fail; "2024-02-30" fails on the day check. Any text that fails to
     * parse, including "", returns false.
     */
    private boolean checkDate(String strDate) {
        int iYear = 0;
        int iMonth = 0;
        int iDay = 0;

        int iFlagFirst = 0;
        int iFlagNext = 0;
        int iFlagLast = 0;

        String strYear = "";
        String strMonth = "";
        String strDay = "";
        //YYYY-MM-DD
        iFlagFirst = strDate.indexOf("-");
        // With no dash the whole text is the year, so "12345" later fails the four-character year
        // limit.
        if (iFlagFirst == -1) {
            strYear = strDate;
        } else {
            strYear = strDate.substring(0, iFlagFirst);
            // Once a dash is typed, the year must already have four characters.
            if (strYear.length() < 4) {
                return false;
            }

            iFlagNext = strDate.indexOf("-", iFlagFirst + 1);
            if (iFlagNext == -1) {
                strMonth = strDate.substring(iFlagFirst + 1, strDate.length());

            } else {
                strMonth = strDate.substring(iFlagFirst + 1, iFlagNext);

                // A third dash is never allowed.
                iFlagLast = strDate.indexOf("-", iFlagNext + 1);
                if (iFlagLast != -1) {
                    return false;
                }
                strDay = strDate.substring(iFlagNext + 1, strDate.length());

            }

        }

        try {
            iYear = Integer.parseInt(strYear);
            if (strMonth.length() != 0) {
                iMonth = Integer.parseInt(strMonth);
                // A single month digit is tolerated only before the second dash. "0" alone passes
                // as a partial entry, but "00", values above 12, and more than two characters
                // fail.
                if (iMonth > 12 || strMonth.equalsIgnoreCase("00") ||
                    strMonth.length() > 2 ||
                    ((iFlagNext > -1) && (strMonth.length() != 2))) {

                    return false;
                }
            } else {
                // A second dash directly after the first leaves the month empty and is rejected.
                if (iFlagNext > 0) {
                    return false;
                }
            }
            if (strDay.length() != 0) {
                iDay = Integer.parseInt(strDay);
                // A day of "0" passes as a partial entry; "00" fails. The day is checked against
                // the month length below only when year, month and day are all complete enough.
                if (strDay.equalsIgnoreCase("00")) {
                    return false;
                }
            }
            if (strYear.length() > 4) {
                return false;
            }

            // A complete four-digit year must lie between 1000 and 3000 inclusive.
            if ((strYear.length() == 4) && (iYear < 1000 || iYear > 3000)) {
                return false;
            }
            // For example, "2024-02-3" checks day 3 of February 2024 and passes, while
            // "2024-02-31" fails.
            if (strYear.length() == 4 && (iMonth != 0) && (iDay != 0)) {
                return checkAllowDate(iYear, iMonth, iDay);
            }
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Splits a "YYYY-MM-DD HH:MM:SS" value at index 10: the first ten characters go to checkDate,
     * the character at index 10 must be a space, and the rest goes to checkTime. Up to ten
     * characters is just a partial date; eleven means the date plus the separating space.
     */
    private boolean checkDateTime(String sDateTime) {
        if (sDateTime.length() <= 10) {
            return checkDate(sDateTime);
        }
        if (sDateTime.length() == 11) {
            return checkDate(sDateTime.substring(0, 10)) &&
                    sDateTime.substring(10, 11).equals(" ");
        }
        return checkDate(sDateTime.substring(0, 10)) &&
                sDateTime.substring(10, 11).equals(" ") &&
                checkTime(sDateTime.substring(11,
                                              sDateTime.getBytes().length));
    }

    /**
     * Accepts H, HH, HH:M, HH:MM, HH:MM:S and HH:MM:SS as the user types. Example: "12:3" passes;
     * "24", ":30", "12::" and "1:2:3:" fail. The hour is bounded by value (at most 23), and
     * minutes and seconds by both length and value (at most 59).
     */
    protected boolean checkTime(String strTime) {
        int iFlagFirst = 0;
        int iFlagNext = 0;
        int iFlagLast = 0;

        String strHour = "";
        String strMinute = "";
        String strSecs = "";

        iFlagFirst = strTime.indexOf(":");
        if (iFlagFirst == -1) {
            // Without a colon, the hour may be at most two bytes after trimming.
            if (strTime.trim().getBytes().length >= 3) {
                return false;
            }
            strHour = strTime;
        } else if (iFlagFirst == 0) {
            return false;
        } else {
            iFlagNext = strTime.indexOf(":", iFlagFirst + 1);
            if (iFlagNext == -1) {
                strHour = strTime.substring(0, iFlagFirst);
                strMinute = strTime.substring(iFlagFirst + 1, strTime.length());
                if (strMinute.getBytes().length > 2) {
                    return false;
                }
            } else {
                iFlagLast = strTime.indexOf(":", iFlagNext + 1);
                if (iFlagLast != -1) {
                    return false;
                }
                strHour = strTime.substring(0, iFlagFirst);
                strMinute = strTime.substring(iFlagFirst + 1, iFlagNext);
                strSecs = strTime.substring(iFlagNext + 1, strTime.length());

                if (strSecs.getBytes().length > 2) {
                    return false;
                }
            }
        }
        try {
            int iTemp = 0;
            iTemp = Integer.parseInt(strHour);
            if (iTemp > 23) {
                return false;
            }
            if (strMinute.length() != 0) {
                iTemp = Integer.parseInt(strMinute);
                if (iTemp > 59) {
                    return false;
                }
            } else {
                // Two colons with nothing between them leave the minute empty and are rejected.
                if (iFlagNext > 0) {
                    return false;
                }
            }

            // No seconds typed yet is a valid partial time.
            if (strSecs.length() == 0) {
                return true;
            }
            iTemp = Integer.parseInt(strSecs);
            if (iTemp > 59) {
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Works out how many digits may come before the decimal point for a total length and a
     * fraction size. It reserves 2 characters and, when more than 3 remain, one extra character
     * for every 4 of them. Example: (20, 2) gives n = 16 and n2 = 4, so 20 - (4 + 2 + 2) = 12.
     * (10, 2) gives n = 6 and n2 = 1, so 5. (5, 2) gives n = 1, so 1.
     */
    private int getIntegralNumber(int alllen, int fraction) {
        int n = alllen - fraction - 2;
        int n2;
        if (n > 3) {
            n2 = n / 4;
            return alllen - (n2 + 2 + fraction);
        } else {
            return alllen - (2 + fraction);
        }
    }

    /**
     * Validates the complete text the insert would produce; returning false makes insertString
     * beep and keep the old text. Types not tested here, such as "String" and "TextDate", always
     * pass.
     */
    private boolean checkType(String strTemp) {
        // Integers must parse as an int and lie within the bounds inclusively, whatever equalMode
        // says. Text that does not parse, such as "-" alone, fails.
        if (m_TextType.equals("TextInt") || m_TextType.equals("Integer")) {
            try {
                int v = Integer.parseInt(strTemp);
                if (this.m_MinValue.compareTo(new BigDecimal(v)) > 0
                    || this.m_MaxValue.compareTo(new BigDecimal(v)) < 0) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }

        if (m_TextType.equals("Long")) {
            try {
                // A lone minus sign is kept only when the minimum is below zero and there is room
                // for at least one digit after it.
                if (strTemp.equals("-")) {
                    if ( (this.m_MinValue.compareTo(BigDecimal.ZERO) <= 0) &&
                        (this.m_MinValue.compareTo(BigDecimal.ZERO) != 0) && m_MaxLength >= 2
                        ) {
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    double dTemp = Long.parseLong(strTemp) + 0d;
                    BigDecimal bd = new BigDecimal(dTemp);

                    // The modes differ only in inclusivity: BOTH_EQUAL is min <= v <= max,
                    // MAX_EQUAL is min < v <= max, MIN_EQUAL is min <= v < max, and NONE_EQUAL is
                    // min < v < max. A passing value breaks out of the switch and reaches the
                    // final return true.
                    switch (equalMode) {
                        case UITextField.BOTH_EQUAL:
    				        		if (bd.compareTo(this.m_MinValue) >= 0 && bd.compareTo(this.m_MaxValue) <= 0) {
                            ;
                        } else {
                            return false;
                        }
                    					break;
                        case UITextField.MAX_EQUAL:
    				        		if (bd.compareTo(this.m_MinValue) >= 0 && bd.compareTo(this.m_MinValue) != 0 &&
                            bd.compareTo(this.m_MaxValue) <= 0) {
                            ;
                        } else {
                            return false;
                        }
                    					break;
                        case UITextField.MIN_EQUAL:
    				        		if (bd.compareTo(this.m_MinValue) >= 0 && bd.compareTo(this.m_MaxValue) != 0 &&
                            bd.compareTo(this.m_MaxValue) <= 0) {
                            ;
                        } else {
                            return false;
                        }
                    					break;
                        case UITextField.NONE_EQUAL:
    				        		if (bd.compareTo(this.m_MinValue) >= 0 && bd.compareTo(this.m_MinValue) != 0 &&
                            bd.compareTo(this.m_MaxValue) != 0 &&
                            bd.compareTo(this.m_MaxValue) <= 0) {
                            ;
                        } else {
                            return false;
                        }
                    					break;
                    }

                }
            } catch (Exception e) {
                return false;
            }
        }

        if (m_TextType.equals("BigDecimal")) {
            try {
                // The text first goes through UITextField.numberToValue, and all later checks use
                // its result.
                strTemp = UITextField.numberToValue(strTemp);
                // The partial entries "-" and "-." are kept only when the minimum is below zero
                // and the maximum length leaves room for the sign, or for the sign and the point.
                if (strTemp.equals("-") || strTemp.equals("-.")) {
                    if ( (this.m_MinValue.compareTo(BigDecimal.ZERO) <= 0) &&
                        (this.m_MinValue.compareTo(BigDecimal.ZERO) != 0)
                        ) {
                        if (strTemp.equals("-") && m_MaxLength < 2) {
                            return false;
                        }
                        if (strTemp.equals("-.") && m_MaxLength < 3) {
                            return false;
                        }
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    // A lone point is accepted when the length allows more than one character.
                    if (strTemp.equals(".") && m_MaxLength > 1) {
                        return true;
                    }
                    // The sign is not counted against the integral-digit limit. Example: with
                    // m_MaxLength 10 and m_NumPoint 2 the limit is 5, so "123456.7" fails (point
                    // at index 6) while "-12345.6" passes (6 - 1 = 5).
                    int indexof = strTemp.indexOf(".");
                    int alllength = strTemp.trim().length();
                    if (indexof > -1) {
                        if (alllength > this.m_MaxLength) {
                            return false;
                        }
                        if (strTemp.charAt(0) == '-') {
                            if (indexof - 1 > getIntegralNumber(m_MaxLength,
                                    m_NumPoint)) {
                                return false;
                            }
                        } else {
                            if (indexof > getIntegralNumber(m_MaxLength,
                                    m_NumPoint)) {
                                return false;
                            }
                        }
                    } else {
                        if (strTemp.charAt(0) == '-') {
                            if (strTemp.length() - 1 >
                                getIntegralNumber(m_MaxLength, m_NumPoint)) {
                                return false;
                            }
                        } else {
                            if (strTemp.length() >
                                getIntegralNumber(m_MaxLength, m_NumPoint)) {
                                return false;
                            }
                        }
                    }

                    // The text is parsed as a double for the bound comparison.
                    Double dblTemp = new Double(UITextField.numberToValue(strTemp));
                    BigDecimal bd = new BigDecimal(dblTemp.doubleValue());

                    switch (equalMode) {
                        // A value is rejected only when it lies below a minimum that is at most
                        // zero, or above a maximum that is at least zero. A positive minimum
                        // therefore does not block shorter prefixes: with a minimum of 10, "1" is
                        // kept on the way to "15".
                        case UITextField.BOTH_EQUAL:
    					if ( (bd.compareTo(this.m_MinValue) < 0 &&
                                  (this.m_MinValue.compareTo(BigDecimal.ZERO) == 0 ||
                                   this.m_MinValue.compareTo(BigDecimal.ZERO) < 0)) ||
                            (bd.compareTo(this.m_MaxValue) > 0 &&
                             (this.m_MaxValue.compareTo(BigDecimal.ZERO) == 0 ||
                              this.m_MaxValue.compareTo(BigDecimal.ZERO) > 0))) {
                            return false;
                        } else {
                            return true;
                        }
                        case UITextField.MAX_EQUAL:
    				        		if ( ( (bd.compareTo(this.m_MinValue) <= 0 &&
                                   bd.compareTo(this.m_MinValue) != 0) ||
                                 (this.m_MinValue.compareTo(BigDecimal.ZERO) != 0 &&
                                  this.m_MinValue.compareTo(BigDecimal.ZERO) >= 0)) &&
                            ( (bd.compareTo(this.m_MaxValue) <= 0 ||
                               (this.m_MaxValue.compareTo(BigDecimal.ZERO) != 0 &&
                                this.m_MaxValue.compareTo(BigDecimal.ZERO) <= 0)))) {
                            return true;
                        } else {
                            return false;
                        }
                        // Same as BOTH_EQUAL, except that a value equal to a non-negative maximum
                        // is also rejected.
                        case UITextField.MIN_EQUAL:
    				        		if ( (bd.compareTo(this.m_MinValue) < 0 &&
                                  (this.m_MinValue.compareTo(BigDecimal.ZERO) == 0 ||
                                   this.m_MinValue.compareTo(BigDecimal.ZERO) < 0)) ||
                            ( (bd.compareTo(this.m_MaxValue) > 0 ||
                               bd.compareTo(this.m_MaxValue) == 0) &&
                             (this.m_MaxValue.compareTo(BigDecimal.ZERO) == 0 ||
                              this.m_MaxValue.compareTo(BigDecimal.ZERO) > 0))) {
                            return false;
                        } else {
                            return true;
                        }
                        case UITextField.NONE_EQUAL:
    					if ( ( (bd.compareTo(this.m_MinValue) <= 0 &&
                                   bd.compareTo(this.m_MinValue) != 0) ||
                                 (this.m_MinValue.compareTo(BigDecimal.ZERO) != 0 &&
                                  this.m_MinValue.compareTo(BigDecimal.ZERO) >= 0)) &&
                            ( (bd.compareTo(this.m_MaxValue) <= 0 &&
                               bd.compareTo(this.m_MaxValue) != 0) ||
                             (this.m_MaxValue.compareTo(BigDecimal.ZERO) != 0 &&
                              this.m_MaxValue.compareTo(BigDecimal.ZERO) <= 0)))
                          {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the current text size in bytes of the default charset, which is what insertString
     * compares with m_MaxLength. A character encoded in several bytes therefore uses up several
     * units of the limit.
     */
    public int getTextLength() {

        if (m_UITextArea != null) {
            if (m_UITextArea.getText() != null) {
                return m_UITextArea.getText().getBytes().length;
            } else {
                return super.getLength();
            }
        } else if (m_UITextField != null) {
            return m_UITextField.getText().getBytes().length;
        } else if (m_UIPasswordField != null) {
            if (m_UIPasswordField.getPassword() != null) {
                return m_UIPasswordField.getPassword().length;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Inserts a string into the document.
     * @param offset int for position of new string
     * @param str String to insert
     * @param attr AttributeSet
     * @throws BadLocationException
     */
    public void insertString(int offset, String str, AttributeSet attr) throws
            BadLocationException {
        // Empty or null inserts change nothing and skip all checks.
        if (str == null || str.length() == 0) {
            return;
        }

        // Enforces the protected prefix. Example: with m_FixTextLen 3 and text "ABC123", an insert
        // at offset 2 is dropped ("AB" is 2 bytes), while an insert at offset 3 is allowed.
        if (getText(0, offset).getBytes().length < m_FixTextLen) {
            return;
        }

        // Length limits and single-keystroke filtering apply only when no attribute set is given;
        // with attributes, the insert goes straight on to the remaining filters.
        if (attr == null) {
            // Only single-byte strings go through isDelStr, so multi-character pastes skip the
            // forbidden-character and digit-shape checks here and rely on checkType.
            if (str.getBytes().length == 1) {
                if (isDelStr(str, offset)) {
                    return;
                }
            }
            if (getTextLength() >= m_MaxLength) {
                return;
            }
            // Trims the insert to the longest prefix that fits the remaining bytes. Example: with
            // a limit of 10, 8 bytes present and "abc" pasted, len is 2 and "ab" is inserted. A
            // multibyte character that would overflow is cut along with everything after it.
            if (str.getBytes().length + getTextLength() > m_MaxLength) {
                String t1 = new String();
                String t2 = new String();
                int len = m_MaxLength - getTextLength();
                for (int i = 0; i < str.length(); i++) {
                    t1 += str.charAt(i);
                    if (t1.getBytes().length > len) {
                        break;
                    } else {
                        t2 = t1;
                    }
                }
                str = t2;
            }
        }

        // With the "Char" parameter, only ASCII letters and digits (codes 48-57, 65-90, 97-122)
        // are accepted. A single other character drops the whole insert without a beep.
        if (m_UITextField != null && "Char".equals(m_UITextField.getParameter())) {
            int hashcode = 0;
            for (int i = 0; i < str.length(); i++) {
                hashcode = (int) str.charAt(i);
                if ( (hashcode <= 64 || hashcode >= 91) &&
                    (hashcode <= 96 || hashcode >= 123) && (hashcode <= 47 ||
                    hashcode >= 58)) {
                    return;
                }
            }
        }

        // With the "Number" parameter, only the digits 0-9 are accepted, so a sign or a decimal
        // point is refused too.
        if (m_UITextField != null && "Number".equals(m_UITextField.getParameter())) {
            char c = 0;
            for (int i = 0; i < str.length(); i++) {
                c = str.charAt(i);
                if ( (c < '0' || c > '9')) {
                    return;
                }
            }
        }

        // "Plus" and "Percent" refuse any insert that begins with a minus sign; the check only
        // looks at the start of the inserted string.
        if (m_UITextField != null && m_UITextField.getParameter() != null &&
            (m_UITextField.getParameter().equals("Plus") || m_UITextField.getParameter().equals("Percent")) &&
            str.startsWith("-")) {
            return;
        }

        // For "String" fields, each disallowed class is checked separately. Any offending
        // character drops the whole inserted string silently.
        if (m_TextType.equals("String")) {
            char c = 0;
            if (fieldAllowNumeric == false) {
                for (int i = 0; i < str.length(); i++) {
                    c = str.charAt(i);
                    if (c >= '0' && c <= '9') {
                        return;
                    }
                }
            }
            if (fieldAllowAlphabetic == false) {
                for (int i = 0; i < str.length(); i++) {
                    c = str.charAt(i);
                    if ( (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                        return;
                    }
                }
            }
            if (fieldAllowUnicode == false) {
                for (int i = 0; i < str.length(); i++) {
                    c = str.charAt(i);
                    // Characters above 127 count as Unicode here, so every non-ASCII character is
                    // refused.
                    if (c > 127) {
                        return;
                    }
                }
            }
            if (fieldAllowOtherCharacter == false) {
                for (int i = 0; i < str.length(); i++) {
                    c = str.charAt(i);
                    // "Other" means ASCII characters that are neither digits nor letters, such as
                    // spaces and punctuation.
                    if ((c <= 127) && !((c >= '0' && c <= '9') ||
                        (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))) {
                        return;
                    }
                }
            }
        }

        // The full prospective text is built here because the type checks need the whole value,
        // not just the new fragment.
        String strOld = getText(0, getLength());

        StringBuffer strNew = new StringBuffer(strOld);
        strNew.insert(offset, str);
        if (!checkType(strNew.toString())) {
            checkType(strNew.toString());
            // On rejection the document is left unchanged and only a system beep signals it.
            Toolkit.getDefaultToolkit().beep();
        } else {
            // str may have been shortened by the length trimming above.
            super.insertString(offset, str, attr);
        }
    }

    /**
     * Returns true when a single typed character should be dropped silently. insertString returns
     * before reaching checkType, so no beep is heard.
     */
    private boolean isDelStr(String strTemp, int indexo) throws BadLocationException {
        if (m_DelStr.indexOf(strTemp) != -1) {
            return true;
        }

        if (m_TextType.equals("BigDecimal")) {
            // The decimal point is never refused here; its position is left to checkType.
            if (strTemp.equals(".")) {
                return false;
            }
            // Double parsing accepts a trailing d or f suffix and a leading plus sign, so these
            // are refused before the value ever reaches checkType.
            if (strTemp.toLowerCase().equals("d") || strTemp.toLowerCase().equals("f")) {
                return true;
            }
           	if (strTemp.equals("+")) {
          	 	return true;
        	}

            // Rebuilds the text as it would be after the keystroke to check the digit counts.
            String str = getText(0, getLength());
            StringBuffer ff = new StringBuffer(str);
            ff.insert(indexo, strTemp);
            str = ff.toString();

            int indexof = str.indexOf(".");
            int alllength = str.trim().length();

            if (indexof > -1) {
                if (alllength > this.m_MaxLength) {
                    return true;
                }
                if (str.charAt(0) == '-') {
                    if (indexof - 1 > getIntegralNumber(m_MaxLength, m_NumPoint)) {
                        return true;
                    }
                } else {
                    if (indexof > getIntegralNumber(m_MaxLength, m_NumPoint)) {
                        return true;
                    }
                }
                // Counts the characters after the point against m_NumPoint. Example: with 2
                // decimals, adding "4" to "1.23" gives "1.234", so d = 3 and the key is dropped.
                int d = (alllength - indexof - 1);
                if (d > 0) {
                    if (d > this.m_NumPoint) {
                        return true;
                    }
                }
            } else {
                if (str.charAt(0) == '-') {
                    if (str.length() - 1 > getIntegralNumber(m_MaxLength, m_NumPoint)) {
                        return true;
                    }
                } else {
                    if (str.length() > getIntegralNumber(m_MaxLength, m_NumPoint)) {
                        return true;
                    }
                }
            }
        } else if ( (m_TextType.equals("BigDecimal") ||
                     m_TextType.equals("Long") ||
                     m_TextType.equals("TextDate"))
                   &&
                   strTemp.equals("-")) {
            return false;
        } else if (m_TextType.equals("Integer") || m_TextType.equals("TextInt")) {
            try {
                Integer.parseInt(strTemp);
            } catch (Exception e) {
                return true;
            }
        }
        // For "Long", any other non-digit keystroke is dropped. The minus sign already returned
        // false above.
        if (m_TextType.equalsIgnoreCase("Long")) {
            try {
                Long.parseLong(strTemp);
            } catch (Exception e) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes a run of characters.
     * @param offs int
     * @param len int
     * @throws BadLocationException
     */
    public void remove(int offs, int len) throws BadLocationException {
        // Removals that start inside the protected prefix are ignored entirely, including their
        // part beyond the prefix.
        if (getText(0, offs).getBytes().length >= m_FixTextLen) {
            // Deleting the decimal point is refused when the joined digits would reach m_MaxLength
            // - m_NumPoint characters. Example: with 10 and 2, removing "." from "12345678.9"
            // leaves 9 characters, 9 >= 8, so nothing is removed.
            if (m_TextType.equals("BigDecimal") && m_NumPoint > 0) {
                String s = getText(offs, len);
                int indexof = s.indexOf(".");
                if (indexof > -1) {
                    String strOld = getText(0, getLength());
                    String str1 = strOld.substring(0, offs);
                    String str2 = strOld.substring(offs + len);
                    String strNew = str1 + str2;

                    if (strNew.trim().length() >= this.m_MaxLength - m_NumPoint) {
                        return;
                    }
                }
            }

            super.remove(offs, len);
        }

    }

    /**
     * Sets change information of TextDocument.
     * @param fieldtype
     * @param maxlen
     * @param numPoint
     * @param forbiddenCahracters
     * @param txtinputlen
     * @param maxValue
     * @param minValue
     * @param allowNumeric
     * @param allowAlphabetic
     * @param allowUnicode
     * @param allowOtherCharacter
     * @param equalValue
     */
    public void setChange(String fieldtype,
                          int maxlen,
                          int numPoint,
                          String forbiddenCahracters,
                          int txtinputlen,
                          BigDecimal maxValue,
                          BigDecimal minValue,
                          boolean allowNumeric,
                          boolean allowAlphabetic,
                          boolean allowUnicode,
                          boolean allowOtherCharacter,int equalValue
                          ) {

        // A length of zero or below becomes 20.
        if (maxlen <= 0) {
            maxlen=20;
        }

        if (numPoint < 0) {
            numPoint = 0;
        }
        // A decimal field needs at least its fraction digits plus 2. Example: numPoint 4 with
        // maxlen 3 raises maxlen to 6.
        if (fieldtype.equals("BigDecimal") && 
        		maxlen < numPoint + 2) {
            maxlen = numPoint + 2;
        }


        if (txtinputlen < 0) {
            txtinputlen = 0;
        }
        
        // Bounds are stored only for these two types; other types keep whatever bounds are already
        // held.
        if (fieldtype.equals("BigDecimal") ||
                fieldtype.equals("Long")) {
                	 this.m_MaxValue = maxValue;
                	 this.m_MinValue = minValue;
        }
        
        // Out-of-range mode values leave the previous equalMode in place.
        if(equalValue >= 0 && equalValue < 4){
        	this.equalMode = equalValue;
        }
        
        // The new rules apply to later edits only; text already in the document is not rechecked.
        m_TextType = fieldtype;
        m_MaxLength = maxlen;
        m_NumPoint = numPoint;
        m_DelStr = forbiddenCahracters;
        m_FixTextLen = txtinputlen;
        
        fieldAllowNumeric=allowNumeric;
        fieldAllowAlphabetic=allowAlphabetic;
        fieldAllowUnicode=allowUnicode;
        fieldAllowOtherCharacter=allowOtherCharacter;
    }
}
