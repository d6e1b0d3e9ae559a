/*
 * Filters every edit to a Swing plain-text document so that the text stays a valid string,
 * integer, decimal, date, time or date-time while it is typed. setChange stores the type,
 * byte-length cap, decimal places, banned characters, fixed prefix, numeric bounds and
 * character-class flags, and insertString and remove then consult these settings. An insert passes
 * the prefix guard, the single-character ban, the length cap with truncation, the TextStr
 * character filters and the decimal capacity check. checkType then validates the whole would-be
 * text before the parent class commits it. Lengths come from getTextLength, which reads whichever
 * owning component a constructor recorded and returns 0 when there is none.
 */
package gbu.ui.pub.beans.textfield;

import gbu.ui.pub.beans.UIPasswordField;
import gbu.ui.pub.beans.UITextArea;
import gbu.ui.pub.beans.UITextField;

import java.awt.Toolkit;
import java.util.GregorianCalendar;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Until setChange runs, m_MaxLength is 0, so every insert with null attributes is refused by the
 * length cap. Until then the empty m_TextType also makes isDelStr refuse any single non-digit. The
 * default minimum, Double.MIN_VALUE, is the smallest positive double, so by default checkType sees
 * the minimum as above zero and refuses a lone minus sign.
 */
public class UITextDocument extends PlainDocument
{
  /**
* 文本字段(组件)
*/
  protected UITextField m_UITextField = null;
  /**
* 文本区域(组件)
*/
  protected UITextArea m_UITextArea = null;
  /**
* 密码字段(组件)
*/
  protected UIPasswordField m_UIPasswordField = null;
  /**
* 文本类型
*/
  protected String m_TextType = new String();
  /**
* 文本最大长度
*/
  protected int m_MaxLength = 0;
  /**
* 文本小数点后面最多可以有几位
*/
  protected int m_NumPoint = 0;
  /**
* 文本字段中不可以使用的字符
*/
  protected String m_DelStr = new String();
  /**
* 文本字段不可修改的文字长度(从左边数起)
*/
  protected int m_FixTextLen = 0;
  /**
* 最大值(该值只有在m_TextType为TextDbl或TextInt时有效)
*/
  protected double m_MaxValue = Double.MAX_VALUE;
  /**
* 最小值(该值只有在m_TextType为TextDbl或TextInt时有效)
*/
  protected double m_MinValue = Double.MIN_VALUE;
  /**
   * 文本字段是否允许输入数字
   */
  protected boolean fieldAllowNumeric = true;

  /**
   * 文本字段是否允许输入字母
   */
  protected boolean fieldAllowAlphabetic = true;

  /**
   * 文本字段是否允许输入unicode字符
   */
  protected boolean fieldAllowUnicode = true;

  /**
   * 文本字段是否允许输入其它字符
   */
  protected boolean fieldAllowOtherCharacter = true;
  /**
* 最大值/最小值的比较模式:
* 0: Min<=Text<=Max
* 1: Min<Text<=Max
* 2: Min<=Text<Max
* 3: Min<Text<Max
*/
  protected int equalMode = UITextField.BOTH_EQUAL;
  /**
* 构造方法.
*/
  public UITextDocument()
  {
  }
  /**
* 构造方法.
* @param content Content
*/
  protected UITextDocument(AbstractDocument.Content content)
  {
    // Builds on a caller-supplied content store and records no owning component, so getTextLength
    // returns 0 for this document.
    super(content);
  }
  /**
* 构造方法.
* @param uiPasswordField UIPasswordField
*/
  public UITextDocument(UIPasswordField uiPasswordField)
  {
    // Each component constructor sets one owner and clears the other two; getTextLength checks the
    // text area first, then the text field, then the password field.
    m_UITextArea = null;
    m_UIPasswordField = uiPasswordField;
    m_UITextField = null;
  }
  /**
* 构造方法.
* @param uiTextArea UITextArea
*/
  public UITextDocument(UITextArea uiTextArea)
  {
    m_UITextArea = uiTextArea;
    m_UIPasswordField = null;
    m_UITextField = null;
  }
  /**
* 构造方法.
* @param uiTextField UITextField
*/
  public UITextDocument(UITextField uiTextField)
  {
    m_UITextField = uiTextField;
    m_UITextArea = null;
    m_UIPasswordField = null;
  }
  /**
   * Checks that the day exists in the month, with month taken as 1 to 12 to index the tables; for
   * 2024-02-30, daymax is 29, so the result is false. The calendar serves only isLeapYear, which
   * judges its year argument, so the month passed to the constructor does not change the result.
   * Callers must keep month in 1 to 12, or the table lookup throws.
   */
  private boolean checkAllowDate(int year,int month,int day)
  {
    GregorianCalendar calendar = null;
    int [] MONTH_LENGTH=
        {31,28,31,30,31,30,31,31,30,31,30,31};//平年每个月的天数
    int [] LEAP_MONTH_LENGTH=
        {31,29,31,30,31,30,31,31,30,31,30,31};//闰年每个月的天数
    int daymax;
    calendar=new GregorianCalendar(year,month,day);
    if (calendar.isLeapYear(year))
    {
      daymax = LEAP_MONTH_LENGTH[month - 1];
    }
    else
    {
      daymax = MONTH_LENGTH[month - 1];
    }
    if (day >= 1 && day <= daymax)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  /**
   * Accepts a yyyy-MM-dd date or any prefix of one reached while typing, so 2024, 2024- and 2024-0
   * all pass, and only complete fields are range-checked. A non-numeric part makes parseInt throw
   * and the catch returns false, as it does for an empty string.
   */
  private boolean checkDate(String strDate)
  {
    int iYear = 0;
    int iMonth = 0;
    int iDay = 0;
    int iFlagFirst = 0;
    int iFlagNext = 0;
    int iFlagLast = 0;
    String strYear = "";
    String strMonth = "";
    String strDay = "";
    iFlagFirst = strDate.indexOf("-");
    if (iFlagFirst == -1)
    {
      strYear = strDate;
    }
    else
    {
      strYear = strDate.substring(0, iFlagFirst);
      // Once a dash is typed, the year must already have four characters; a longer year is refused
      // further down by the length check.
      if (strYear.length() < 4)
      {
        return false;
      }
      iFlagNext = strDate.indexOf("-", iFlagFirst + 1);
      if (iFlagNext == -1)
      {
        strMonth = strDate.substring(iFlagFirst + 1, strDate.length());
      }
      else
      {
        strMonth = strDate.substring(iFlagFirst + 1, iFlagNext);
        // A third dash makes the text invalid.
        iFlagLast = strDate.indexOf("-", iFlagNext + 1);
        if (iFlagLast != -1)
        {
          return false;
        }
        else
        {
          strDay = strDate.substring(iFlagNext + 1, strDate.length());
        }
      }
    }
    try
    {
      iYear = Integer.parseInt(strYear);
      if (strMonth.length() != 0)
      {
        iMonth = Integer.parseInt(strMonth);
        // A month followed by a dash must be exactly two digits, so 2024-1- is refused while
        // 2024-1 still passes as a partial month; 00 and values over 12 are refused.
        if (iMonth > 12 || strMonth.equalsIgnoreCase("00")
            || strMonth.length() > 2
            || (iFlagNext > -1 && strMonth.length() != 2))
        {
          return false;
        }
      }
      else
      {
        // An empty month between two dashes, as in 2024--, is refused.
        if (iFlagNext > 0)
        {
          return false;
        }
      }
      if (strDay.length() != 0)
      {
        iDay = Integer.parseInt(strDay);
        // A lone 0 day passes as the start of a two-digit day, but 00 is refused.
        if (strDay.equalsIgnoreCase("00"))
        {
          return false;
        }
      }
      if (strYear.length() > 4)
      {
        return false;
      }
      // A four-digit year must fall in 1000 to 3000, so 0999 is refused even though its length is
      // right.
      if (strYear.length() == 4 && (iYear < 1000 || iYear > 3000))
      {
        return false;
      }
      // Day validity is checked only when a four-digit year, a month and a nonzero day are all
      // present; for 2023-02-29, checkAllowDate returns false.
      if (strYear.length() == 4 && iMonth != 0 && iDay != 0)
      {
        return checkAllowDate(iYear, iMonth, iDay);
      }
      else
      {
        return true;
      }
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Splits at the fixed positions of yyyy-MM-dd HH:mm:ss: up to 10 characters are judged as a date
   * prefix, the 11th must be a space, and the rest is a time prefix. For 2024-01-05 1, the date
   * part passes and checkTime receives 1.
   */
  private boolean checkDateTime(String sDateTime)
  {
    if (sDateTime.length() <= 10)
    {
      return checkDate(sDateTime);
    }
    else if (sDateTime.length() == 11)
    {
      return checkDate(sDateTime.substring(0, 10))
          && sDateTime.substring(10, 11).equals(" ");
    }
    else
    {
      return checkDate(sDateTime.substring(0, 10))
          && sDateTime.substring(10, 11).equals(" ")
          && checkTime(sDateTime.substring(11, sDateTime.length()));
    }
  }

  /**
   * Accepts HH:mm:ss or any prefix of it reached while typing; the hour must be at most 23, minute
   * and second at most 59, and minute and second at most two bytes each. For example, 23:5 passes,
   * while 24 and 12:60 fail. A non-numeric part makes parseInt throw, and the catch returns false.
   */
  protected boolean checkTime(String strTime)
  {
    int iFlagFirst = 0;
    int iFlagNext = 0;
    int iFlagLast = 0;
    String strHour = "";
    String strMinute = "";
    String strSecs = "";
    iFlagFirst = strTime.indexOf(":");
    if (iFlagFirst == -1)
    {
      // Without a colon, the hour may have at most two bytes after trimming, so 123 is refused
      // before any colon is typed.
      if (strTime.trim().getBytes().length >= 3)
      {
        return false;
      }
      else
      {
        strHour = strTime;
      }
    }
    else
    {
      // A leading colon leaves no hour and is refused.
      if (iFlagFirst == 0)
      {
        return false;
      }
      iFlagNext = strTime.indexOf(":", iFlagFirst + 1);
      if (iFlagNext == -1)
      {
        strHour = strTime.substring(0, iFlagFirst);
        strMinute = strTime.substring(iFlagFirst + 1, strTime.length());
        if (strMinute.getBytes().length > 2)
        {
          return false;
        }
      }
      else
      {
        iFlagLast = strTime.indexOf(":", iFlagNext + 1);
        if (iFlagLast != -1)
        {
          return false;
        }
        else
        {
          strHour = strTime.substring(0, iFlagFirst);
          strMinute = strTime.substring(iFlagFirst + 1, iFlagNext);
          strSecs = strTime.substring(iFlagNext + 1, strTime.length());
          if (strSecs.getBytes().length > 2)
          {
            return false;
          }
        }
      }
    }
    try
    {
      int iTemp = Integer.parseInt(strHour);
      if (iTemp > 23)
      {
        return false;
      }
      if (strMinute.length() != 0)
      {
        iTemp = Integer.parseInt(strMinute);
        if (iTemp > 59)
        {
          return false;
        }
      }
      else
      {
        // An empty minute between two colons, as in 12::, is refused.
        if (iFlagNext > 0)
        {
          return false;
        }
      }
      // An empty seconds part still passes, so 12:30: is accepted while typing.
      if (strSecs.length() == 0)
      {
        return true;
      }
      else
      {
        iTemp = Integer.parseInt(strSecs);
        if (iTemp > 59)
        {
          return false;
        }
        else
        {
          return true;
        }
      }
    }
    catch (Exception e)
    {
      return false;
    }
  }
  /**
   * Validates the complete would-be text against m_TextType. TextStr and any unrecognised type
   * pass. Integer and decimal texts that survive their checks fall through to the final true,
   * because no later type test matches them.
   */
  private boolean checkType(String strTemp)
  {
    double dTemp = 0;
    Double dblTemp;
    if (m_TextType.equals("TextInt"))
    {
      try
      {
        // A lone minus is allowed only when the minimum is below zero and the cap leaves room for
        // a digit after the sign.
        if (strTemp.equals("-"))
        {
          if (m_MinValue >= 0.0 || m_MaxLength < 2)
          {
            return false;
          }
          else
          {
            return true;
          }
        }
        else
        {
          // Long.parseLong throws on non-integer text or a value outside long range, and the catch
          // turns that into false; the result is widened to double for the bound comparisons.
          dTemp = Long.parseLong(strTemp) + 0.0;
          // As for TextDbl, each bound applies only on its side of zero, so that with a minimum
          // of 10 the "1" of "12" can be typed. UITextField refuses a whole value out of range.
          switch (equalMode)
          {
            // With bounds -50 to 100, -60 fails the lower test because the minimum is not above
            // zero, and 150 fails the upper test because the maximum is not below zero.
            case UITextField.BOTH_EQUAL:
              if ((dTemp < m_MinValue && m_MinValue <= 0) || (dTemp > m_MaxValue && m_MaxValue >= 0))
              {
                return false;
              }
              break;
            case UITextField.MAX_EQUAL:
              if ((dTemp <= m_MinValue && m_MinValue <= 0) || (dTemp > m_MaxValue && m_MaxValue >= 0))
              {
                return false;
              }
              break;
            case UITextField.MIN_EQUAL:
              if ((dTemp < m_MinValue && m_MinValue <= 0) || (dTemp >= m_MaxValue && m_MaxValue >= 0))
              {
                return false;
              }
              break;
            case UITextField.NONE_EQUAL:
              if ((dTemp <= m_MinValue && m_MinValue <= 0) || (dTemp >= m_MaxValue && m_MaxValue >= 0))
              {
                return false;
              }
              break;
          }
        }
      }
      catch (Exception e)
      {
        return false;
      }
    }
    if (m_TextType.equals("TextDbl"))
    {
      try
      {
        int iPoint;
        // A bare minus or minus-point is a partial negative number; it needs a negative minimum
        // and a cap of at least 2 or 3 respectively, so that a digit still fits.
        if (strTemp.equals("-") || strTemp.equals("-."))
        {
          if (m_MinValue >= 0.0)
          {
            return false;
          }
          else if (strTemp.equals("-") && m_MaxLength < 2)
          {
            return false;
          }
          else if (strTemp.equals("-.") && m_MaxLength < 3)
          {
            return false;
          }
          else
          {
            return true;
          }
        }
        else
        {
          // A bare point counts as a partial number when the cap leaves room for a digit.
          if (strTemp.equals(".") && m_MaxLength > 1)
          {
            return true;
          }
          else
          {
            // new Double throws NumberFormatException on text that is not a number, which the
            // catch turns into false.
            dblTemp = new Double(strTemp);
          }
          iPoint = strTemp.indexOf(".");
          if (iPoint == -1)
          {
            // Without a point and with decimals configured, the integer part may use only
            // m_MaxLength - m_NumPoint - 1 characters, which keeps room for the point and the
            // decimals; with a cap of 10 and 2 decimals that is 7, so 12345678 fails.
            if (m_NumPoint > 0)
            {
              if (strTemp.length() > m_MaxLength - m_NumPoint - 1)
              {
                return false;
              }
            }
            else
            {
              if (strTemp.length() > m_MaxLength)
              {
                return false;
              }
            }
          }
          else
          {
            // With a point, the characters before it obey the same limit, a minus sign included,
            // and the fraction may not exceed m_NumPoint digits; with 2 decimals, 1.234 fails.
            if (strTemp.substring(0, iPoint).length() >
                m_MaxLength - m_NumPoint - 1)
            {
              return false;
            }
            else if (strTemp.substring(iPoint + 1, strTemp.length()).length() >
                     m_NumPoint)
            {
              return false;
            }
          }
          // Bounds follow the same one-sided rule as for TextInt; a mode matching no case skips
          // the range check.
          switch (equalMode)
          {
            case UITextField.BOTH_EQUAL:
              if ( (dblTemp < m_MinValue && m_MinValue <= 0)
                  || (dblTemp > m_MaxValue && m_MaxValue >= 0))
              {
                return false;
              }
              break;
            case UITextField.MAX_EQUAL:
              if ( (dblTemp <= m_MinValue && m_MinValue <= 0)
                  || (dblTemp > m_MaxValue && m_MaxValue >= 0))
              {
                return false;
              }
              break;
            case UITextField.MIN_EQUAL:
              if ( (dblTemp < m_MinValue && m_MinValue <= 0)
                  || (dblTemp >= m_MaxValue && m_MaxValue >= 0))
              {
                return false;
              }
              break;
            case UITextField.NONE_EQUAL:
              if ( (dblTemp <= m_MinValue && m_MinValue <= 0)
                  || (dblTemp >= m_MaxValue && m_MaxValue >= 0))
              {
                return false;
              }
              break;
          }
        }
      }
      catch (Exception e)
      {
        return false;
      }
    }
    // Date and time types are handed to the prefix-tolerant parsers above.
    if (m_TextType.equals("TextDate"))
    {
      return this.checkDate(strTemp);
    }
    if (m_TextType.equals("TextTime"))
    {
      return this.checkTime(strTemp);
    }
    if (m_TextType.equals("TextDateTime"))
    {
      return this.checkDateTime(strTemp);
    }
    return true;
  }
  /**
* 获得文本中字符长度.
* @return int
*/
  public int getTextLength()
  {
    // Measures the owner's current text in bytes of the platform default charset, so a character
    // that encodes to several bytes counts several times against m_MaxLength. A password field is
    // counted in characters instead.
    if (m_UITextArea != null)
    {
      if (m_UITextArea.getText() != null)
      {
        return m_UITextArea.getText().getBytes().length;
      }
      else
      {
        // When the component returns null text, the document's own character length is used.
        return super.getLength();
      }
    }
    else if (m_UITextField != null)
    {
      if (m_UITextField.getText() != null)
      {
        return m_UITextField.getText().getBytes().length;
      }
      else
      {
        return super.getLength();
      }
    }
    else
    {
      if (m_UIPasswordField != null)
      {
        if (m_UIPasswordField.getPassword() != null)
        {
          return m_UIPasswordField.getPassword().length;
        }
      }
    }
    return 0;
  }

  /**
* 插入文本.
* @param offset int
* @param str String
* @param attr AttributeSet
* @throws BadLocationException
*/
  @Override
  public void insertString(int offset, String str, AttributeSet attr) throws
      BadLocationException
  {
    // Each guard below returns without inserting and leaves the document unchanged. The candidate
    // text is assembled and validated in full before super.insertString commits it, so rejected
    // input never reaches the content.
    StringBuffer strNew;
    String strOld, strTemp;

//-----以下判断如果是不可以修改的文字------------------------------------
    if (str == null || str.length() == 0)
    {
      return;
    }

    // Text before the offset that is shorter in bytes than m_FixTextLen means the insert lands
    // inside the fixed prefix, so it is dropped. With a prefix of 3 and the text ABCdef, inserting
    // at 2 is dropped and inserting at 3 proceeds.
    if (getText(0, offset).getBytes().length < m_FixTextLen)
    {
      return;
    }

//-------以下去除输入的不正确的字符---------------------------------------

    if (attr == null)
    {
      // The banned-character check, length cap and truncation run only when attr is null. The ban
      // is tested only for a one-byte input; longer input is left to the type check.
      if (str.getBytes().length == 1 && isDelStr(str.toString()) == true)
      {
        return;
      }

      if (getTextLength() >= m_MaxLength)
      {
        return;
      }

      // Cuts the input to the bytes left under the cap. With a cap of 10, 8 bytes present and
      // "abcd" typed, "ab" is kept. While the cut bytes end inside a character, one byte fewer is
      // tried. If the result is empty, nothing is inserted.
      if (str.getBytes().length + getTextLength() > m_MaxLength)
      {
        byte[] b = str.getBytes();
        // The array size is positive here, because the check above ensures the current text is
        // below the cap.
        byte[] bt = new byte[m_MaxLength - getTextLength()];
        for (int i = 0; i < bt.length; i++)
        {
          bt[i] = b[i];
        }
        strTemp = new String(bt);
        while (!str.startsWith(strTemp))
        {
          bt = new byte[bt.length - 1];
          for (int i = 0; i < bt.length; i++)
          {
            bt[i] = b[i];
          }
          strTemp = new String(bt);
        }
        str = new String(bt);
        if (str.length() == 0)
        {
          return;
        }

      }

    }

   // Character-class filters apply only to TextStr and reject the whole input if any one character
   // is disallowed; each false flag adds its own independent scan.
   if(m_TextType.equals("TextStr")){
       

    if (!this.fieldAllowNumeric)
    {
      for (int i = 0; i < str.length(); i++)
      {
        char c = str.charAt(i);
        if (c >= '0' && c <= '9')
        {
          return;
        }
      }
    }
    if (!this.fieldAllowAlphabetic)
    {
      for (int i = 0; i < str.length(); i++)
      {
        char c = str.charAt(i);
        if ( (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
        {
          return;
        }
      }
    }
    if (!this.fieldAllowUnicode)
    {
      for (int i = 0; i < str.length(); i++)
      {
        char c = str.charAt(i);
        // Any char above 127 counts here, including accented Latin letters and CJK characters.
        if (c > 127)
        {
          return;
        }
      }
    }
    if (!fieldAllowOtherCharacter)
    {
      for (int i = 0; i < str.length(); i++)
      {
        char c = str.charAt(i);
        // Other characters are ASCII ones that are neither digits nor Latin letters, such as
        // spaces, punctuation and control characters.
        if ( (c <= 127)
            && ( (c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z')))
        {
          return;
        }
      }
    }

   }

    // The current text with the input spliced in at offset is what checkType judges, since
    // validity depends on the whole value rather than on the typed piece.
    strOld = getText(0, getLength());
    strNew = new StringBuffer(strOld);
    strNew.insert(offset, str);

//---以下判断如果整数和实数的小数点后面取指定位时---------------------------
    if (m_TextType.equals("TextDbl") && m_NumPoint > 0)
    {
      strTemp = strNew.toString();
      int iIndex = strTemp.indexOf(".");
      /*
             *  判断如果该文本容量满了,而且又没有在输入小数点,就不可以输入
             *  如果用copy的方式输入,同样不可以输入
             */
      if ( (iIndex < 0) &&
          (getTextLength() >= m_MaxLength - m_NumPoint - 1 ||
           str.getBytes().length + getTextLength() >
           m_MaxLength - m_NumPoint - 1))
      {
        return;
      }

    }

//---以下判断字符串是否符合该文本类型------------------------------------
    if (!checkType(strNew.toString()))
    {
      // Only a failed type check beeps; the earlier guards reject silently.
      Toolkit.getDefaultToolkit().beep();
      return;
    }

//--------如果通过所有判断,则该字符串插入该文本中-----------------------------
    super.insertString(offset, str, attr);

  }
  /**
* 判断是否是文本字段中不可以使用的字符.
* @param strTemp String
* @return boolean
*/
  private boolean isDelStr(String strTemp)
  {
    // Decides whether a single typed character is banned. Anything in m_DelStr is banned, and the
    // separators each type needs are allowed. TextStr allows everything else; for every other
    // type, the empty default included, only a digit passes, so TextInt refuses a point.
    if (m_DelStr.indexOf(strTemp) != -1)
    {
      return true;
    }
    if (m_TextType.equals("TextDate") && strTemp.equals("-"))
    {
      return false;
    }
    if (m_TextType.equals("TextTime") &&
        (strTemp.equals(" ") || strTemp.equals(":")))
    {
      return false;
    }
    if (m_TextType.equals("TextDateTime") &&
        (strTemp.equals("-") || strTemp.equals(" ") || strTemp.equals(":")))
    {
      return false;
    }
    if (m_TextType.equals("TextDbl") && strTemp.equals("."))
    {
      return false;
    }
    if ( (m_TextType.equals("TextDbl") || m_TextType.equals("TextInt")) &&
        strTemp.equals("-"))
    {
      return false;
    }
    if (m_TextType.equals("TextStr"))
    {
      return false;
    }
    // For a one-byte input, parseInt succeeds only on a digit, so letters, a plus sign and
    // unlisted separators return true.
    try
    {
      Integer.parseInt(strTemp);
    }
    catch (Exception e)
    {
      return true;
    }
    return false;
  }
  /**
* 删除文本.
* @param offs int
* @param len int
* @throws BadLocationException
*/
  @Override
  public void remove(int offs, int len) throws BadLocationException
  {
    // A deletion that starts inside the fixed prefix is ignored entirely; as in insertString, the
    // prefix is measured in bytes of the text before offs. For TextDbl with decimals, removing a
    // span that holds the point is refused when the joined remainder would reach m_MaxLength -
    // m_NumPoint characters. With a cap of 10 and 2 decimals, deleting the point from 1234567.89
    // would leave 9 characters, and 9 is at least 8, so nothing is removed.
    if (getText(0, offs).getBytes().length >= m_FixTextLen)
    {
      if (m_TextType.equals("TextDbl") && m_NumPoint > 0)
      {
        String s = getText(offs, len);
        if (s.indexOf(".") > -1)
        {
          String strOld = this.getText(0, getLength());
          String str1 = strOld.substring(0, offs);
          String str2 = strOld.substring(offs + len);
          String strNew = str1 + str2;
          if (strNew.trim().length() >= m_MaxLength - m_NumPoint)
          {
            return;
          }
        }
      }
      super.remove(offs, len);
    }
  }
  /**
* 在该字段更改的方法.
* @param textType String
* @param maxLength int
* @param numPoint int
* @param delStr String
* @param fixTextLen int
* @param maxValue double
* @param minValue double
* @param equal int
*/

  public void setChange(
      String textType //文本类型
      , int maxLength //文本最大长度
      , int numPoint //小数点后参数的位数
      , String delStr //文本字段中不可以使用的字符
      , int fixTextLen //文本字段不可修改的文字长度(从左边数起)
      , double maxValue //最大值(该值只有在m_TextType为TextDbl或TextInt时有效)
      ,
      double minValue //最小值(该值只有在m_TextType为TextDbl或TextInt时有效)

      , boolean allowNumeric, //文本字段是否允许输入数字 ,true:是,false:否
      boolean allowAlphabetic, //文本字段是否允许输入字母
      boolean allowUnicode, //文本字段是否允许输入unicode字符
      boolean allowOtherCharacter, //文本字段是否允许输入其它字符
      int equal //比较模式: 0 Min<=Text<=Max, 1 Min<Text<=Max, 2 Min<=Text<Max, 3 Min<Text<Max
      )
  {
    // Normalizes before storing. A non-positive cap becomes 20, negative decimals become 0, and a
    // TextDbl cap grows to at least decimals plus 2 so that one digit and the point fit; 3
    // decimals with a cap of 4 gives 5. Date, time and date-time caps are forced to 10, 8 and 19,
    // the lengths of yyyy-MM-dd, HH:mm:ss and both joined by a space.
    if (maxLength <= 0)
    {
      maxLength = 20;
    }
    if (numPoint < 0)
    {
      numPoint = 0;
    }
    if (textType.equals("TextDbl") && maxLength < numPoint + 2)
    {
      maxLength = numPoint + 2;
    }
    if (textType.equals("TextDate"))
    {
      maxLength = 10;
    }
    if (textType.equals("TextTime"))
    {
      maxLength = 8;
    }
    if (textType.equals("TextDateTime"))
    {
      maxLength = 19;
    }
    if (fixTextLen < 0)
    {
      fixTextLen = 0;
    }
    // Bounds are stored only for numeric types, so other types keep whatever bounds were set
    // before.
    if (textType.equals("TextDbl") || textType.equals("TextInt"))
    {
      m_MaxValue = maxValue;
      m_MinValue = minValue;
    }
    // A mode outside 0 to 3 leaves the previous equalMode in place instead of failing.
    if (equal >= 0 && equal < 4)
    {
      equalMode = equal;
    }
    // Existing text is not revalidated against the new settings; the rules apply only to later
    // edits.
    m_TextType = textType;
    m_MaxLength = maxLength;
    m_NumPoint = numPoint;
    m_DelStr = delStr;
    m_FixTextLen = fixTextLen;
    fieldAllowNumeric = allowNumeric;
    fieldAllowAlphabetic = allowAlphabetic;
    fieldAllowUnicode = allowUnicode;
    fieldAllowOtherCharacter = allowOtherCharacter;

  }
}
