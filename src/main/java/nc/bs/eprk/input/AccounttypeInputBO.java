/*
 * Imports account types one row at a time. A row with no plan gets the group plan, is set to
 * normal bill status and initial data status, and is saved by AccounttypeBO. Discarding finds the
 * account types still in normal bill status in the given organisation and its descendants, and
 * deletes each one through AccounttypeBO.
 */
package nc.bs.eprk.input;

import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.AccounttypeBO;
import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.enumtype.Billstatus;

import org.apache.commons.lang.StringUtils;

/**
 * 账户类型导入（导入编号 22）：每行一个所列机构的账户类型，录入状态，未填计划的取集团计划，
 * 由 AccounttypeBO 保存（账户编号在机构内不能重复）
 */
public class AccounttypeInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		AccounttypeVO type = (AccounttypeVO) vo;
		// A plan counts as missing when the reference is null or its key is blank.
		if (type.getPk_plan() == null || StringUtils.isBlank(type.getPk_plan().getPk())) {
			type.setPk_plan(getGroupPlanRef());
		}
		type.setBillstatus(Billstatus.NORMAL.getShort());
		type.setDatastatus(Datastatus.INIT.getShort());
		new AccounttypeBO().save(type);
	}

	/**
	 * 作废导入：删除 pk_org 及其下级机构中仍为录入状态（未确认）的账户类型
	 */
	public void inputdiscard(String pk_org) {
		// The connect-by subquery walks sm_org down from pk_org through parent_pk, so it covers
		// the organisation itself and all of its descendants.
		List pks = getJdbcTemplate().queryForList(
				"select pk_accounttype from eprk_accounttype where billstatus = ? and pk_org in "
						+ "(select pk_org from sm_org start with pk_org = ? connect by prior pk_org = parent_pk)",
				new Object[] { Billstatus.NORMAL.getShort(), pk_org }, String.class);
		AccounttypeBO bo = new AccounttypeBO();
		for (Iterator iterator = pks.iterator(); iterator.hasNext();) {
			// Only the key is set on the object passed to delete.
			AccounttypeVO type = new AccounttypeVO();
			type.setPk_accounttype((String) iterator.next());
			bo.delete(type);
		}
	}
}
