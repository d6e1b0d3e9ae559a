/*
 * Reference model over eprk_custom_refdata whose filter, column headers and title come from the
 * caller through setters and take effect only after setConfiged(true); until then the filter 1 = 0
 * matches no rows. getVO turns a selection into a Custom_refdataRefVO that also carries the weight
 * column as a BigDecimal.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.Custom_refdataRefVO;

import org.apache.commons.lang.StringUtils;

public class Custom_refdataRef extends BaseRefModel {

	/**
	 * Switches getWherePart, getFieldName and getRefTitle from their defaults to the values set
	 * through the setters.
	 */
	private boolean configed;
	private String wherePart;
	private String fieldNames[];
	private String title;
	private String property;
	private String table_name = "EPRK_PERSON";

	public Custom_refdataRef() {
		super();
		this.setHiddenFieldCode(new String[] { this.getPkFieldCode() });
		this.setDefaultFieldCount(4);
	}

	public AbstractRefDataVO createRefDataVO() {
		return new Custom_refdataRefVO();
	}

	public String getWherePart() {
		if (configed) {
			return this.wherePart;
		}
		// Matches no rows, so an unconfigured reference shows an empty list.
		return " 1 = 0 ";
	}

	public String[] getFieldCode() {
		return new String[] { "code", "name", "weight", "memo" };
	}

	public String[] getFieldName() {
		if (configed) {
			// These headers should line up with the four codes from getFieldCode: code, name,
			// weight, memo.
			return fieldNames;
		}
		return new String[] { "code","name","weight", "memo" };
	}

	public String getPkFieldCode() {
		return "pk_custom_refdata";
	}

	public String getRefTitle() {
		if (configed) {
			return title;
		}
		return  " a";
	}

	public String getTableName() {
		return " eprk_custom_refdata";
	}

	public void setConfiged(boolean configed) {
		this.configed = configed;
	}

	/**
	 * Stores the filter in this class's own field instead of passing it to the base model; only
	 * getWherePart reads it, and only while configured.
	 */
	public void setWherePart(String wherePart) {
		this.wherePart = wherePart;
	}

	public void setFieldNames(String[] fieldNames) {
		this.fieldNames = fieldNames;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	@Override
	public AbstractRefDataVO getVO() {
		if(getPkValue()!=null){
			Custom_refdataRefVO vo = (Custom_refdataRefVO) createRefDataVO();
			vo.setPk(getPkValue());
			vo.setCode(getRefCodeValue());
			vo.setName(getRefNameValue());
			// A blank weight leaves the value object's weight unset; a non-numeric string such as
			// "abc" makes new BigDecimal throw NumberFormatException.
			String weight = (String) getValue("weight");
			if(StringUtils.isNotBlank(weight)){
				vo.setWeight(new BigDecimal(weight));
			}
			return vo;
		}
		return null;
	}
}
