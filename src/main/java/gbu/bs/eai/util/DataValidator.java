/*
 * Checks one text value against a DataEntity's constraints (nullability, decimal precision,
 * maximum length and data type) and formats the results. Each private check returns an empty
 * string when it passes, otherwise a message. validateField joins all messages into one string,
 * while validateFieldParts keeps each failing check separate; both prefix failures with the
 * entity's display name in brackets and the value.
 */
package gbu.bs.eai.util;

import gbu.bs.eai.model.DataEntity;
import gbu.bs.eai.xml.EnumUtils;
import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.foundation.lang.UFDateTime;
import gbu.vo.foundation.lang.UFDouble;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DataValidator {
  public static String validateField(String fieldValue, DataEntity de) {
    String nullvalid = validateNullAllowed(fieldValue,de);
    String digit = validateDigit(fieldValue,de);
    String lengthvalid = validateMaxLength(fieldValue,de);
    String typevalid = validateDataType(fieldValue,de);

    // The checks return "" rather than null, so this is "" when all pass; messages are joined in
    // null, length, type, digit order, unlike the parts array.
    String valid = nullvalid + lengthvalid + typevalid + digit;
    if (valid != null && !valid.trim().equals("") && valid.length() > 0) {
      String fieldvaluePart = org.apache.commons.lang.StringUtils.isBlank(fieldValue) ? "" : fieldValue;
      valid = "[" + de.getDisplay() + "]" + fieldvaluePart + valid;
    }

    return valid;
  }

  /**
   * Returns an empty array when every check passes.
   */
  public static String[] validateFieldParts(String fieldValue, DataEntity de) {
    String fieldvaluePart = org.apache.commons.lang.StringUtils.isBlank(fieldValue) ? "" : fieldValue;

    String[] valids = new String[]{
        validateNullAllowed(fieldValue,de),
        validateDigit(fieldValue,de),
        validateMaxLength(fieldValue,de),
        validateDataType(fieldValue,de)
    };

    ArrayList validateList = new ArrayList();
    for(int j=0;j<valids.length;j++){
        if (org.apache.commons.lang.StringUtils.isNotBlank(valids[j])) {
            validateList.add(
                                "[" + de.getDisplay() + "]" + fieldvaluePart + valids[j]
                            );
        }
    }
    return (String[]) validateList.toArray(new String[validateList.size()]);
  }

  /**
   * Null-safe copy of a short array.
   */
  public static short[] clone(short [] array) {
      if (array == null) {
          return null;
      }
      return array.clone();
  }

  /**
   * 检查不能为空
   * @param fieldValue String
   * @param de DataEntity
   * @return String
   */
  private static String validateNullAllowed(String fieldValue, DataEntity de) {
      if (de.isAllowNull())
        return "";

      // Whitespace-only text counts as empty.
      if (fieldValue == null || fieldValue.trim().length() == 0)
        return "不允许为空";

      return "";
  }

  private static String validateDigit(String str, DataEntity de) {
    // maxLength counts all digits and digit the fractional ones, so the integer part may have
    // maxLength - digit digits; a leading minus sign is not counted.
    int maxLength = de.getMaxLength(); // 最大长度

    int digit = de.getDigit();

    if (digit < 0)
      return "";

    // 布尔型,数值型根据字段类型
    if (!"BigDecimal".equalsIgnoreCase(org.apache.commons.lang.StringUtils.trim(de.getDataType()))
      && digit == 0 ) {
      return "";
    }

    if (str == null || str.equals(""))
      return "";

    int indexof = str.indexOf(".");
    int alllength = str.trim().length();

    if (indexof > -1) { //带小数
      if (maxLength > 0) {
        //总长度　
        if (str.charAt(0) == '-') { //负数
          // E.g. maxLength 10, digit 2: "123456789.5" has the point at 9, above 8, so the integer
          // part is too long; "-12345678.5" gives 9 - 1 = 8 and passes.
          if (indexof - 1 > maxLength - digit) {
            return "整数部分超长，应该是 " + (maxLength - digit) +
              " 位";
          }
        }
        else {
          if (indexof > maxLength - digit) {
            return "整数部分超长，应该是 " + (maxLength - digit) +
              " 位";
          }
        }
      }

      // Digits after the point; e.g. "1.234" gives 3, above digit 2, so the fraction is too long.
      int d = alllength - indexof - 1;
      if (d > 0)
        if (d > digit) {
          return "小数部分超长，应该是 " + digit + " 位";
        }
    }
    else { //不带小数
      if (maxLength > 0) { //有总长度的要求
        if (str.charAt(0) == '-') { //负数
          if (str.length() - 1 > maxLength - digit) {
            return "整数部分超长，应该是 " + (maxLength - digit) +
              " 位";
          }
        }
        else {
          if (str.length() > maxLength - digit) {
            return "整数部分超长，应该是 " + (maxLength - digit) +
              " 位";
          }
        }
      }
    }

    return "";
  }

  /**
   * Skipped for UFDATE and for fields with decimals, which validateDigit covers; a maxLength of 0
   * means no limit.
   */
  private static String validateMaxLength(String fieldValue, DataEntity de) {
    String dataType = de.getDataType();
    if (dataType == null || fieldValue == null || fieldValue.length() == 0)
      return "";

    dataType = dataType.trim();

    if (dataType.equalsIgnoreCase("UFDATE")) {
      return "";
    }

    if (de.getDigit() > 0)
      return "";

    int maxLength = de.getMaxLength();
    if (maxLength == 0 || fieldValue == null)
      return "";

    // Compares the byte length in the platform default charset, so a multibyte character counts as
    // more than one; under UTF-8 a three-byte character counts as 3.
    if (fieldValue.getBytes().length > maxLength) {
      return " 最大长度应为 " + maxLength + " 位";
    }
    return "";
  }

  private static String validateDataType(String fieldValue, DataEntity de) {
    String dataType = de.getDataType();
    if (dataType == null || fieldValue == null || fieldValue.length() == 0)
      return "";

    // Type names match ignoring case and surrounding spaces; unknown types always pass.
    dataType = dataType.trim();
    if (dataType.equalsIgnoreCase("Integer") || dataType.equalsIgnoreCase("int")) {
      try {
        new Integer(fieldValue.equalsIgnoreCase("") ? "0" : fieldValue);
      }
      catch (Exception e) {
        return "数据类型应为整数";
      }
    }
    else if (dataType.equalsIgnoreCase("UFDouble") || dataType.equalsIgnoreCase("double")) {
      try {
        new UFDouble(fieldValue);
      }
      catch (Exception e) {
        return "数据类型应为小数";
      }
    }
    else if (dataType.equalsIgnoreCase("UFDATE")) {
      if (UFDate.getValidUFDateString(fieldValue) == null) {
        return "数据类型应为日期";
      }
    }
    else if (dataType.equalsIgnoreCase("UFDATETIME")) {
      if (!UFDateTime.isAllowDateTime(fieldValue))
        return "数据类型应为时间";
    }
    else if (dataType.equalsIgnoreCase("UFBoolean")) {
      try {
        new UFBoolean(fieldValue);
      }
      catch (Exception e) {
        return "数据类型应为布尔";
      }
    }
    else if (dataType.equalsIgnoreCase("BigDecimal")) {
      try {
        new BigDecimal(fieldValue);
      }
      catch (Exception e) {
        return "数据类型应为数字";
      }
    }
    else if (dataType.equalsIgnoreCase("EnumType")) {
      try {
        // Fails only when EnumUtils throws; a null result counts as valid.
        EnumUtils.getShort(de.getName(),fieldValue);
      }
      catch (Exception e) {
        return "填写错误";
      }
    }
    return "";
  }


}
