/*
 * Validates one cell against its DataEntity in three steps: required-ness, then parsing by
 * declared type, then length limits. Each failure is appended to the VO's error buffer instead of
 * being thrown. A missing required value stops at the first check, so no type or length message
 * follows it.
 */
package gbu.bs.eai.convert.check;

import gbu.bs.eai.convert.check.vo.SingleCheckVO;
import gbu.bs.eai.model.DataEntity;
import gbu.util.foundation.DateUtil;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

public class SingleCheckImpl implements ICheck {

    @Override
    public void check(SingleCheckVO vo) {
        DataEntity dataEntity = vo.getDataEntity();
        String value = vo.getValue();
        int rowNum = vo.getRowNum();
        String rowBegin = "文件第" + rowNum + "行校验错误：";
        // Only entities with allowNull false reject blank values, and whitespace-only text counts
        // as blank.
        if (!dataEntity.isAllowNull() && StringUtils.isBlank(value)) {
            vo.addErrMsg(rowBegin + dataEntity.getDisplay() + "不允许为空！\r\n");
            return;
        }

        // A blank optional value of a numeric or date type is not parsed.
        if (!("String".equals(dataEntity.getDataType())) && StringUtils.isNotBlank(value)) {
            if ("BigDecimal".equals(dataEntity.getDataType())) {
                try {
                    new BigDecimal(value);
                } catch (Exception e) {
                    vo.addErrMsg(rowBegin + dataEntity.getDisplay() + "不为数字类型！\r\n");
                }
            } else if ("int".equals(dataEntity.getDataType())) {
                try {
                    new Integer(value);
                } catch (Exception e) {
                    vo.addErrMsg(rowBegin + dataEntity.getDisplay() + "不为整数！\r\n");
                }
            } else if ("UFDate".equals(dataEntity.getDataType())) {
                try {
                    DateUtil.checkDateString(value);
                } catch (Exception e) {
                    vo.addErrMsg(rowBegin + dataEntity.getDisplay() + "不为日期类型！\r\n");
                }
            }
        }

        // Every type except BigDecimal, String included, compares the full value length with
        // maxLength.
        if (!"BigDecimal".equals(dataEntity.getDataType())) {
            if (value.length() > dataEntity.getMaxLength()) {
                vo.addErrMsg(rowBegin + dataEntity.getDisplay() + "的最大长度为" + dataEntity.getMaxLength() + "位！\r\n");
            }
        } else {
            // An unparsable number was already reported above (a blank one passes), so only the
            // length checks are skipped.
            try {
                new BigDecimal(value);
            } catch (Exception e) {
                return;
            }
            // For a decimal value, the integer part is checked against maxLength and the fraction
            // against digit. With maxLength 5 and digit 2, 123.456 reports the fraction. split
            // with -1 keeps an empty fraction, so 12. gives the parts 12 and an empty string.
            if(value.contains(".")){
                String[] decimal = value.split("[.]", -1);
                if(decimal[0].length() > dataEntity.getMaxLength()){
                    vo.addErrMsg(rowBegin + dataEntity.getDisplay() + "的整数部分最大长度为" + dataEntity.getMaxLength() + "位！\r\n");
                }
                if(decimal[1].length() > dataEntity.getDigit()){
                    vo.addErrMsg(rowBegin + dataEntity.getDisplay() + "的小数部分最大长度为" + dataEntity.getDigit() + "位！\r\n");
                }
            } else if(value.length() > dataEntity.getMaxLength()){
                vo.addErrMsg(rowBegin + dataEntity.getDisplay() + "的整数部分最大长度为" + dataEntity.getMaxLength() + "位！\r\n");
            }
        }
    }
}
