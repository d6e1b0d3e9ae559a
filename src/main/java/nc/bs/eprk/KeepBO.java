/*
 * Handles the keep-account bill of a person. save accepts only a person in the effect status,
 * prepares the belong-proportion rows, stores the bill through the inherited saveChange, and then
 * links those rows to the bill key. afterBack sets the person to the plan-keep status, and
 * updateMemo appends a keep note with the workday to the person's memo. The remaining methods look
 * up keep bills by info-collection package.
 */
package nc.bs.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.util.List;

import nc.itf.eprk.Keep;
import nc.vo.eprk.KeepVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.PersonStatus;

/**
 * 保留账户（业务类型 Keep）：离职的生效人员在计划内保留账户，带各账户的归属比例（eprk_belong_proportion，source_bill 为保留单）；
 * 处理完毕后人员状态为 计划内保留。
 */
public class KeepBO extends PersonAlterBO implements Keep {

	protected String getBusinesstype() {
		return "Keep";
	}

	protected Class getBillClass() {
		return KeepVO.class;
	}

	public KeepVO save(KeepVO vo) {
		checkPersonStatus(vo.getPk_person(), "保留账户", new PersonStatus[] { PersonStatus.EFFECT });
		prepareBelong(vo.getBelong_proportion(), vo.getPk_person());
		saveChange(vo);
		// Runs after saveChange so that getPk_keep gives the key of the saved bill.
		linkBelong(vo.getBelong_proportion(), vo.getPk_keep());
		return vo;
	}

	public void delete(KeepVO vo) {
		deleteBill(vo);
	}

	protected void afterBack(AbstractValueObject bill) {
		PersonVO person = person(((KeepVO) bill).getPk_person());
		// Only the object returned by person() is changed; no save call follows in this method.
		person.setPerson_status(PersonStatus.PLAN_KEEP.getShort());
	}

	/** 人员的备注注明账户保留（保留日期），返回新备注。 */
	public String updateMemo(String pk_person) {
		PersonVO person = getHibernateTemplate().get(PersonVO.class, pk_person);
		person.setMemo(keepMemo(person));
		return person.getMemo();
	}

	String keepMemo(PersonVO person) {
		String note = "账户保留（" + getWorkday() + "）";
		// A null or empty memo becomes just the note; otherwise the note is appended after a
		// full-width semicolon, e.g. memo A becomes A；账户保留（workday）.
		return person.getMemo() == null || person.getMemo().length() == 0 ? note : person.getMemo() + "；" + note;
	}

	/** 信息采集包中的第一张保留单，没有时为 null。 */
	public KeepVO getPersonInfo(String pk_info_manage) {
		// Ordered by operate date and then time, so the first element is the earliest saved keep
		// bill of the package.
		List list = getHibernateTemplate().find("from KeepVO vo where vo.pk_info_manage.pk_info_manage = ? order by vo.operate_date, vo.operate_time", pk_info_manage);
		return list.isEmpty() ? null : (KeepVO) list.get(0);
	}

	/** 信息采集包中的保留单数。 */
	public int getKeepCount(String pk_info_manage) {
		return getJdbcTemplate().queryForInt("select count(*) from eprk_keep where pk_info_manage = ?", new Object[] { pk_info_manage });
	}
}
