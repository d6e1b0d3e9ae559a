/*
 * Formats field values of a bill's value objects for printing, using the field definitions of the
 * bill definition given at construction. getFormatData chooses a path by the value's runtime type:
 * reference objects become a name or a code, Short codes become enum labels, and BigDecimals are
 * rounded to the field's digit. setAllFieldEnNameToCh fills a caller's map from field names to
 * labels, for the main source and, on multi-source bills, the detail source.
 */
package gbu.ui.foundation.print;

import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

public class DataSourceTools {

	/**
	 * Its field definition sources are indexed by the MAINORSUB argument, where index 0 holds the
	 * main fields and index 1 the detail fields.
	 */
	BillDef billdef;

	public DataSourceTools(final BillDef billdef) {
		this.billdef = billdef;
	}

	/*
	 * 主要用于处理一些字段的特殊处理（如编码转名称，数字的格式化，枚举类型的可视化等）
	 */
	public Object getFormatData(final AbstractValueObject vo, final String jRField, final int MAINORSUB) {
		// MAINORSUB must be a valid source index, or the helpers throw
		// ArrayIndexOutOfBoundsException. Values of any other type, such as String or Date, pass
		// through unchanged.
		final Object obj = vo.get(jRField);
		if (obj == null)
			return null;
		if (obj instanceof AbstractRefDataVO)
			return (this.getRefData(jRField, obj, MAINORSUB));
		else if (obj instanceof Short)
			return (this.getLabel(jRField, (Short) obj, MAINORSUB));
		else if (obj instanceof BigDecimal)
			return (this.getFormatBigDecimal(jRField, obj, MAINORSUB));
		else
			return obj;
	}

	/**
	 * 根据字段的显示格式，选择显示编码还是名称
	 * 
	 * @param jRField
	 *            ,obj,MAINORSUB
	 * @return String
	 */
	private String getRefData(final String jRField, final Object obj, final int MAINORSUB) {
		// The name is shown only when the matching field's digit is 0. Any other digit, or no
		// matching field, shows the code: digit 0 gives ref.getName(), digit 2 gives
		// ref.getCode().
		boolean flag = false;
		final FieldDefSource[] fds = this.billdef.getFieldDefSources();
		final FieldDef[] fd = fds[MAINORSUB].getFieldDefs();// 获取指定数据源的所有字段
		if (fd != null) {
			for (int i = 0; i < fd.length; i++) {
				final String fdName = fd[i].getField();
				if (fdName.equals(jRField)) {
					final int fdDigit = fd[i].getDigit();
					flag = fdDigit == 0;
					break;
				}
			}
		}
		final AbstractRefDataVO ref = (AbstractRefDataVO) obj;
		return flag ? ref.getName() : ref.getCode();
	}

	/**
	 * <p>
	 * 转换枚举的label
	 * </p>
	 */
	private String getLabel(final String key, final Short code, final int fildDefSourceNo) {
		final LabeledEnumResolver labeledEnumResolver = new StaticLabeledEnumResolver();
		final FieldDef[] fieldDefs = this.billdef.getFieldDefSources()[fildDefSourceNo].getFieldDefs();
		final Map fildDefMap = new HashMap();
		// The map is rebuilt on every call, and with duplicate field names the last definition
		// wins. A key with no definition leaves fieldDef null, so getParameter throws
		// NullPointerException. The parameter must name a loadable class, and failures in class
		// loading or enum lookup are rethrown as RuntimeException.
		for (int i = 0; i < fieldDefs.length; i++) {
			fildDefMap.put(fieldDefs[i].getField(), fieldDefs[i]);
		}
		final FieldDef fieldDef = (FieldDef) fildDefMap.get(key);
		final String param = fieldDef.getParameter();
		try {
			return labeledEnumResolver.getLabeledEnumByCode(Class.forName(param), code).getLabel();
		} catch (final Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 格式化小数
	 * 
	 * @param key
	 * @param obj
	 * @param fildDefSourceNo
	 */
	private BigDecimal getFormatBigDecimal(final String key, final Object obj, final int fildDefSourceNo) {
		final FieldDef[] fieldDefs = this.billdef.getFieldDefSources()[fildDefSourceNo].getFieldDefs();
		final Map fieldDigitMap = new HashMap();
		for (int i = 0; i < fieldDefs.length; i++) {
			fieldDigitMap.put(fieldDefs[i].getField(), new Integer(fieldDefs[i].getDigit()));
		}
		final Integer xiaoshu = (Integer) fieldDigitMap.get(key);
		// ROUND_HALF_UP rounds to nearest, ties away from zero. With digit 2, 1.231 becomes 1.23 and -1.231 becomes
		// -1.23. An undefined field uses scale 0, so 2.1 becomes 2.
		return ((BigDecimal) obj).setScale(xiaoshu == null ? 0 : xiaoshu.intValue(), BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * 将所有字段的英文名与中文名放入映射，明细字段的英文名加后缀_b
	 * 
	 * @param chNameAndEnName
	 */
	public void setAllFieldEnNameToCh(final Map chNameAndEnName) {
		final FieldDefSource[] fieldDefSources = this.billdef.getFieldDefSources();
		// Single-source bills map only main fields. Otherwise detail names get the suffix _b so
		// they cannot overwrite a main field of the same name: detail field amount becomes key
		// amount_b. Sources past index 1 are not mapped.
		if (this.isSingleBill(this.billdef)) {// 单表
			final FieldDef[] mainFieldDefs = fieldDefSources[0].getFieldDefs();// 获取主数据的所有字段
			for (int j = 0; j < mainFieldDefs.length; j++) {
				final String mainFieldKey = mainFieldDefs[j].getField();
				final String mainFieldValue = mainFieldDefs[j].getLabel();
				chNameAndEnName.put(mainFieldKey, mainFieldValue);
			}
		} else {// 多表
			FieldDef[] mainFieldDefs = fieldDefSources[0].getFieldDefs();// 获取主数据的所有字段
			for (int j = 0; j < mainFieldDefs.length; j++) {
				final String mainFieldKey = mainFieldDefs[j].getField();
				final String mainFieldValue = mainFieldDefs[j].getLabel();
				chNameAndEnName.put(mainFieldKey, mainFieldValue);
			}
			FieldDef[] subFieldDefs = fieldDefSources[1].getFieldDefs();// 获取明细数据的所有字段
			for (int j = 0; j < subFieldDefs.length; j++) {
				final String subFieldKey = subFieldDefs[j].getField();
				final String subFieldValue = subFieldDefs[j].getLabel();
				chNameAndEnName.put(subFieldKey + "_b", subFieldValue);
			}
		}
	}

	private boolean isSingleBill(final BillDef billdef) {
		final FieldDefSource[] fieldDefSources = billdef.getFieldDefSources();
		// Fewer than two sources, zero included, count as a single bill.
		return fieldDefSources.length < 2;
	}

}
