/*
 * Holds one custom reference definition as a mutable value object: the table and field it binds
 * to, its organization, the titles for its code, name and memo columns, two Short status values,
 * the operator and operation date and time, plus one raw Set of child rows. Every field is public
 * and also has a plain getter and setter that read or write it directly with no checks, so both
 * access paths see the same state. As a ParentValueObject it reports its children through
 * getChildren and its table through getParentTableName.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

import nc.vo.eprk.refvo.Custom_fieldRefVO;
import nc.vo.eprk.refvo.UserRefVO;

/**
 * The primary-key accessors and the pk_custom_ref accessors share one field, so setting the key
 * through either pair replaces the key that both return.
 */
public class Custom_refVO extends AbstractValueObject implements ParentValueObject {
    /** 
    * 表头ID 主键
    */
    public String pk_custom_ref;
    /** 
    * 表名
    */
    public String table_name;
    /** 
    * 字段名
    */
    public String field_name;
    /** 
    * 组织
    */
    public String pk_org;
    /** 
    * 位置序号
    */
    public String ref_name;
    /** 
    * 助记码列标题
    */
    public String code_label;
    /** 
    * 名称列标题
    */
    public String name_label;
    /** 
    * 备注标题
    */
    public String memo_label;
    /** 
    * 字段$TAB$TITLE
    */
    public Custom_fieldRefVO pk_custom_field;
    /** 
    * 状态
    */
    public Short billstatus;
    /** 
    * 数据状态
    */
    public Short datastatus;
    /** 
    * 操作员
    */
    public UserRefVO pk_operator;
    /** 
    * 操作日期
    */
    public String operate_date;
    /** 
    * 操作时间
    */
    public String operate_time;
    /** 
    * 自定义参照$TAB$TITLE
    */
    public Set custom_refdataset;

	/**
	 * Unlike the other fields it carries no label; besides direct public access it is read and
	 * written by getRef_code and setRef_code at the end of the class.
	 */
	public String ref_code;

    /**
    * 获取表头ID 主键属性值
    * 
    * @return
    */
    public String getPrimaryKey() {
        return pk_custom_ref;
    }

    /**
    * 设置表头ID 主键属性值
    * 
    */
    public void setPrimaryKey(String pk_custom_ref) {
        this.pk_custom_ref = pk_custom_ref;
    }

    /**
    * 获取表头ID 主键属性值
    * 
    * @return
    */
	public String getPk_custom_ref() {
		return pk_custom_ref;
	}

    /**
    * 设置表头ID 主键属性值
    * 
    */
	public void setPk_custom_ref(String pk_custom_ref) {
		this.pk_custom_ref = pk_custom_ref;
	}	

    /**
    * 获取表名属性值
    * 
    * @return
    */
	public String getTable_name() {
		return table_name;
	}

    /**
    * 设置表名属性值
    * 
    */
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}	

    /**
    * 获取字段名属性值
    * 
    * @return
    */
	public String getField_name() {
		return field_name;
	}

    /**
    * 设置字段名属性值
    * 
    */
	public void setField_name(String field_name) {
		this.field_name = field_name;
	}	

    /**
    * 获取组织属性值
    * 
    * @return
    */
	public String getPk_org() {
		return pk_org;
	}

    /**
    * 设置组织属性值
    * 
    */
	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}	

    /**
    * 获取位置序号属性值
    * 
    * @return
    */
	public String getRef_name() {
		return ref_name;
	}

    /**
    * 设置位置序号属性值
    * 
    */
	public void setRef_name(String ref_name) {
		this.ref_name = ref_name;
	}	

    /**
    * 获取助记码列标题属性值
    * 
    * @return
    */
	public String getCode_label() {
		return code_label;
	}

    /**
    * 设置助记码列标题属性值
    * 
    */
	public void setCode_label(String code_label) {
		this.code_label = code_label;
	}	

    /**
    * 获取名称列标题属性值
    * 
    * @return
    */
	public String getName_label() {
		return name_label;
	}

    /**
    * 设置名称列标题属性值
    * 
    */
	public void setName_label(String name_label) {
		this.name_label = name_label;
	}	

    /**
    * 获取备注标题属性值
    * 
    * @return
    */
	public String getMemo_label() {
		return memo_label;
	}

    /**
    * 设置备注标题属性值
    * 
    */
	public void setMemo_label(String memo_label) {
		this.memo_label = memo_label;
	}	

    /**
    * 获取字段$TAB$TITLE属性值
    * 
    * @return
    */
	public Custom_fieldRefVO getPk_custom_field() {
		// Holds a Custom_fieldRefVO object rather than a key string, so callers get the whole
		// referenced object, or null when it was never set.
		return pk_custom_field;
	}

    /**
    * 设置字段$TAB$TITLE属性值
    * 
    */
	public void setPk_custom_field(Custom_fieldRefVO pk_custom_field) {
		this.pk_custom_field = pk_custom_field;
	}	

    /**
    * 获取状态属性值
    * 
    * @return
    */
	public Short getBillstatus() {
		// Boxed Short, so this returns null when no status was set; unboxing that into a short
		// throws NullPointerException.
		return billstatus;
	}

    /**
    * 设置状态属性值
    * 
    */
	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}	

    /**
    * 获取数据状态属性值
    * 
    * @return
    */
	public Short getDatastatus() {
		return datastatus;
	}

    /**
    * 设置数据状态属性值
    * 
    */
	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}	

    /**
    * 获取操作员属性值
    * 
    * @return
    */
	public UserRefVO getPk_operator() {
		return pk_operator;
	}

    /**
    * 设置操作员属性值
    * 
    */
	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}	

    /**
    * 获取操作日期属性值
    * 
    * @return
    */
	public String getOperate_date() {
		return operate_date;
	}

    /**
    * 设置操作日期属性值
    * 
    */
	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}	

    /**
    * 获取操作时间属性值
    * 
    * @return
    */
	public String getOperate_time() {
		return operate_time;
	}

    /**
    * 设置操作时间属性值
    * 
    */
	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}	

    /**
    * 获取自定义参照$TAB$TITLE属性值
    * 
    * @return
    */
	public Set getCustom_refdataset() {
		// Returns the stored Set itself, so adding or removing rows through the result changes
		// this object's children; the Set is raw, so element types are not checked at compile
		// time.
		return custom_refdataset;
	}

    /**
    * 设置自定义参照$TAB$TITLE属性值
    * 
    */
	public void setCustom_refdataset(Set custom_refdataset) {
		this.custom_refdataset = custom_refdataset;
	}	

    /**
    * 获取子类Vo的数组
    * 
    * @return
    */
    public Set[] getChildren() {
		 // Builds a fresh one-element array on each call around the current custom_refdataset, so
		 // the array length is always 1 and its element is null until setCustom_refdataset has
		 // stored a Set.
		 return new Set[] { custom_refdataset };		
    }

    public String getParentTableName() {
        // Returns the fixed table name eprk_custom_ref regardless of any field value.
        return "eprk_custom_ref";
    }

    public void setChildren(Set[] children) {
    }

	public String getRef_code() {
		return ref_code;
	}

	public void setRef_code(String ref_code) {
		this.ref_code = ref_code;
	}
}
