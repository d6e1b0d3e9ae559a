/*
 * Holds one code, name and weight entry belonging to a custom reference list, linked to its owner
 * through pk_custom_ref; the class only stores values through public fields and plain accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

/**
 * 自定义参照数据 (table eprk_custom_refdata), a row of a Custom_refVO.
 */
public class Custom_refdataVO extends AbstractValueObject {

	/**
	 * Same field as getPrimaryKey/setPrimaryKey.
	 */
	public String pk_custom_refdata;	// 主键
	/**
	 * Holds the full Custom_refVO owner object rather than a key string, despite the pk_ prefix.
	 */
	public Custom_refVO pk_custom_ref;	// 所属自定义参照
	public String code;	// 编码
	public String name;	// 名称
	/**
	 * Stored as given, with no range or scale applied by the setter.
	 */
	public BigDecimal weight;	// 权重
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_custom_refdata;
	}

	public void setPrimaryKey(String key) {
		this.pk_custom_refdata = key;
	}

	public String getPk_custom_refdata() {
		return pk_custom_refdata;
	}

	public void setPk_custom_refdata(String pk_custom_refdata) {
		this.pk_custom_refdata = pk_custom_refdata;
	}

	public Custom_refVO getPk_custom_ref() {
		return pk_custom_ref;
	}

	public void setPk_custom_ref(Custom_refVO pk_custom_ref) {
		this.pk_custom_ref = pk_custom_ref;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
