/*
 * Replaces a person's balance for one account per row. The stored rows for that person and account
 * are deleted, and the imported row is saved directly through Hibernate. Discarding is refused
 * outright.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_balanceVO;

/**
 * 个人余额导入（导入编号 24）：每行一个人员一个账户的余额（eprk_balance），取代该人员该账户原有的余额；机构、员工工号取人员的，
 * 余额日期空为当前业务日。支取（按月支付等）从这些余额中扣出。
 */
public class PersonBalanceInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		Person_balanceVO row = (Person_balanceVO) vo;
		PersonVO person = getHibernateTemplate().get(PersonVO.class, row.getPk_person().getPk());
		// Example: if a file has two rows for person P and account A, only the second is kept,
		// because the flush after the first save lets this query find and delete it.
		getHibernateTemplate().deleteAll(getHibernateTemplate().find(
				"from Person_balanceVO vo where vo.pk_person.pk = ? and vo.pk_accounttype.pk = ?",
				new Object[] { person.getPk_person(), row.getPk_accounttype().getPk() }));
		row.setPk_org(person.getPk_org());
		row.setPerson_outcode(person.getOut_code());
		if (row.getBalance_date() == null)
			row.setBalance_date(getWorkday());
		getHibernateTemplate().save(row);
		getHibernateTemplate().flush();
	}

	/** 余额导入即取代原余额，没有可作废的采集包：更正时导入正确的余额。 */
	public void inputdiscard(String pk_org) {
		throw new BusinessException("个人余额导入后取代了原有余额，不能作废，请导入正确的余额！");
	}
}
