/*
 * Validates and stores person activate/cancel bills, then applies them when their information
 * package passes final audit. save checks the requested change against the person's current status
 * and against bills already in the package, stamps the prior status and hands off to saveBill.
 * afterBack later sets the person to effective or cancelled according to the bill's alteration
 * type.
 */
package nc.bs.eprk;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.List;

import nc.itf.eprk.PersonActivate;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_activateVO;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.PersonStatusAltered;

/**
 * 人员激活/注销（业务类型 PersonActivate）：生效的人员注销，已注销、转出、领取终止的人员激活；同一信息采集包中全部为激活或
 * 全部为注销。处理完毕后人员状态为 生效（激活）或 已注销。
 */
public class PersonActivateBO extends PersonBusinessBO implements PersonActivate {

	protected String getBusinesstype() {
		return "PersonActivate";
	}

	protected Class getBillClass() {
		return Person_activateVO.class;
	}

	public Person_activateVO save(Person_activateVO vo) {
		PersonVO person = person(vo.getPk_person());
		boolean activate = PersonStatusAltered.ACTIVATED.getShort().equals(vo.getPerson_status_alter());
		// The requested change must be the opposite of the current state: activating a person who
		// is already effective gives true == true and throws, and cancelling a person who is not
		// effective gives false == false and throws.
		if (activate == PersonStatus.EFFECT.getShort().equals(person.getPerson_status()))
			throw new BusinessException(activate ? "人员" + person.getName() + "为生效状态，只能注销！" : "人员" + person.getName()
					+ "不是生效状态，只能激活！");
		// Passing a null person makes the count cover every bill in the package, so this check
		// runs only when the package already has bills; the first bill by primary key then fixes
		// the package's direction.
		if (vo.getPk_info_manage() != null && checkPersonActivating(vo.getPk_info_manage().getPk_info_manage(), null)) {
			List others = queryByInfoManager(vo.getPk_info_manage());
			if (!((Person_activateVO) others.get(0)).getPerson_status_alter().equals(vo.getPerson_status_alter()))
				throw new BusinessException("同一信息采集包中只能全部为激活或全部为注销！");
		}
		// Records on the bill the status the person had before the change.
		vo.setPerson_status(person.getPerson_status());
		return (Person_activateVO) saveBill(vo);
	}

	public void delete(Person_activateVO vo) {
		deleteBill(vo);
	}

	public List<Person_activateVO> queryByInfoManager(Info_manageVO vo) {
		return getHibernateTemplate().find("from Person_activateVO vo where vo.pk_info_manage.pk_info_manage = ? order by vo.pk_person_activate",
				vo.getPk_info_manage());
	}

	public int countByInfoManager(Info_manageVO vo) {
		return queryByInfoManager(vo).size();
	}

	/** 信息采集包中是否已有该人员（人员为空时：是否已有单据）。 */
	public boolean checkPersonActivating(String pk_info_manage, String pk_person) {
		// The three parameters are the package, then the person twice; a null person matches every
		// row.
		return getJdbcTemplate().queryForInt("select count(*) from eprk_person_activate where pk_info_manage = ? and (? is null or pk_person = ?)",
				new Object[] { pk_info_manage, pk_person, pk_person }) > 0;
	}

	/** 人员是否有个人余额。 */
	public boolean checkPersonBalance(String pk_person) {
		return getJdbcTemplate().queryForInt("select count(*) from eprk_balance where pk_person = ? and cash <> 0",
				new Object[] { pk_person }) > 0;
	}

	protected void afterBack(AbstractValueObject bill) {
		Person_activateVO vo = (Person_activateVO) bill;
		person(vo.getPk_person()).setPerson_status(PersonStatusAltered.ACTIVATED.getShort().equals(vo.getPerson_status_alter())
				? PersonStatus.EFFECT.getShort() : PersonStatus.CANCEL.getShort());
	}
}
