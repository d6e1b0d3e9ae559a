/*
 * Shared save, delete and status steps for code tables, used by subclasses that pass their own
 * field names. Codes must stay unique, and a row still referenced by business data cannot be
 * deleted.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.enumtype.Billstatus;

/**
 * 基础代码（银行、缴费类型、证件类型、机构类别、级别、业务类型、企业部门……）共用的保存与删除：
 * 编码不能重复；被业务数据引用的不能删除（引用关系见 referencecheck/reference.xml）。
 */
abstract class CodeListBO extends BaseBusinessBO {

	protected AbstractValueObject saveCode(AbstractValueObject vo, String codeField, String codeName) {
		// The check runs before saveOrUpdate, so a duplicate code stops the save and nothing is
		// written.
		checkUniqueFields(vo, new String[] { codeField }, new String[] { codeName });
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	protected void deleteUnused(AbstractValueObject vo, String pkField) {
		// The reference check comes first, so a referenced row is never deleted.
		referenceCheck(vo.getPrimaryKey(), pkField);
		getHibernateTemplate().delete(vo);
	}

	/** 审核通过为处理完毕，反审核回到录入。 */
	protected AbstractValueObject setBillstatus(AbstractValueObject vo, Billstatus status) {
		vo.set("billstatus", status.getShort());
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}
}
