package nc.bs.eprk.input;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.InputInterface;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.enumtype.Info_status;

/**
 * 导入业务类的共同部分：整批与两文件的导入逐行交给 singleProcess
 */
public abstract class BaseInputBO extends BaseBusinessBO implements InputInterface {

	public void before(Object[] vos, Map parmas) {
	}

	public void batchProcess(List vos, Map param) {
		for (Iterator iterator = vos.iterator(); iterator.hasNext();) {
			singleProcess((AbstractValueObject) iterator.next(), param);
		}
	}

	public void specialProcess(List[] bizNoSuportLists, Map param) {
		batchProcess(bizNoSuportLists[0], param);
	}

	public void afterProcess(Map param) {
	}

	/** pk_org 及其下级机构录入中的 businesstype 采集包里 table 的单据主键（作废导入删除它们）。 */
	protected List openPackageBills(String table, String pk_field, String businesstype, String pk_org) {
		return getJdbcTemplate().queryForList(
				"select b." + pk_field + " from " + table + " b inner join eprk_info_manage i on i.pk_info_manage = b.pk_info_manage"
						+ " where i.pk_businesstype = ? and i.info_status = ? and i.operate_org in"
						+ " (select pk_org from sm_org start with pk_org = ? connect by prior pk_org = parent_pk)",
				new Object[] { businesstype, Info_status.ADD.getShort(), pk_org }, String.class);
	}

	/** 作废导入（不进采集包的导入）：删除 pk_org 及其下级机构中本业务日录入的 table 的行。 */
	protected void deleteEnteredToday(String table, String pk_org) {
		getJdbcTemplate().update(
				"delete from " + table + " where operate_date = ? and pk_org in"
						+ " (select pk_org from sm_org start with pk_org = ? connect by prior pk_org = parent_pk)",
				new Object[] { getWorkday(), pk_org });
	}

	public Object[] mergeBeansVoBeforeValidate(Object[] oldvos, Object[] vos, Object[] srcvos, Map param) {
		return vos;
	}
}
