/*
 * Names the six text types as string constants; UITextDocument compares m_TextType with these same
 * literal strings to pick its validation.
 */
package gbu.ui.pub.beans.textfield;

public interface UITextType {
  /**
* 字符串.
*/
  public static final String TextStr="TextStr";
  /**
* 整数.
*/
  public static final String TextInt="TextInt";
  /**
* 实数.
*/
  public static final String TextDbl="TextDbl";
  /**
* 日期.
*/
  public static final String TextDate="TextDate";
  /**
* 时间.
*/
  public static final String TextTime = "TextTime";
  /**
* 日期时间.
*/
  public static final String TextDateTime = "TextDateTime";
}
