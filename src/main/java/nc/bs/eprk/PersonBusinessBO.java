package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 人员业务单据（新增人员、人员转入、转出、激活、冻结解冻、归属管理、个人缴税）共用的部分：单据收在信息采集包中，
 * 保存、删除后重算包的已录入人数；人员互斥按 eprk_client_mutex（本业务类型为 business_operation）校验。
 */
public abstract class PersonBusinessBO extends BaseBusinessBO {

	/** 本业务的业务类型（eprk_businesstype 主键）。 */
	protected abstract String getBusinesstype();

	/** 提交、上报前：所选信息采集包数为 0 时不能操作，返回提示；可以操作时返回空串。 */
	public String getOperCount(int uploadrows) {
		return uploadrows > 0 ? "" : "请选择要操作的信息采集包！";
	}

	/** 人员是否在与本业务互斥的业务的未完结信息采集包中；返回提示，没有时为空串。 */
	public String checkMutex(PersonRefVO ref) {
		List types = getJdbcTemplate().queryForList(
				"select b.pk_businesstype, b.business_name, b.table_name from eprk_client_mutex m"
						+ " inner join eprk_businesstype b on b.pk_businesstype = m.business_type"
						+ " where m.business_operation = ? and m.mutex_state = '1' and b.table_name is not null",
				new Object[] { getBusinesstype() });
		StringBuffer error = new StringBuffer();
		for (Iterator it = types.iterator(); it.hasNext();) {
			Map type = (Map) it.next();
			int count = getJdbcTemplate().queryForInt("select count(*) from " + type.get("table_name")
					+ " vo inner join eprk_info_manage info on info.pk_info_manage = vo.pk_info_manage"
					+ " where info.pk_businesstype = ? and info.billstatus not in (5,6) and vo.pk_person = ?",
					new Object[] { type.get("pk_businesstype"), ref.getPk() });
			if (count > 0)
				error.append(ref.getName() + " 正在 " + type.get("business_name") + " 业务中！\n");
		}
		return error.toString();
	}

	/** 保存单据（经办人、经办日期时间），并重算其信息采集包的已录入人数。 */
	protected AbstractValueObject saveBill(AbstractValueObject vo) {
		vo.set("pk_operator", getClientENV().getCurUser());
		vo.set("operate_date", getWorkday());
		vo.set("operate_time", getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		countRecordPersons((Info_manageVO) vo.get("pk_info_manage"));
		return vo;
	}

	protected void deleteBill(AbstractValueObject vo) {
		Object old = getHibernateTemplate().get(vo.getClass(), vo.getPrimaryKey());
		if (old == null)
			return;
		getHibernateTemplate().delete(old);
		countRecordPersons((Info_manageVO) vo.get("pk_info_manage"));
	}

	public void deleteAll(Object[] objs) {
		for (int i = 0; i < objs.length; i++)
			deleteBill((AbstractValueObject) objs[i]);
	}

	/** 信息采集包的已录入人数 = 包中本业务单据的人数。 */
	protected void countRecordPersons(Info_manageVO info) {
		if (info == null || info.getPk_info_manage() == null)
			return;
		getHibernateTemplate().flush();
		String table = (String) getJdbcTemplate().queryForObject(
				"select table_name from eprk_businesstype where pk_businesstype = ?", new Object[] { getBusinesstype() },
				String.class);
		getJdbcTemplate().update("update eprk_info_manage set record_persons = (select count(distinct pk_person) from "
				+ table + " where pk_info_manage = ?) where pk_info_manage = ?",
				new Object[] { info.getPk_info_manage(), info.getPk_info_manage() });
	}
}
