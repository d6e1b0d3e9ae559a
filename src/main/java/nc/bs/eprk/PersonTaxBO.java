/*
 * Keeps personal tax-payment bills of business type "PersonTax" and finds them by
 * information-collection package. save and delete go through the inherited bill methods.
 * countRecordPersons first runs the inherited person count. It then stores the package's
 * record_other_cash as the sum of cash_tax over the package's tax rows. The period lookup reads
 * contribution lists (Contr_listVO), not tax bills.
 */
package nc.bs.eprk;

import java.util.List;

import nc.itf.eprk.PersonTax;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Person_taxVO;

/**
 * 个人缴税（业务类型 PersonTax）：人员按交款类别（会计科目，如 3001|3002）补缴的税款，收在信息采集包中。
 */
public class PersonTaxBO extends PersonBusinessBO implements PersonTax {

	protected String getBusinesstype() {
		return "PersonTax";
	}

	protected Class getBillClass() {
		return Person_taxVO.class;
	}

	public Person_taxVO save(Person_taxVO vo) {
		return (Person_taxVO) saveBill(vo);
	}

	public void delete(Person_taxVO obj) {
		deleteBill(obj);
	}

	/** 已录入人数之外，包的已录入缴税总额 = 包中补缴税额之和（提交前与缴税总额核对）。 */
	protected void countRecordPersons(Info_manageVO info) {
		super.countRecordPersons(info);
		// The update runs only when there is a package key. The key is bound twice, once for the
		// subquery and once for the outer where. A package with no tax rows gets a SQL NULL sum,
		// not 0.
		if (info != null && info.getPk_info_manage() != null)
			getJdbcTemplate().update("update eprk_info_manage set record_other_cash = (select sum(cash_tax) from eprk_person_tax"
					+ " where pk_info_manage = ?) where pk_info_manage = ?", new Object[] { info.getPk_info_manage(), info.getPk_info_manage() });
	}

	public List<Person_taxVO> queryByInfoManager(Info_manageVO vo) {
		return getHibernateTemplate().find("from Person_taxVO vo where vo.pk_info_manage.pk_info_manage = ? order by vo.pk_person_tax",
				vo.getPk_info_manage());
	}

	public List<Person_taxVO> queryByInfoManagerAndPk_person(Info_manageVO infoManageVO, String pk_person) {
		return getHibernateTemplate().find("from Person_taxVO vo where vo.pk_info_manage.pk_info_manage = ? and vo.pk_person.pk = ?"
				+ " order by vo.pk_person_tax", new Object[] { infoManageVO.getPk_info_manage(), pk_person });
	}

	public int countByInfoManager(Info_manageVO vo) {
		// Loads every matching bill and counts the list. existsInfoManagerVO is true once this
		// count is at least 1.
		return queryByInfoManager(vo).size();
	}

	public boolean existsInfoManagerVO(Info_manageVO vo) {
		return countByInfoManager(vo) > 0;
	}

	/** 人员在起止属期内该业务类型信息采集包中的缴费清单（起始属期为空时不限起）。 */
	public List<Contr_listVO> getVOByStartMonthAndEndMonthAndbusiType(String yearmoth_start, String yearmoth, String pk_person,
			String pk_businesstype) {
		// The end period is an inclusive upper bound. Rows are restricted to the person and to
		// packages of the given business type.
		String hql = "from Contr_listVO vo where vo.pk_person.pk = ? and vo.pk_info_manage.pk_businesstype.pk = ? and vo.period <= ?";
		// With no start period, only the upper bound applies. Otherwise the start is appended
		// last, matching the order of the placeholders, and both bounds are inclusive.
		if (yearmoth_start == null)
			return getHibernateTemplate().find(hql + " order by vo.period", new Object[] { pk_person, pk_businesstype, yearmoth });
		return getHibernateTemplate().find(hql + " and vo.period >= ? order by vo.period",
				new Object[] { pk_person, pk_businesstype, yearmoth, yearmoth_start });
	}
}
