/*
 * Shared base for the import handlers: both batch imports and two-file imports end in
 * singleProcess, which subclasses supply per row. Helpers cover placing a person's bill into the
 * information package named by param's pk_info_manage, rejecting a row on a mutex message,
 * building change detail rows, and building belong proportions. Other helpers find or delete what
 * a discard must remove within an organisation subtree. Subclasses usually call intoPackage first,
 * then the change or proportion helpers, then their own service's save.
 */
package nc.bs.eprk.input;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.InputInterface;
import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.eprk.PersonBusinessBO;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.Vest_mode;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * 导入业务类的共同部分：整批与两文件的导入逐行交给 singleProcess
 */
public abstract class BaseInputBO extends BaseBusinessBO implements InputInterface {

	/**
	 * Nothing runs before the rows are processed unless a subclass overrides this.
	 */
	public void before(Object[] vos, Map params) {
	}

	/**
	 * Rows go to singleProcess one at a time in list order; an exception thrown by a row stops the
	 * rows after it.
	 */
	public void batchProcess(List vos, Map param) {
		for (Iterator iterator = vos.iterator(); iterator.hasNext();) {
			singleProcess((AbstractValueObject) iterator.next(), param);
		}
	}

	/**
	 * Only the first list is passed on to batchProcess.
	 */
	public void specialProcess(List[] bizNoSuportLists, Map param) {
		batchProcess(bizNoSuportLists[0], param);
	}

	/**
	 * Nothing runs after processing unless a subclass overrides this.
	 */
	public void afterProcess(Map param) {
	}

	/** pk_org 及其下级机构录入中的 businesstype 采集包里 table 的单据主键（作废导入删除它们）。 */
	protected List openPackageBills(String table, String pk_field, String businesstype, String pk_org) {
		// Returns the keys of bills whose package has the given business type, is still in ADD
		// status, and has an operating organisation of pk_org or one of its descendants. table and
		// pk_field are placed into the SQL text, so callers pass fixed table and column names.
		return getJdbcTemplate().queryForList(
				"select b." + pk_field + " from " + table + " b inner join eprk_info_manage i on i.pk_info_manage = b.pk_info_manage"
						+ " where i.pk_businesstype = ? and i.info_status = ? and i.operate_org in"
						+ " (select pk_org from sm_org start with pk_org = ? connect by prior pk_org = parent_pk)",
				new Object[] { businesstype, Info_status.ADD.getShort(), pk_org }, String.class);
	}

	/** 作废导入（不进采集包的导入）：删除 pk_org 及其下级机构中本业务日录入的 table 的行。 */
	protected void deleteEnteredToday(String table, String pk_org) {
		// Deletes only rows whose operate_date equals the current workday and whose pk_org is in
		// the subtree; rows entered on earlier days stay.
		getJdbcTemplate().update(
				"delete from " + table + " where operate_date = ? and pk_org in"
						+ " (select pk_org from sm_org start with pk_org = ? connect by prior pk_org = parent_pk)",
				new Object[] { getWorkday(), pk_org });
	}

	/**
	 * 人员单据的一行进入界面传来的信息采集包（param 的 pk_info_manage），录入状态，机构取人员所在机构（单据有 pk_org 时）；
	 * 人员在与本业务互斥的未完结业务中时不收（提示同界面选人时的）。返回行的人员。
	 */
	protected PersonVO intoPackage(PersonBusinessBO bo, AbstractValueObject bill, Map param) {
		// The person is reloaded from the bill's pk_person reference, so the bill must already
		// carry one.
		PersonVO person = getHibernateTemplate().get(PersonVO.class, ((PersonRefVO) bill.get("pk_person")).getPk());
		PersonRefVO ref = new PersonRefVO();
		ref.setPk(person.getPk_person());
		ref.setName(person.getName());
		// checkMutex gets a new reference that holds only the key and the name; a non-empty answer
		// rejects the row before anything on the bill is changed.
		refuseMutex(bo.checkMutex(ref));
		// An organisation already on the bill is kept; only a missing one is taken from the
		// person.
		if (bill.get("pk_org") == null)
			bill.set("pk_org", person.getPk_org());
		// The package is loaded by the key in param, so the caller must pass pk_info_manage.
		bill.set("pk_info_manage", getHibernateTemplate().get(Info_manageVO.class, (String) param.get("pk_info_manage")));
		bill.set("billstatus", Billstatus.NORMAL.getShort());
		bill.set("datastatus", Datastatus.NORMAL.getShort());
		return person;
	}

	/** 界面选人时的互斥提示 error（人员在与本业务互斥的未完结业务中）不空时不收这一行。 */
	protected void refuseMutex(String error) {
		// error must not be null; any message with length above zero rejects the row, and the
		// thrown text is trimmed.
		if (error.length() > 0)
			throw new BusinessException(error.trim());
	}

	/** 作废导入：由 bo 删除 pk_org 及其下级机构录入中的 businesstype 采集包里 table 的单据（已录入人数随之重算）。 */
	protected void discardOpenBills(PersonBusinessBO bo, Class billClass, String table, String pk_field, String businesstype, String pk_org) {
		// Each key is loaded as billClass and passed to bo.deleteAll on its own, so the service's
		// delete handling runs once per bill.
		for (Iterator it = openPackageBills(table, pk_field, businesstype, pk_org).iterator(); it.hasNext();)
			bo.deleteAll(new Object[] { getHibernateTemplate().get(billClass, (String) it.next()) });
	}

	/**
	 * 变更单的一项（同界面）：变更前后的值（空即空串）不同时，change 成为 bill 的明细行（项目 label、前后值、变更日期，
	 * 有 field 时记字段名），加入 rows；parent 是明细指向 bill 的字段。
	 */
	protected void addChange(AbstractValueObject bill, String parent, Set rows, AbstractValueObject change, String label, String field, String pre,
			String sub) {
		// Values are compared after trimming, with null counted as empty: pre null and sub "  "
		// give no row, while pre "Li" and sub "Lee" give one; the stored values are the untrimmed
		// ones.
		if ((pre == null ? "" : pre.trim()).equals(sub == null ? "" : sub.trim()))
			return;
		change.set(parent, bill);
		change.set("alter_item", label);
		change.set("alter_pre", pre);
		change.set("alter_sub", sub);
		// The change date is the current workday.
		change.set("alter_date", getWorkday());
		// alter_field is set only when a field name is given.
		if (field != null)
			change.set("alter_field", field);
		rows.add(change);
	}

	/**
	 * 单据（已在采集包中）的归属比例，如界面所列：按计划规则归属时为人员机构的每个缴费账户，比例由归属规则算出；否则为行中的账户
	 * 1–4（账户编号 code+N，须是人员机构的缴费账户）及其归属比例 rate+N（0 到 1，不能为空）。
	 */
	protected Set belongProportions(PersonBusinessBO bo, AbstractValueObject bill, Short vest_mode, AbstractValueObject row, String code, String rate,
			PersonVO person) {
		// The contribution accounts of the person's organisation; both branches below take their
		// accounts from this list.
		List accounts = bo.getAccount(person.getPk_org().getPk());
		Set belong = new ArraySet();
		// Columns are read by prefix plus index: with prefix "X" the loop reads X1 to X4, and the
		// rates the same way.
		for (int i = 1; i <= 4; i++) {
			// Under PLAN_ROLE the row's accounts are ignored: account is null, so all four columns
			// are skipped and the list is built in the branch below.
			String account = Vest_mode.PLAN_ROLE.getShort().equals(vest_mode) ? null : (String) row.get(code + i);
			if (StringUtils.isBlank(account))
				continue;
			Belong_proportionVO vo = new Belong_proportionVO();
			for (Iterator it = accounts.iterator(); it.hasNext();) {
				AccounttypeRefVO ref = (AccounttypeRefVO) it.next();
				// Only the file value is trimmed before comparing; if several accounts share the
				// code, the last match wins.
				if (account.trim().equals(ref.getCode()))
					vo.setPk_accounttype(ref);
			}
			// An account code not found in the organisation's list rejects the row, naming the
			// column number.
			if (vo.getPk_accounttype() == null)
				throw new BusinessException("[账户" + i + "]" + account + "不是人员所在机构的缴费账户！");
			// A filled account needs a rate; the rate is parsed as a decimal, so "0.5" works and
			// non-numeric text throws NumberFormatException.
			if (StringUtils.isBlank((String) row.get(rate + i)))
				throw new BusinessException("[归属比例" + i + "]不能为空！");
			vo.setBelong_rate(new BigDecimal(((String) row.get(rate + i)).trim()));
			belong.add(vo);
		}
		// Under PLAN_ROLE, one proportion with the bill's person is added for each organisation
		// account, and no rate is set here; an empty result from calculateVestPercent rejects the
		// row because the organisation has no vesting rule.
		if (Vest_mode.PLAN_ROLE.getShort().equals(vest_mode)) {
			for (Iterator it = accounts.iterator(); it.hasNext();) {
				Belong_proportionVO vo = new Belong_proportionVO();
				vo.setPk_accounttype((AccounttypeRefVO) it.next());
				vo.setPk_person((PersonRefVO) bill.get("pk_person"));
				belong.add(vo);
			}
			if (bo.calculateVestPercent((Belong_proportionVO[]) belong.toArray(new Belong_proportionVO[0]), person.getPk_org().getPk()).isEmpty())
				throw new BusinessException("当前机构未设置归属规则，无法计算归属比例信息！");
		}
		// Each proportion gets the business type of the bill's package, so the bill must already
		// hold pk_info_manage, as intoPackage sets it.
		for (Iterator it = belong.iterator(); it.hasNext();)
			((Belong_proportionVO) it.next()).setPk_businesstype(((Info_manageVO) bill.get("pk_info_manage")).getPk_businesstype().getPk());
		return belong;
	}

	/** 列中的名称换成字符型枚举的编码（空仍为空）。 */
	protected String enumCode(Class enumClass, String label) {
		// The name is trimmed before lookup; a blank name gives null without a lookup.
		return StringUtils.isBlank(label) ? null : (String) EnumUtil.getCode(enumClass, label.trim());
	}

	/**
	 * Returns the incoming rows unchanged; nothing is merged with the old rows before validation.
	 */
	public Object[] mergeBeansVoBeforeValidate(Object[] oldvos, Object[] vos, Object[] srcvos, Map param) {
		return vos;
	}
}
