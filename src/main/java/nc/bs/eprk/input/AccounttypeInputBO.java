package nc.bs.eprk.input;

import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.Map;

import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.enumtype.Billstatus;

import org.apache.commons.lang.StringUtils;

/**
 * 账户类型导入（导入编号 22）：每行一个所列机构的账户类型，录入状态，未填计划的取集团计划；
 * 账户编号在机构内不能重复
 */
public class AccounttypeInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		AccounttypeVO type = (AccounttypeVO) vo;
		if (type.getPk_plan() == null || StringUtils.isBlank(type.getPk_plan().getPk())) {
			type.setPk_plan(getGroupPlanRef());
		}
		type.setBillstatus(Billstatus.NORMAL.getShort());
		type.setDatastatus(Datastatus.INIT.getShort());
		type.setPk_operator(getClientENV().getCurUser());
		type.setOperate_date(getClientENV().getWorkDate());
		type.setOperate_time(getDateTime());
		checkUniqueFields(type, new String[] { "code" }, new String[] { "账户编号" }, "pk_org = '"
				+ type.getPk_org().getPk().replace("'", "''") + "'");
		getHibernateTemplate().save(type);
	}

	/**
	 * 作废导入：删除 pk_org 及其下级机构中仍为录入状态（未确认）的账户类型
	 */
	public void inputdiscard(String pk_org) {
		getJdbcTemplate().update(
				"delete from eprk_accounttype where billstatus = ? and pk_org in "
						+ "(select pk_org from sm_org start with pk_org = ? connect by prior pk_org = parent_pk)",
				new Object[] { Billstatus.NORMAL.getShort(), pk_org });
	}
}
