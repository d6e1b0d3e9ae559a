/*
 * Maintains personal tax payment records inside the currently open information-collection package.
 * It limits the organization, person and account references to the client's organization tree, and
 * fills the pipe-separated code and name fields from the multi-select account reference. It
 * validates the selected package rows before commit and checks each record before save. init
 * installs the first reference filters and the listener, afterFieldChanger narrows them when the
 * organization changes and screens a chosen person, and beforeSave checks the account combination,
 * the amount, same-period contributions and duplicates within the package. The field vo caches one
 * saved record of the package, so setDefault_onAdd can copy and lock its accounts onto new
 * records, and onDelete clears that cache.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.eprk.refvo.OrgRefVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.itf.eprk.Accounttype;
import nc.itf.eprk.PersonTax;
import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Person_taxVO;
import nc.vo.eprk.enumtype.PersonAccountStatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * 个人缴税-维护
 */
public class PersonTaxUI extends BaseManagerUI {

	/**
	 * Service for loading records, querying taxes by package and person, mutex checks and raw JDBC
	 * queries; it is not assigned in this class, so it has to be set before init or any field
	 * change runs.
	 */
	public PersonTax personTax;

	/**
	 * Account-type service used by the reference listener to resolve names by primary key and by
	 * afterFieldChanger to look up default codes for an organization.
	 */
	public Accounttype accounttype;

	// 主组织虚拟节点及其下组织
	String orgCondition = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
			+ this.getClientENV().getPk_org() + "'";

	/**
	 * New records start with the client environment's organization as pk_org, so the organization
	 * reference shows a value before the user picks one.
	 */
	@Override
	public Object newFormObject() {
		Person_taxVO vo = new Person_taxVO();
		vo.setPk_org(getClientENV().getPk_org());
		return vo;
	}

	@Override
	public void init() {
		super.init();

		UIRefPane orgRef = (UIRefPane) getBillForm()
				.getFormComponent("pk_org");
		// Both the organization and the person references are limited to the organizations
		// returned by the subquery over the client's root organization.
		orgRef.getRefModel().addWherePart("pk_org in (" + orgCondition + ")");

		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_person");
		personRef.getRefModel().addWherePart("pk_org in (" + orgCondition + ")");

		// 会计科目多选
		UIRefPane accounttypeRef = (UIRefPane) getBillForm()
				.getFormComponent("pk_accounttype");
		// Account choices are limited to the client's own organization, to entries with no
		// pk_account_acc, and to codes whose first character is 3 or 4.
		accounttypeRef.getRefModel().addWherePart(
				"pk_org in ('" + this.getClientENV().getPk_org()
						+ "') and pk_account_acc is null and substr(code,0,1) in (3,4) ");
		accounttypeRef.setMultiSelectedEnabled(true);
		// On each change the two derived fields are rewritten: code gets the reference's selected
		// code values joined with '|' (for example "3001|3002"), and pk_accounttypes gets the
		// matching names joined the same way. Clearing the selection gives null PKs, which sets
		// both fields to null.
		accounttypeRef.addValueChangedListener(new ValueChangedListener() {
			@Override
			public void valueChanged(ValueChangedEvent event) {
				if (accounttypeRef != null) {
					if (accounttypeRef != null) {
						accounttypeRef.getRefCodes();

						String[] pk_accounttypes = accounttypeRef.getRefPKs();
						String[] vos = accounttypeRef.getRefModel()
								.getRefCodeValues();

						List<String> names = new ArrayList<String>();

						if (pk_accounttypes == null) {
							getBillForm().setValue("code", null);
							getBillForm().setValue("pk_accounttypes", null);
						} else {
							for (int i = 0; i < pk_accounttypes.length; i++) {
								// Each PK is loaded separately, so the names keep the same order
								// as the selected PKs.
								AccounttypeVO accounttypeVO = accounttype
										.getByPK(pk_accounttypes[i]);
								names.add(accounttypeVO.getName());
							}

							getBillForm().setValue("code",
									StringUtils.join(vos, "|"));
							getBillForm().setValue("pk_accounttypes",
									StringUtils.join(names.toArray(), "|"));
						}
					}
				}
			}
		});
	}

	/**
	 * Once an organization is set and the person component has a name, account choices are
	 * filtered again to that organization with the same code rules as init. An already saved
	 * record (non-blank pk_person_tax) in an editable form keeps its organization and person
	 * locked. Without an organization, persons fall back to the root-organization filter.
	 */
	@Override
	public void setFieldState() {
		Info_manageVO tempInfo = (Info_manageVO) getInfoBillForm()
				.getFormObject();

		OrgRefVO orgRef = (OrgRefVO) getBillForm().getValue("pk_org");

		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_person");

		Person_taxVO vo = (Person_taxVO) getBillForm().getFormObject();
		UIRefPane accounttypeRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_accounttype");

		if (orgRef != null && personRef.getName() != null) {
			accounttypeRef.getRefModel().addWherePart(
					"pk_org in ('" + orgRef.getPrimaryKey()
							+ "') and pk_account_acc is null and substr(code,0,1) in (3,4) ");

			// 编辑状态
			if (vo != null && StringUtils.isNotBlank(vo.getPk_person_tax())
					&& getBillForm().isEditable()) {
				getBillForm().setFieldEditable("pk_org", false);
				getBillForm().setFieldEditable("pk_person", false);
			}

		} else {
			personRef.getRefModel().addWherePart(
					"pk_org in (" + orgCondition + ")");
		}
	}
	
	

	/**
	 * 提交前校验
	 */
	@Override
	public boolean beforeCommit() {
		return check();
	}

	/**
	 * Checks every row selected in the info bill table and gathers all problems into one message
	 * rather than stopping at the first. apply_persons must be non-zero and equal record_persons,
	 * and other_cash must be positive and equal record_other_cash, where a null recorded total
	 * counts as zero. For example, other_cash 100 with record_other_cash null fails because 100 is
	 * compared with 0. Any message shows an error dialog and returns false, which blocks the
	 * commit.
	 */
	public boolean check() {
		Object[] obj = getInfoBillTable().getSelectedObjects();
		String error = "";
			for (int i = 0; i < obj.length; i++) {
				Info_manageVO infovo = (Info_manageVO) obj[i];
				if (infovo.getApply_persons().intValue() == 0) {
					error += "采集流水号：" + infovo.getSerial_no()
							+ "的[申请人数]不能为0！\n";
				} else if (infovo.getApply_persons().equals(
						infovo.getRecord_persons())) { // 选中数据检验
						
				} else {
					error += "采集流水号：" + infovo.getSerial_no()
							+ "的[申请人数]与[已录入人数]不一致！\n";
				}

				if (infovo.getOther_cash().compareTo(BigDecimal.ZERO) <= 0) {
					error += "缴税总额：" + infovo.getSerial_no()
							+ "的[缴税总额]不能小于或等于0！\n";
				} else if (infovo
						.getOther_cash()
						.compareTo(
								infovo.getRecord_other_cash() == null ? BigDecimal.ZERO
										: infovo.getRecord_other_cash()) != 0) {
					error += "缴税总额：" + infovo.getSerial_no()
							+ "的[缴税总额]与[已录入缴税总额]不一致！\n";
				}
			}
		
		if (!error.equals("")) {
			this.show_Err_DLG(error);
			return false;
		}
		return true;
	}

	/**
	 * 修改组织后按组织过滤会计科目与人员；修改人员后校验人员状态
	 */
	@Override
	public void afterFieldChanger(String fieldName) {
		// With an organization chosen, both references are narrowed to exactly that organization,
		// and the account filter keeps the rule that codes start with 3 or 4.
		if ("pk_org".equals(fieldName)) {

			UIRefPane accounttypeRef = (UIRefPane) getBillForm()
					.getFormComponent("pk_accounttype");
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
					"pk_person");

			if (getBillForm().getValue("pk_org") != null) {
				accounttypeRef.getRefModel().addWherePart(
						"pk_org = '"
								+ getBillForm().getValue("pk_org")
								+ "' and pk_account_acc is null and substr(code,0,1) in (3,4) ");
				personRef.getRefModel().addWherePart(
						"pk_org = '" + getBillForm().getValue("pk_org") + "'");

				Info_manageVO tempInfo = (Info_manageVO) getInfoBillForm()
						.getFormObject();

				List<Person_taxVO> personTaxs = personTax
						.queryByInfoManager(tempInfo);
				// Defaults are filled only while the open package has no tax records yet; later
				// records inherit the package's accounts through setDefault_onAdd instead.
				if (personTaxs == null || personTaxs.isEmpty()) {

					// 默认填充会计科目3001
					AccounttypeRefVO accounttypeRefVO1 = accounttype
							.getAccounttypeRefVOByCodesAndPKOrg(
									new String[] { "3001" }, (OrgRefVO) personTax.load(
											OrgRefVO.class, getBillForm()
													.getValue("pk_org")
													.toString()));
					// 默认填充会计科目3002
					AccounttypeRefVO accounttypeRefVO2 = accounttype
							.getAccounttypeRefVOByCodesAndPKOrg(
									new String[] { "3002" }, (OrgRefVO) personTax.load(
											OrgRefVO.class, getBillForm()
													.getValue("pk_org")
													.toString()));

					// The entry for code 3001 must exist for any default to be set. If 3002 is
					// also found, code and names are both joined as a pair with '|'; otherwise
					// only the 3001 entry's code and name are used. The reference itself always
					// shows just the 3001 entry.
					if (accounttypeRefVO1 != null) {
						getBillForm().setValue("pk_accounttype",
								accounttypeRefVO1);
						if (accounttypeRefVO2 != null) {
							getBillForm().setValue("code",
									accounttypeRefVO1.getCode() + "|"
											+ accounttypeRefVO2.getCode());
							getBillForm()
									.setValue(
											"pk_accounttypes",
											accounttypeRefVO1.getName()
													+ "|"
													+ accounttypeRefVO2
															.getName());
						} else {
							getBillForm().setValue("code",
									accounttypeRefVO1.getCode());
							getBillForm().setValue(
									"pk_accounttypes",
									accounttypeRefVO1.getName());
						}
					}
				}
			} else {
				// 会计科目 按主组织过滤
				getBillForm().setValue("pk_person", null);
				// Without an organization the person is cleared and both references widen back to
				// the root-organization tree, and here the account filter drops the leading-digit
				// rule.
				accounttypeRef.getRefModel().addWherePart(
						"pk_org in (" + orgCondition + ") and pk_account_acc is null");
				personRef.getRefModel().addWherePart(
						"pk_org in (" + orgCondition + ")");
			}

			// 人员不属于所选组织时清空人员
			PersonRefVO person = (PersonRefVO) getBillForm().getValue(
					"pk_person");
			// A person who belongs to a different organization than the one selected is cleared,
			// so that the person and the organization stay consistent.
			if (person != null
					&& !(person.getPk_org().getPk().equals(getBillForm()
							.getValue("pk_org").toString()))) {
				getBillForm().setValue("pk_person", null);
			}
		}

		// 校验人员状态
		if ("pk_person".equals(fieldName)) {
			// The person is screened in order: a non-empty checkMutex message (shown as a plain
			// message), then a LOGOUT account status, then a person status other than EFFECT or
			// RETIR_DRAW. The first failure clears the person and returns. A person who passes all
			// three sets the form's organization to the person's own.
			PersonRefVO person = (PersonRefVO) getBillForm().getValue(
					"pk_person");
			if (person != null) {
				String error = personTax.checkMutex(person);
				if (error != null && !error.equals("")) {
					this.show_MSG_DLG(error);
					getBillForm().setValue("pk_person", null);
					return;
				}

				if (PersonAccountStatus.LOGOUT.getCode().toString()
						.equals(person.getAccount_status())) {
					getBillForm().setValue("pk_person", null);
					this.show_Err_DLG("当前人员账户状态为销户，不能进行缴税业务！");
					return;
				}

				boolean effect = PersonStatus.EFFECT.getCode().toString()
						.equals(person.getPerson_status().toString());
				boolean retire_draw = PersonStatus.RETIR_DRAW.getCode()
						.toString()
						.equals(person.getPerson_status().toString());

				if (!effect && !retire_draw) {
					getBillForm().setValue("pk_person", null);
					this.show_Err_DLG("当前人员状态不是 生效或退休领取中 状态，不能进行缴税业务！");
					return;
				}

				getBillForm().setValue("pk_org", person.getPk_org());
			}
		}
	}

	/**
	 * Commits the form first so that getValue reads the edited values. The checks run in order,
	 * and the first hard failure shows an error and returns false.
	 */
	@Override
	public boolean beforeSave() {
		super.beforeSave();
		getBillForm().commit();

		// 校验所选缴税账户
		String accounttypeRefChoiceCode = (String) getBillForm()
				.getValue("code");
		if (StringUtils.isBlank(accounttypeRefChoiceCode)) {
			this.show_Err_DLG("请选择缴税账户！");
			return false;
		}
		// StringUtils.split treats '|' as a separator character and skips empty tokens, so
		// "3001||3002" yields two entries.
		String[] lists = StringUtils.split(accounttypeRefChoiceCode, "|");
		// A single code of any value passes. Two codes pass only as 3001 and 3002 in either order,
		// so "3001|4001" is rejected, and more than two codes are always rejected.
		List<String> list = Arrays.asList(lists);

		// 双选情况
		if (list.size() == 2
				&& ((!list.get(0).equals("3001") || !list.get(1).equals(
						"3002")) && (!list.get(0).equals("3002") || !list.get(1)
						.equals("3001")))) {
			this.show_Err_DLG("缴税账户多选时,只能选择 3001|3002 账户");
			return false;
		}

		// 多选情况
		if (list.size() > 2) {
			this.show_Err_DLG("缴税账户多选时,只能选择 3001|3002 账户");
			return false;
		}

		// cash_tax may be null here. Only an amount that is present must be above zero, so 0 or -5
		// fails while null passes.
		BigDecimal cash_tax = (BigDecimal) getBillForm()
				.getValue("cash_tax");

		// 金额 大于0
		if (cash_tax != null) {
			if (cash_tax.compareTo(BigDecimal.ZERO) <= 0) {
				this.show_Err_DLG("[缴税金额(元)]必须大于0！");
				return false;
			}
		}

		// A person must be selected at this point, because its key is read unconditionally.
		// Contributions of type "ContrList" for this person over the package's yearmoth_start to
		// yearmoth period are summed. A tax above that sum only warns; for example, contributions
		// of 30 and 20 with cash_tax 60 warn because 60 > 50. An empty result also only warns, so
		// neither case stops the save.
		Info_manageVO fromObject = (Info_manageVO) getInfoBillForm()
				.getFormObject();

		String yearmoth_start = fromObject.getYearmoth_start();
		String yearmoth = fromObject.getYearmoth();
		PersonRefVO personRefVO = (PersonRefVO) getBillForm().getValue(
				"pk_person");

		List<Contr_listVO> contr_listVO = personTax
				.getVOByStartMonthAndEndMonthAndbusiType(yearmoth_start,
						yearmoth, personRefVO.getPk(), "ContrList");

		// 缴税金额大于同属期缴费金额时提示
		BigDecimal temp = new BigDecimal(0);
		if (contr_listVO != null && !contr_listVO.isEmpty()) {
			for (int i = 0; i < contr_listVO.size(); i++) {
				temp = temp.add(contr_listVO.get(i).getCash());
			}

			if (cash_tax != null) {
				if (cash_tax.compareTo(temp) > 0) {
					this.show_WARNING_DLG("缴税金额大于同属期缴费金额！");
				}

			}

		} else {
			this.show_WARNING_DLG("当前个人缴税在属期" + yearmoth_start + "至"
					+ yearmoth + "内没有续期缴费业务操作！");
		}

		// 同一信息采集包中同一人员不能对同一账户重复缴税

		Info_manageVO tempInfo = (Info_manageVO) getInfoBillForm()
				.getFormObject();

		// Other records of the same package and person are compared with this one; the record
		// being edited is skipped by its pk_person_tax. Codes are split on '|' after removing
		// spaces and compared pairwise, and any shared codes are reported with the trailing '|'
		// cut off. For example, a saved "3001|3002" and a chosen "3002" reports 3002 and returns
		// false.
		List<Person_taxVO> personTaxs = personTax.queryByInfoManagerAndPk_person(
				tempInfo, personRefVO.getPk());

		if (personTaxs != null && !personTaxs.isEmpty()) {
			PersonRefVO personChoice = (PersonRefVO) getBillForm().getValue(
					"pk_person");

			for (Person_taxVO person_taxVO : personTaxs) {
				if (!person_taxVO
						.getPk_person_tax()
						.equals(((Person_taxVO) getBillForm().getFormObject())
								.getPk_person_tax())) {

					// 判断选择的缴纳科目和保存的表中的数据有没有交叉
					String accounttypeRefChoice = (String) getBillForm()
							.getValue("code");
					String[] vos = accounttypeRefChoice.replace(" ", "").split(
							"\\|");
					String[] exists = person_taxVO.getCode().replace(" ", "")
							.split("\\|");

					StringBuffer errorInfo = new StringBuffer();

					for (int i = 0; i < exists.length; i++) {
						for (int j = 0; j < vos.length; j++) {
							if (vos[j].equals(exists[i])) {
								errorInfo.append(vos[j] + "|");
							}
						}
					}

					if (errorInfo.length() > 0) {
						this.show_Err_DLG("在本信息采集包中 "
								+ person_taxVO.getPk_person().getName() + " 已经对账户"
								+ errorInfo.toString().substring(0, errorInfo.toString().length() - 1)
								+ "缴过税，不能重复缴税！");
						return false;
					}
				}
			}

		}
	
		return true;
	}

	/**
	 * Opens the list-import bill for the current package. Only when the import reports input does
	 * it re-query the list and reload the package record into the header.
	 */
	public void onImport() {
		// tempNodeMap is created lazily, before the id entry is put.
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<>();
		}
		tempNodeMap.put("id", "58");
		File_upUI fileupui = new File_upUI(getBusinesstype());
		fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
		if (fileupui.isHasInputed()) {
			this.onQueryNoDialog();
			Info_manageVO vo = (Info_manageVO) personTax.load(Info_manageVO.class,
					getInfoBillObject().getPk_info_manage());
			refreshInfoBillObject(vo);
		}
	}

	/**
	 * 导出
	 */
	@Override
	public void onExport() {
		// Exports with the same id that onImport puts into tempNodeMap.
		this.infoExport("缴税管理", "58", "PersonTax");
	}

	
	/**
	 * Caches one saved tax record of the package last used by setDefault_onAdd. It is reloaded
	 * only when the package changes, and onDelete resets it so that the next add reads it again.
	 */
	private Person_taxVO vo;

	@Override
	public void onAdd() {
		super.onAdd();
		setDefault_onAdd();
	}

	/**
	 * When the package already has a tax record, new records copy its account reference, code and
	 * names and lock those three fields. The first record of a package stays editable. rownum=1
	 * limits the JDBC lookup to a single row, whose pk is then loaded as the full record.
	 */
	public void setDefault_onAdd() {
		// 设置默认缴纳会计科目
		Info_manageVO info = getInfoBillObject();
		if (info != null) {
			if (vo == null
					|| !vo.getPk_info_manage().getPk_info_manage()
							.equals(info.getPk_info_manage())) {
				List r = personTax
						.jdbcQuery("select ed.pk_person_tax pk from eprk_person_tax ed where ed.pk_info_manage='"
								+ info.getPk_info_manage() + "' and rownum=1");
				if (r != null && r.size() > 0) {
					vo = (Person_taxVO) personTax.load(Person_taxVO.class,
							(String) ((Map) r.get(0)).get("pk"));
				} else {
					vo = null;
				}
			}
			if (vo != null) {
				getBillForm()
						.setValue("pk_accounttype", vo.getPk_accounttype());
				getBillForm().setValue("code", vo.getCode());
				getBillForm().setValue("pk_accounttypes",
						vo.getPk_accounttypes());

				getBillForm().setFieldEditable("pk_accounttype", false);
				getBillForm().setFieldEditable("code", false);
				getBillForm().setFieldEditable("pk_accounttypes", false);
			} 

		}
	}
	
	@Override
	public void onDelete() {
		// The cache is cleared before deletion, so a package whose last record is removed no
		// longer supplies defaults.
		vo = null;
		super.onDelete();
	}
}
