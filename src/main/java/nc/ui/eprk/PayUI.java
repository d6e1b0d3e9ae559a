/*
 * Drives the desktop form for pay-out (draw) bills, where an employee is picked, a draw type is
 * chosen and the two child tables are kept in step with that choice. The first child table holds
 * per-account vesting rows, and the second holds beneficiary rows used for death claims. Field
 * edits flow through afterFieldChanger, which calls the pay, ramDraw and deadDraw services and
 * rewrites both the child tables and the matching sets on the PayVO. setFieldState turns fields on
 * and off from the same values. Before a bill is kept, validate collects hard errors and
 * beforeSave collects warnings that the user may accept, while beforeCommit and beforeReport check
 * head counts on the selected import records.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.DeadDraw;
import nc.itf.eprk.Pay;
import nc.itf.eprk.RamDraw;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Beneficiary_drawVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PayVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Draw_freq;
import nc.vo.eprk.enumtype.Draw_mode;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.FirstDrawFlag;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Vest_mode;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * Holds the master PayVO in the inherited bill form; table 0 is the vesting table and table 1 is
 * the beneficiary table, and every method below addresses them by those indexes.
 */
public class PayUI extends BaseMasterDetailUI {
	/**
	 * These three service objects are used for all server calls here: pay gives business settings
	 * and the mutex and duplicate-person checks, ramDraw loads persons and accounts and works out
	 * vesting, and deadDraw queries stored beneficiaries.
	 */
	public Pay pay;
	public RamDraw ramDraw;
	public DeadDraw deadDraw;
	/**
	 * Holds the person last loaded when pk_person changed; the pk_org branch later compares its
	 * organisation with the newly chosen one and clears the person if they differ.
	 */
	PersonVO fromvo=new PersonVO();
	/**
	 * Set once in init to a sub-select of organisation keys; it is pasted into "pk_org in (...)"
	 * filters whenever no single organisation is chosen.
	 */
	String condtion = "";
	/**
	 * Holds the person-status and bill-status part of the person filter for the current draw type;
	 * the draw_type branch sets it and the pk_org branch appends it.
	 */
	String condState = "";
	/**
	 * These are relation codes used only in validate: a beneficiary with gender 2 must not use a
	 * code from this array, and one with gender 1 must not use a code from femaleArray.
	 */
	String[] maleArray={"02","05","06","08","10"};
	String[] femaleArray={"03","04","07","09","11"};
	/**
	 * These master fields are cleared by clearField when the person is removed; pk_org is in the
	 * list, but clearField skips it, so the organisation stays.
	 */
	String[] fields = { "pk_org", "pk_person", "draw_avenue","pk_bank",
			"province","city","branch_bank_name","account_name","account_code" };
	String[] deadfields={"dead_date","proposer_name","proposer_id_type","proposer_id_no",
			"proposer_address","proposer_post","proposer_phone"};

	/**
	 * Builds a fresh bill in normal status and initial data state, with empty sets for both child
	 * collections, so later code can clear or add to them without a null check.
	 */
	@Override
	public Object newFormObject() {
		PayVO vo = new PayVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		Set belongProportionSet = new ArraySet();
		vo.setBelong_proportion(belongProportionSet);
		Set beneficiary_infoSet = new ArraySet();
		vo.setBeneficiary_infoset(beneficiary_infoSet);
		return vo;
	}

	/**
	 * Index 0 creates a vesting row whose source_bill is the master's pk_ram_draw; index 1 creates
	 * a beneficiary row linked back to the master PayVO; any other index yields null.
	 */
	@Override
	public Object newChildFormObject(Object obj, int index) {
		switch (index) {
		case 0:
			Belong_proportionVO belongProportionVO = new Belong_proportionVO();
			belongProportionVO.setSource_bill(((PayVO) obj).getPk_ram_draw());
			return belongProportionVO;
		case 1:
			Beneficiary_drawVO beneficiary_infoVO = new Beneficiary_drawVO();
			beneficiary_infoVO.setPk_dead_draw((PayVO) obj);
			return beneficiary_infoVO;
		}
		return null;
	}

	public void afterAdd() {

	}

	/**
	 * Names draw_type, pk_person and pk_org as the key fields handed to the base class.
	 */
	@Override
	public String[] getKeyFields() {
		return new String[] { "draw_type", "pk_person", "pk_org" };
	}

	/**
	 * 支付领取导入
	 */
	public void onImport() {
		// Creates the node map only on first use; the same node id "26" is passed by onExport, so
		// import and export refer to the same node.
		if (tempNodeMap == null)
			tempNodeMap = new HashMap();
		tempNodeMap.put("id", "26");// 支付领取节点id
		File_upUI fileUpUI = new File_upUI(getBusinesstype());
		fileUpUI.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileUpUI, null, false, true);
		// After the upload dialog, re-query the list and reload the current import record from the
		// server, so its stored counts match what the upload wrote.
		onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO)infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
		refreshInfoBillObject(vo);
	}
	
	
	/**
	 * Restricts the organisation and person pickers to the client organisation's
	 * sub-organisations, limits the draw-type combo to four types, and locks the beneficiary
	 * "other bank" editor until childTableValueChanged unlocks it.
	 */
	@Override
	public void init() {
		super.init();
		// The sub-select keeps only rows whose root_org is the client organisation and whose
		// billstatus is BACK; the same string is reused by many later filters.
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+ getClientENV().getPk_org() + "' " +
				"and sub.billstatus = "+Billstatus.BACK.getShort();
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");		
		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
		personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") ");
		
		// Only four draw types are offered here; BAT_DRAW, which later branches handle, is not
		// among them.
		JComboBox drawTypeComboBox = (JComboBox) getBillForm().getFormComponent("draw_type");
		ComboBoxUtil.setItems(drawTypeComboBox, new Object[]{
				Draw_type.RETIRE_ONE_DRAW.getCode().toString(),
				Draw_type.RETIRE_MANY_DRAW.getCode().toString(),
				Draw_type.ABROAD_DRAW.getCode().toString(),
				Draw_type.DEAD_DRAW.getCode().toString()});
		
		//受益人其他开户银行
		UITextField otherAccBank =(UITextField)getBillForm().getSubTableComponent(1, "other_account_bank");
		// This one editor serves every row of the beneficiary table, so its editable flag is
		// switched per row by childTableValueChanged.
		otherAccBank.setEditable(false);
	}

	/**
	 * 字段关联带出 1.主表人员下拉根据机构下拉带出
	 */
	@Override
	public void afterFieldChanger(String fieldName) {
		// Loads the business setting of the current organisation on every field change; its
		// pay-assign-belong-rate flag decides whether missing vesting rules stop the vesting table
		// from being filled.
		Business_setVO businessSetVO = pay.getBusinessSet(getClientENV().getCurOrg().getPk());
		boolean Is_pay_assign_belong_rate=businessSetVO.getIs_pay_assign_belong_rate();
		/**
		 * 领取人员关联带出人员表信息
		 */
		if (fieldName.equals("pk_person")) {
			if (getBillForm().getValue("pk_person") != null) {
				String pk_person = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk();
				// Caches the full PersonVO in fromvo; the duplicate-person check below and the
				// later pk_org branch both read it. The organisation is filled from the person
				// only when none is chosen yet.
				fromvo = (PersonVO)ramDraw.load(PersonVO.class,pk_person);
				if(getBillForm().getValue("pk_org")==null)
				{
					getBillForm().setValue("pk_org", fromvo.getPk_org());
				}
			/**
			 * 互斥业务判断
			 */
			String error = "";
			// A non-empty message from checkMutex means the person already has a conflicting bill;
			// the message is shown, the person is cleared and nothing else runs.
			error = pay.checkMutex(((PersonRefVO) getBillForm().getValue("pk_person")).getPk());
			if(!error.equals("")&&error!=null){
				show_MSG_DLG(error);
				getBillForm().setValue("pk_person", null);
				return;
			}
			/**
			 * 出国领取判断
			 */
			if(Draw_type.ABROAD_DRAW.getCode().toString().equals(getBillForm().getValue("draw_type"))){
				Map vestMap = new HashMap();
				// With no vesting mode there is nothing to compute, so the vesting table is
				// emptied and locked.
				if(getBillForm().getValue("vest_mode")==null){
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].setEditable(false);
				}else{
					// In plan-role mode the rates come from the server: any existing rows are sent
					// to calculateVestPercent, and its result replaces both the table rows and the
					// bill's set.
					if(Vest_mode.PLAN_ROLE.getShort().equals(getBillForm().getValue("vest_mode"))){
						PayVO drawvo = (PayVO)getBillForm().getFormObject();
						// If the bill has no vesting rows yet, one row with a null rate is seeded
						// for each account type of the chosen organisation, so the server has rows
						// to compute on.
						if(drawvo.getBelong_proportion()==null||drawvo.getBelong_proportion().size()==0){
							List accountList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
							for(int i=0;i<accountList.size();i++){
								Belong_proportionVO vo = new Belong_proportionVO();
								vo.setPk_accounttype((AccounttypeRefVO)accountList.get(i));
								vo.setPk_person((PersonRefVO)getBillForm().getValue("pk_person"));
								vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
								vo.setBelong_rate(null);
								drawvo.getBelong_proportion().add(vo);
							}	
						}
						Set child = drawvo.getBelong_proportion();
						Belong_proportionVO[] vos = (Belong_proportionVO[])child.toArray(new Belong_proportionVO[0]);
						String pk_org = getClientENV().getCurOrg().getPk();
						if(getBillForm().getValue("pk_org")!=null){
							pk_org = getBillForm().getValue("pk_org").toString();
						}
						// The result maps an account code to its computed row; the chosen
						// organisation wins over the client's current organisation when picking
						// vesting rules.
						vestMap = ramDraw.calculateVestPercent(vos,pk_org);
						// Only when the business setting asks for assigned rates does an empty map
						// or a row with no method block the rows. With an empty map the mode is
						// cleared but the code still goes on and fills the table from the empty
						// map.
						if(Is_pay_assign_belong_rate){
							if(vestMap.size()==0){
								show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
								getBillForm().setValue("vest_mode", null);
							}else{
								// Codes of rows that have no method are gathered; for codes A and
								// B the text becomes "A、B、", and the substring below drops the
								// last separator to give "A、B".
								String err = "";
								Iterator iterator = vestMap.keySet().iterator();
								while(iterator.hasNext()){
									String code = (String)iterator.next();
									Belong_proportionVO bvo = (Belong_proportionVO)vestMap.get(code);
									if(bvo!=null&&bvo.getMethod()==null){
										err +=code+"、";
									}
								}
								if(!err.equals("")){
									err = err.substring(0,err.length()-1);
									show_MSG_DLG(err+"账户尚未设置归属规则，无法计算归属比例信息！");
									getBillForm().setValue("vest_mode", null);
									getBillForm().getChildBillTables()[0].clear();
									((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
									return;
								}
							}
						}
						
						// Table and bill set are refilled together from the same map values, so
						// the vesting rows the user sees are also the rows that validate and save.
						getBillForm().getChildBillTables()[0].clear();
						getBillForm().getChildBillTables()[0].addAll(vestMap.values());
						((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
						((PayVO)getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
					}else if(Vest_mode.BILL.getShort().equals(getBillForm().getValue("vest_mode"))){
						// In bill mode there is no server calculation: one blank row per account
						// type is built, and the user enters the rates, which validate then
						// checks.
						List accList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
						for(int i=0;i<accList.size();i++){
							AccounttypeRefVO accRefVO = (AccounttypeRefVO)accList.get(i);
							Belong_proportionVO vo = new Belong_proportionVO();
							vo.setPk_accounttype(accRefVO);
							vo.setPk_person((PersonRefVO)getBillForm().getValue("pk_person"));
							vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
							vo.setBelong_rate(null);
							// Rows are keyed by account code, so two account types with the same
							// code leave only the later one.
							vestMap.put(accRefVO.getCode(), vo);
						}
						getBillForm().getChildBillTables()[0].setEditable(true);
						getBillForm().getChildBillTables()[0].clear();
						getBillForm().getChildBillTables()[0].addAll(vestMap.values());
						((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
						((PayVO)getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
					}
				}	
			}else{
				// Non-abroad draws must not carry vesting rows, so both the table and the set are
				// emptied and the table is locked.
				getBillForm().getChildBillTables()[0].clear();
				((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
				getBillForm().getChildBillTables()[0].setEditable(false);
			}
			/**
			 * 身故领取关联受益人信息
			 */
			if(Draw_type.DEAD_DRAW.getCode().toString().equals(getBillForm().getValue("draw_type"))){
				// The HQL text is built by string joining with the person key taken from the
				// picker.
				List beneficiaryset = deadDraw.query("from BeneficiaryVO where pk_person ='"+pk_person+"'");
				PayVO dvo = (PayVO)getBillForm().getFormObject();
				Set myset = new ArraySet();
				Iterator it = beneficiaryset.iterator();
				while(it.hasNext()){
					BeneficiaryVO vo = (BeneficiaryVO)it.next();
					// Only beneficiaries whose sequence is 1 are copied; any other sequence would
					// fail the first-order rule in validate.
					if(vo.getSequence().intValue()==1){
						Beneficiary_drawVO bvo = new Beneficiary_drawVO();
						bvo.setBeneficiary_name(vo.getName());
						bvo.setBeneficiary_gender(vo.getGender());
						// An identity type whose name is "无证件" is stored as no identity type, so
						// validate's identity checks skip it.
						if("无证件".equals(vo.getPk_identity_type().getName()))
							bvo.setPk_identity_type(null);
						else
							bvo.setPk_identity_type(vo.getPk_identity_type());
						bvo.setIdentity_no(vo.getIdentity_no());
						bvo.setBirthday(vo.getBirthday());
						bvo.setRelation(vo.getRelation());
						bvo.setBeneficiary_order(vo.getSequence());
						bvo.setBeneficiary_percent(vo.getPercent());
						bvo.setPk_dead_draw(dvo);
						myset.add(bvo);	
					}
				}
				dvo.setBeneficiary_infoset(myset);
				getBillForm().getChildBillTables()[1].clear();
				getBillForm().getChildBillTables()[1].addAll(myset);
			}
			/**
			 * 校验其他机构下是否存在相同姓名及证件号码的人员
			 */
			Map personMap = pay.getPersonByNameId(fromvo.getName(),fromvo.getIdentity_no());
			if(personMap!=null&&personMap.size()>1){
				StringBuffer warnMsg = new StringBuffer();
				Iterator iterator = personMap.keySet().iterator();
				while(iterator.hasNext()){
					String pkperson = (String)iterator.next();
					// The person's own record is skipped, and an organisation name already in the
					// message is not added again.
					if(pkperson!=null&&!pkperson.equals(fromvo.getPrimaryKey())){
						PersonVO pvo = (PersonVO)personMap.get(pkperson);
						if(warnMsg.toString().indexOf(pvo.getPk_org().getName())<=0){
							warnMsg.append("["+pvo.getPk_org().getName()+"]、");
						}
					}
				}
				if(warnMsg!=null && !warnMsg.toString().equals("")){
					String warn = warnMsg.toString();
					// This drops the trailing "、" before the warning text is appended.
					warn = warn.substring(0,warn.length()-1);
					warn += "下存在相同的姓名为["+fromvo.getName()+"]证件号码为["+fromvo.getIdentity_no()+"]的人员！";
					// Any answer other than Yes clears the person and stops, so the rest of the
					// change handler does not run.
					int ret = show_YESNO_DLG(warn.toString());
					if (ret != JOptionPane.YES_OPTION) {
						getBillForm().setValue("pk_person", null);
						return;
					}
				 }	
			}
			}
	 else{
			// The person was removed, so the bank and account fields are cleared, but pk_org is
			// kept because clearField skips it.
			clearField(fields);
			getBillForm().clearAllChildTable();
		}
	}

		// Narrows the person picker to the chosen organisation plus the draw-type status rule in
		// condState, and clears the person when it no longer belongs to that organisation.
		if (fieldName.equals("pk_org")) {
			// 根据机构过滤人员
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
					"pk_person");
			if (getBillForm().getValue("pk_org") != null) {
				personRef.getRefModel()
						.addWherePart(
								"pk_org = "
										+ "'" + getBillForm().getValue("pk_org")
										+ "'" + " and " + condState);
			} else {
				// When the organisation is cleared, the picker falls back to every
				// sub-organisation in condtion, and the person is cleared as well.
				personRef.getRefModel().addWherePart(
						"pk_org in (" + condtion + ") and " + condState);
				getBillForm().setValue("pk_person", null);
			}
			// fromvo still holds the last loaded person; if that person's organisation key differs
			// from the newly chosen one (or the organisation is now empty), the person is cleared.
			if (fromvo.getPk_org() != null || fromvo.getPk_org() != null) {
				String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if (getBillForm().getValue("pk_org") != null) {
					org_sub = getBillForm().getValue("pk_org").toString();
				}
				if (!org_pre.equals(org_sub)) {
					getBillForm().setValue("pk_person", null);
				}
			}
		}
		// Changing the draw type resets the person filter and the status rule, shows the
		// beneficiary add and delete buttons only for death claims, empties the beneficiary table,
		// and clears the person, organisation, memo and any fields the new type does not use.
		if (fieldName.equals("draw_type")) {
			if (getBillForm().getValue("draw_type") == null) {
				return;
			}
			// BAT_DRAW picks only people in RETIR_DRAW status whose bill status is BACK.
			if (getBillForm().getValue("draw_type").equals(
					Draw_type.BAT_DRAW.getCode().toString())) {
				String where = "pk_org in (" + condtion + ") " + "and person_status in ('"
						+ PersonStatus.RETIR_DRAW.getShortCode()
						+ "') and billstatus in ( "
						+ Billstatus.BACK.getShort()
						+ ")  ";
				// condState repeats the status part of the filter without the organisation clause,
				// so the pk_org branch can pair it with a single organisation.
				condState = "person_status in ('"+PersonStatus.RETIR_DRAW.getShortCode()+"') and billstatus in ( "+Billstatus.BACK.getShort()+") ";
				UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
						"pk_person");
				personRef.getRefModel().addWherePart(where);
				// The add and delete buttons at index 1 belong to the beneficiary table, which is
				// only edited by hand for death claims.
				getBillForm().getAddLineButtons()[1].setVisible(false);
				getBillForm().getDelLineButtons()[1].setVisible(false);
				getBillForm().getChildBillTables()[1].clear();
			} else if (getBillForm().getValue("draw_type").equals(
					Draw_type.DEAD_DRAW.getCode().toString())) {
				// Death claims allow people in EFFECT, PLAN_KEEP or RETIR_DRAW status.
				String where = "pk_org in (" + condtion + ") "+" and person_status in ('"
						+ PersonStatus.EFFECT.getCode()
						+ "','"
						+ PersonStatus.PLAN_KEEP.getCode()
						+ "','"
						+ PersonStatus.RETIR_DRAW.getCode()
						+ "') "
						+ "and billstatus in "
						+ "('"+Billstatus.BACK.getShortCode()+"')";
				condState = "person_status in ('"+PersonStatus.RETIR_DRAW.getShortCode()+"','"+PersonStatus.EFFECT.getCode()+"','"+PersonStatus.PLAN_KEEP.getCode()+"') and billstatus in ( "+Billstatus.BACK.getShort()+") ";
				UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
						"pk_person");
				personRef.getRefModel().addWherePart(where);
				// Only death claims let the user add or remove beneficiary rows.
				getBillForm().getAddLineButtons()[1].setVisible(true);
				getBillForm().getDelLineButtons()[1].setVisible(true);
				getBillForm().getChildBillTables()[1].clear();
			} else {
				// All other draw types allow EFFECT and PLAN_KEEP people.
				String where = "pk_org in ("
						+ condtion + ") "
						+ "and person_status in ('"
						+ PersonStatus.EFFECT.getShortCode()
						+ "','"
						+ PersonStatus.PLAN_KEEP.getShortCode()
						+ "') and billstatus in ( "+Billstatus.BACK.getShort()+")";
				condState = "person_status in ('"+PersonStatus.EFFECT.getShortCode()+"','"+PersonStatus.PLAN_KEEP.getShortCode()+"') and billstatus in ( "+Billstatus.BACK.getShort()+")";
				UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
						"pk_person");
				personRef.getRefModel().addWherePart(where);
				getBillForm().getAddLineButtons()[1].setVisible(false);
				getBillForm().getDelLineButtons()[1].setVisible(false);
				getBillForm().getChildBillTables()[1].clear();
			}
			// Person, organisation and memo are always reset, because the allowed people depend on
			// the draw type.
			getBillForm().setValue("pk_person", null);
			getBillForm().setValue("pk_org", null);
			getBillForm().setValue("memo", null);
			// Installment fields only mean something for RETIRE_MANY_DRAW, so any other type
			// clears them.
			if(!getBillForm().getValue("draw_type").equals(Draw_type.RETIRE_MANY_DRAW.getCode().toString())){
				getBillForm().setValue("draw_mode", null);
				getBillForm().setValue("draw_freq", null);
				getBillForm().setValue("fix_draw_num", null);
				getBillForm().setValue("first_draw_flag", null);
				getBillForm().setValue("first_draw_sum", null);
				getBillForm().setValue("once_draw_sum", null);
				getBillForm().setValue("draw_month", null);
				getBillForm().setValue("draw_day", null);
			}	
			// Death claims are paid to beneficiaries rather than to the bill's own account, so the
			// master bank fields and the vesting mode are cleared.
			if(getBillForm().getValue("draw_type").equals(Draw_type.DEAD_DRAW.getCode().toString())){
				getBillForm().setValue("pk_bank", null);
				getBillForm().setValue("province", null);
				getBillForm().setValue("city", null);
				getBillForm().setValue("branch_bank_name", null);
				getBillForm().setValue("account_name", null);
				getBillForm().setValue("account_code", null);
				getBillForm().setValue("draw_avenue", null);
				getBillForm().setValue("other_account_bank", null);
				getBillForm().setValue("vest_mode", null);
			}
			// Mirrors the vesting rebuild of the pk_person branch for the new draw type, running
			// only when a person is still set; otherwise both the vesting table and the set are
			// emptied.
			if(getBillForm().getValue("pk_person")!=null){
				if(Draw_type.ABROAD_DRAW.getCode().toString().equals(getBillForm().getValue("draw_type"))){
					Map vestMap = new HashMap();
					if(getBillForm().getValue("vest_mode")==null){
						getBillForm().getChildBillTables()[0].clear();
						getBillForm().getChildBillTables()[0].setEditable(false);
					}else if(Vest_mode.PLAN_ROLE.getCode().toString().equals(getBillForm().getValue("vest_mode").toString())){
						PayVO drawvo = (PayVO)getBillForm().getFormObject();
						if(drawvo.getBelong_proportion()==null||drawvo.getBelong_proportion().size()==0){
							List accountList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
							for(int i=0;i<accountList.size();i++){
								Belong_proportionVO vo = new Belong_proportionVO();
								vo.setPk_accounttype((AccounttypeRefVO)accountList.get(i));
								vo.setPk_person((PersonRefVO)getBillForm().getValue("pk_person"));
								vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
								vo.setBelong_rate(null);
								drawvo.getBelong_proportion().add(vo);
							}	
						}	
						Set child = drawvo.getBelong_proportion();
						Belong_proportionVO[] vos = (Belong_proportionVO[])child.toArray(new Belong_proportionVO[0]);
						String pk_org = getClientENV().getCurOrg().getPk();
						if(getBillForm().getValue("pk_org")!=null){
							pk_org = getBillForm().getValue("pk_org").toString();
						}
						vestMap = ramDraw.calculateVestPercent(vos,pk_org);
						if(Is_pay_assign_belong_rate){
							if(vestMap.size()==0){
								show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
								getBillForm().setValue("vest_mode", null);
							}else{
								String err = "";
								Iterator iterator = vestMap.keySet().iterator();
								while(iterator.hasNext()){
									String code = (String)iterator.next();
									Belong_proportionVO bvo = (Belong_proportionVO)vestMap.get(code);
									if(bvo!=null&&bvo.getMethod()==null){
										err +=code+"、";
									}
								}
								if(!err.equals("")){
									err = err.substring(0,err.length()-1);
									show_MSG_DLG(err+"账户尚未设置归属规则，无法计算归属比例信息！");
									getBillForm().setValue("vest_mode", null);
									getBillForm().getChildBillTables()[0].clear();
									((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
									return;
								}
							}
						}
						
						getBillForm().getChildBillTables()[0].clear();
						getBillForm().getChildBillTables()[0].addAll(vestMap.values());
						((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
						((PayVO)getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
					}else if(Vest_mode.BILL.getCode().toString().equals(getBillForm().getValue("vest_mode").toString())){
						List accList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
						for(int i=0;i<accList.size();i++){
							AccounttypeRefVO accRefVO = (AccounttypeRefVO)accList.get(i);
							Belong_proportionVO vo = new Belong_proportionVO();
							vo.setPk_accounttype(accRefVO);
							vo.setPk_person((PersonRefVO)getBillForm().getValue("pk_person"));
							vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
							vo.setBelong_rate(null);
							vestMap.put(accRefVO.getCode(), vo);
						}
						getBillForm().getChildBillTables()[0].setEditable(true);
						getBillForm().getChildBillTables()[0].clear();
						getBillForm().getChildBillTables()[0].addAll(vestMap.values());
						((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
						((PayVO)getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
					}
				}else{
					getBillForm().getChildBillTables()[0].clear();
					((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
					getBillForm().getChildBillTables()[0].setEditable(false);
				}
			}else{
				getBillForm().getChildBillTables()[0].clear();
				((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
			}
		}	
		/**
		 * 权益归属方式
		 */
		if(fieldName.equals("vest_mode")){
			if(getBillForm().getValue("pk_person")!=null){
				Map vestMap = new HashMap();
				// Clearing the mode empties the table but leaves it editable.
				if(getBillForm().getValue("vest_mode")==null){
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].setEditable(true);
				}else if(Vest_mode.PLAN_ROLE.getCode().toString().equals(getBillForm().getValue("vest_mode").toString())){
					PayVO drawvo = (PayVO)getBillForm().getFormObject();
					if(drawvo.getBelong_proportion()==null||drawvo.getBelong_proportion().size()==0){
						List accountList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
						for(int i=0;i<accountList.size();i++){
							Belong_proportionVO vo = new Belong_proportionVO();
							vo.setPk_accounttype((AccounttypeRefVO)accountList.get(i));
							vo.setPk_person((PersonRefVO)getBillForm().getValue("pk_person"));
							vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
							vo.setBelong_rate(null);
							drawvo.getBelong_proportion().add(vo);
						}	
					}	
					
					Set child = drawvo.getBelong_proportion();
					Belong_proportionVO[] vos = (Belong_proportionVO[])child.toArray(new Belong_proportionVO[0]);
					String pk_org = getClientENV().getCurOrg().getPk();
					if(getBillForm().getValue("pk_org")!=null){
						pk_org = getBillForm().getValue("pk_org").toString();
					}
					// If the server rejects the calculation, the mode, the table and the set are
					// all reset before its message is shown, so no half-computed rows remain.
					try {
						vestMap = ramDraw.calculateVestPercent(vos,pk_org);
					} catch (BusinessException e) {
						getBillForm().setValue("vest_mode", null);
						getBillForm().getChildBillTables()[0].clear();
						((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
						show_MSG_DLG(e.getMessage());
						return ;
					}
					if(Is_pay_assign_belong_rate){
						if(vestMap.size()==0){
							show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
							getBillForm().setValue("vest_mode", null);
						}else{
							String err = "";
							Iterator iterator = vestMap.keySet().iterator();
							while(iterator.hasNext()){
								String code = (String)iterator.next();
								Belong_proportionVO bvo = (Belong_proportionVO)vestMap.get(code);
								if(bvo!=null&&bvo.getMethod()==null){
									err +=code+"、";
								}
							}
							if(!err.equals("")){
								err = err.substring(0,err.length()-1);
								show_MSG_DLG(err+"账户尚未设置归属规则，无法计算归属比例信息！");
								getBillForm().setValue("vest_mode", null);
								getBillForm().getChildBillTables()[0].clear();
								((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
								return ;
							}
						}
					}
					getBillForm().getChildBillTables()[0].setEditable(true);
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].addAll(vestMap.values());
					((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
					((PayVO)getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
				}else if(Vest_mode.BILL.getCode().toString().equals(getBillForm().getValue("vest_mode").toString())){
					// Bill mode again seeds one blank row per account type of the chosen
					// organisation, and the rates are then typed in by the user.
					List accList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
					for(int i=0;i<accList.size();i++){
						AccounttypeRefVO accRefVO = (AccounttypeRefVO)accList.get(i);
						Belong_proportionVO vo = new Belong_proportionVO();
						vo.setPk_accounttype(accRefVO);
						vo.setPk_person((PersonRefVO)getBillForm().getValue("pk_person"));
						vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
						vo.setBelong_rate(null);
						vestMap.put(accRefVO.getCode(), vo);
					}
					getBillForm().getChildBillTables()[0].setEditable(true);
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].addAll(vestMap.values());
					((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
					((PayVO)getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
				}
			}else{
				// Without a person there are no vesting rows to show.
				getBillForm().getChildBillTables()[0].clear();
				((PayVO)getBillForm().getFormObject()).getBelong_proportion().clear();
			}
		}
		// Each draw mode clears the fields it forbids, so what is left matches validate's rules
		// for that mode.
		if(fieldName.equals("draw_mode")){
			String drawMode = (String)getBillForm().getValue("draw_mode");
			// WITHOUT_DAY forces the first-draw flag to NO and clears frequency, fixed count,
			// first sum and the month and day, since validate requires these to be empty and the
			// flag to be 0.
			if(drawMode!=null&&Draw_mode.WITHOUT_DAY.getCode().toString().equals(drawMode)){
				getBillForm().setValue("first_draw_flag", FirstDrawFlag.NO.getShort());
				getBillForm().setValue("draw_freq", null);
				getBillForm().setValue("fix_draw_num", null);
				getBillForm().setValue("first_draw_sum", null);
				getBillForm().setValue("draw_month", null);
				getBillForm().setValue("draw_day", null);
			}else if(drawMode!=null&&Draw_mode.RATION.getCode().toString().equals(drawMode)){
				getBillForm().setValue("fix_draw_num", null);
				getBillForm().setValue("first_draw_flag", null);
				getBillForm().setValue("first_draw_sum", null);
				getBillForm().setValue("once_draw_sum", null);
			}else if(drawMode!=null&&Draw_mode.FIXED_DATE.getCode().toString().equals(drawMode)){
				getBillForm().setValue("first_draw_flag", null);
				getBillForm().setValue("first_draw_sum", null);
				getBillForm().setValue("once_draw_sum", null);
			}else{
				getBillForm().setValue("first_draw_flag", null);
			}
		}
		// A monthly frequency locks draw_month, since only the day applies; every frequency change
		// clears month and day so old values do not carry over.
		if(fieldName.equals("draw_freq")){
			if(getBillForm().getValue("draw_freq")!=null){
				if(getBillForm().getValue("draw_freq").toString().equals(Draw_freq.MONTH_DRAW.getCode().toString())){
					getBillForm().setFieldEditable("draw_month", false);
				}else{
					getBillForm().setFieldEditable("draw_month", true);
				}
			}	
			getBillForm().setValue("draw_month", null);
			getBillForm().setValue("draw_day", null);
		}
	}

	/**
	 * Blocks submitting when ramDraw.getOperCount returns a message for the number of selected
	 * rows, and then requires each selected import record to have matching head counts.
	 */
	public boolean beforeCommit() {// 清单导入数与申请人数一致后才可提交
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		String str = ramDraw.getOperCount(i);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return checkResult();
	}

	/**
	 * Runs the same two checks as beforeCommit before reporting.
	 */
	public boolean beforeReport() {// 清单导入数与申请人数一致后才可上报
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		String str = ramDraw.getOperCount(i);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return checkResult();
	}

	/**
	 * Reads every selected row of the info table as an Info_manageVO and collects one line per bad
	 * record, then shows them all in one dialog and returns false.
	 */
	private boolean checkResult() {
		StringBuffer errMsg = new StringBuffer();
		Object obj[] = getInfoBillTable().getSelectedObjects();
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infoManageVO = (Info_manageVO) obj[i];
			Integer recordPersons = infoManageVO.getRecord_persons();
			// A missing recorded count is treated as 0, so 5 applicants with no recorded count
			// give a mismatch error.
			if (recordPersons == null) {
				recordPersons = new Integer(0);
			}
			// Zero applicants gets its own message and skips the mismatch check; otherwise
			// Integer.equals needs the two counts to be exactly equal.
			if (infoManageVO.getApply_persons().intValue() == 0) {
				errMsg.append("采集流水号: "
						+ infoManageVO.getSerial_no() + " 的申请人数不能为 0！" + "\n");
			} else if (!infoManageVO.getApply_persons().equals(recordPersons)) {
				errMsg.append("采集流水号为:"+infoManageVO.getSerial_no()
						+" 的申请人数与已录入人数不一致！\n");
			}
		}
		if (errMsg != null && !"".equals(errMsg.toString())) {
			show_MSG_DLG(errMsg.toString());
			return false;
		}
		return true;
	}

	/**
	 * 校验
	 */
	@Override
	public void validate() throws BusinessException {
		// Gathers every rule breach into one message and throws a BusinessException only at the
		// end, so the user sees all the problems at once. The checks cover vesting rates,
		// installment settings for RETIRE_MANY_DRAW, the vesting mode for abroad draws, bank data
		// for non-death types, and the death date, proposer and beneficiaries for death claims.
		StringBuffer errMsg = new StringBuffer();
		StringBuffer memo = new StringBuffer();
		PayVO vo = (PayVO) getBillForm().getFormObject();
		String drawType = vo.getDraw_type();
		Set vestSet = vo.getBelong_proportion();
		// Each vesting row must have a rate from 0 to 1 inclusive, unless the bill is in plan-role
		// mode, where the server supplies the rates.
		if (vestSet != null && vestSet.size() != 0) {
			Belong_proportionVO[] belongProportion = vestSet == null || vestSet.size() == 0 ? null
					: (Belong_proportionVO[]) vestSet.toArray(new Belong_proportionVO[0]);
			for (int j = 0; j < belongProportion.length; j++) {
				Belong_proportionVO proportionVO = belongProportion[j];
				String accCode = proportionVO.getPk_accounttype().getCode();
				BigDecimal rate = proportionVO.getBelong_rate();
				// 权益归属方式为计划角色时不校验归属比例
				boolean isPlanRole = false;
				if(vo!=null && vo.getVest_mode()!=null && Vest_mode.PLAN_ROLE.getShort().equals(vo.getVest_mode()))
					isPlanRole = true;
				if(!isPlanRole){
					// The rate is a fraction, so 1 stands for 100%; both null and values outside
					// [0, 1] give an error that names the account code.
					if (rate == null || rate.compareTo(BigDecimal.ZERO) == -1
							|| rate.compareTo(BigDecimal.ONE) == 1) {
						errMsg.append(accCode);
						errMsg.append(" 的[归属比例]应满足：0＜＝归属比例＜＝100%！\n");
					} else {
						memo.append(accCode);
						memo.append("归属");
						// Valid rates are formatted as percentages, for example 0.5 becomes
						// "50.00%"; the memo built here is checked only in the empty block at the
						// end.
						memo.append(rate.multiply(new BigDecimal(100)).setScale(2));
						memo.append("%");
						memo.append(", ");
					}
				}	
			}
		}
		// RETIRE_MANY_DRAW needs a draw mode, and each mode has its own required and forbidden
		// fields; the frequency and date checks follow whichever mode was chosen.
		if (Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(drawType)) {
			if (vo.getDraw_mode() == null) {
				errMsg.append("退休分期领取时[领取方式]不能为空！\n");
			} else {
				// FIXED_DATE needs a frequency, a first-draw flag (and a positive first sum when
				// the flag is YES), at least 2 fixed periods, and a per-draw sum that is zero or
				// empty.
				if (Draw_mode.FIXED_DATE.getCode().toString().equals(vo.getDraw_mode())) {
					if (vo.getDraw_freq() == null) {
						errMsg.append("定期时[领取频率]不能为空！\n");
					}
					if (vo.getFirst_draw_flag() == null) {
						errMsg.append("定期时[是否设置首期领取]不能为空！\n");
					} else {
						if (FirstDrawFlag.YES.getShort().equals(vo.getFirst_draw_flag())) {
							if (vo.getFirst_draw_sum() == null) {
								errMsg.append("[是否设置首期领取]设置为“是”时，[首期领取金额]不能为空！\n");
							} else if (vo.getFirst_draw_sum().compareTo(BigDecimal.ZERO) <= 0) {
								errMsg.append("[是否设置首期领取]设置为“是”时，[首期领取金额]应大于0！\n");
							}
						}
					}

					if (vo.getFix_draw_num() == null) {
						errMsg.append("定期时[固定领取期数]不能为空！\n");
					} else if (vo.getFix_draw_num().shortValue()<2) {
						errMsg.append("定期时[固定领取期数]必须大于等于2！\n");
					}
					if (vo.getOnce_draw_sum() != null
							&& vo.getOnce_draw_sum().compareTo(BigDecimal.ZERO) != 0) {
						errMsg.append("定期时[每期领取金额]必须为零或为空！\n");
					}
				} else if (Draw_mode.RATION.getCode().toString().equals(vo.getDraw_mode())) {
					if (vo.getDraw_freq() == null) {
						errMsg.append("定额时[领取频率]不能为空！\n");
					}
					if (vo.getFirst_draw_flag() == null) {
						errMsg.append("定额时[是否设置首期领取]不能为空！\n");
					} else {
						if (FirstDrawFlag.YES.getShort().equals(vo.getFirst_draw_flag())) {
							if (vo.getFirst_draw_sum() == null) {
								errMsg.append("[是否设置首期领取]设置为“是”时，[首期领取金额]不能为空！\n");
							} else if (vo.getFirst_draw_sum().compareTo(BigDecimal.ZERO) <= 0) {
								errMsg.append("[是否设置首期领取]设置为“是”时，[首期领取金额]应大于0！\n");
							}
						}
					}

					if (vo.getFix_draw_num() != null) {
						errMsg.append("定额时[固定领取期数]必须为空！\n");
					}
					if (vo.getOnce_draw_sum() == null
							|| vo.getOnce_draw_sum().compareTo(BigDecimal.ZERO) == 0) {
						errMsg.append("定额时[每期领取金额]不能为零或为空！\n");
					}
				} else if (Draw_mode.WITHOUT_DAY.getCode().toString().equals(vo.getDraw_mode())) {
					if (vo.getDraw_freq() != null) {
						errMsg.append("不定期时[领取频率]必须为空！\n");
					}
					if (vo.getFirst_draw_flag() == null
							|| vo.getFirst_draw_flag().shortValue() != 0) {
						errMsg.append("不定期时[是否设置首期领取]必须为否！\n");
					}
					if (vo.getFirst_draw_sum() != null) {
						errMsg.append("不定期时[首期领取金额]必须为空！\n");
					}
					if (vo.getFix_draw_num() != null) {
						errMsg.append("不定期时[固定领取期数]必须为空！\n");
					}
					if (vo.getOnce_draw_sum() == null
							|| vo.getOnce_draw_sum().compareTo(BigDecimal.ZERO) == 0) {
						errMsg.append("不定期时[每期领取金额]不能为零或为空！\n");
					}
				}
			}
			// Date checks depend on frequency: monthly checks only the day (1 to 31); quarterly
			// and yearly need month and day together or neither.
			if (vo.getDraw_freq() != null) {
				if (Draw_freq.MONTH_DRAW.getCode().toString().equals(vo.getDraw_freq())) {
					if (vo.getDraw_day() != null
							&& (vo.getDraw_day().intValue() < 1 || vo
									.getDraw_day().intValue() > 31)) {
						errMsg.append("[指定续期领取日期（日）]取值范围是 1~31！\n");
					}
				} else if (Draw_freq.SEASON_DRAW.getCode().toString().equals(vo.getDraw_freq())) {
					if (vo.getDraw_month() != null) {
						if (vo.getDraw_day() == null) {
							errMsg.append("[指定续期领取日期（日）]不能为空！\n");
						} else if (vo.getDraw_day().intValue() < 1
								|| vo.getDraw_day().intValue() > 31) {
							errMsg.append("[指定续期领取日期（日）]取值范围是 1~31！\n");
						}
					}
					if (vo.getDraw_day() != null) {
						if (vo.getDraw_month() == null) {
							errMsg.append("[指定续期领取日期（月）]不能为空！\n");
						} else if (vo.getDraw_month().intValue() < 1
								|| vo.getDraw_month().intValue() > 3) {
							errMsg.append("[指定续期领取日期（月）]取值范围是 1~3！\n");
						}
					}
				} else if (Draw_freq.YEAR_DRAW.getCode().toString().equals(vo.getDraw_freq())) {
					if (vo.getDraw_month() != null) {
						if (vo.getDraw_day() == null) {
							errMsg.append("[指定续期领取日期（日）]不能为空！\n");
						} else if (vo.getDraw_day().intValue() < 1
								|| vo.getDraw_day().intValue() > 31) {
							errMsg.append("[指定续期领取日期（日）]取值范围是 1~31！\n");
						}
					}
					if (vo.getDraw_day() != null) {
						if (vo.getDraw_month() == null) {
							errMsg.append("[指定续期领取日期（月）]不能为空！\n");
						} else if (vo.getDraw_month().intValue() < 1
								|| vo.getDraw_month().intValue() > 12) {
							errMsg.append("[指定续期领取日期（月）]取值范围是 1~12！\n");
						}
					}
				}
			}
		}
		// Abroad draws must pick a vesting mode, because the vesting rows are built from it.
		if (Draw_type.ABROAD_DRAW.getCode().toString().equals(drawType)) {
			if (vo.getVest_mode() == null) {
				errMsg.append("出国领取时[权益归属方式]不能为空！\n");
			}
		}

		// Every draw type except death claims pays to the bill's own account, so bank, route,
		// province, city, branch, account name and account number are required; blank or
		// whitespace-only text counts as missing.
		if (drawType != null && !"".equals(drawType)
				&& !Draw_type.DEAD_DRAW.getCode().toString().equals(drawType)) {
			if (vo.getPk_bank() == null) {
				errMsg.append("[开户银行]不能为空！\n");
			} else if ("其他".equals(vo.getPk_bank().getName())) {
				if (vo.getOther_account_bank() == null
						|| "".equals(vo.getOther_account_bank())) {
					errMsg.append("[开户银行]为其他时，[其他开户银行]不能为空！\n");
				}
			}
			if (vo.getDraw_avenue() == null)
				errMsg.append("[领款途径]不能为空！\n");
			if (vo.getProvince() == null || "".equals(vo.getProvince().trim())) {
				errMsg.append("[省]不能为空！\n");
			}
			if (vo.getCity() == null || "".equals(vo.getCity().trim())) {
				errMsg.append("[市]不能为空！\n");
			}
			if (vo.getBranch_bank_name() == null
					|| "".equals(vo.getBranch_bank_name().trim())) {
				errMsg.append("[支行名称]不能为空！\n");
			}
			if (vo.getAccount_name() == null
					|| "".equals(vo.getAccount_name().trim())) {
				errMsg.append("[户名]不能为空！\n");
			}
			if (vo.getAccount_code() == null
					|| "".equals(vo.getAccount_code().trim())) {
				errMsg.append("[银行账号]不能为空！\n");
			}
		}

		// The client work date is the "today" used both for the death date and for beneficiary
		// birthdays.
		UFDate sysDate = new UFDate(getClientENV().getWorkDate());
		// Death claims need a death date no later than the work date, a consistent proposer
		// identity, a valid postcode and at least one beneficiary.
		if (Draw_type.DEAD_DRAW.getCode().toString().equals(drawType)) {
			UFDate deadDate = new UFDate(vo.getDead_date());
			if (vo.getDead_date() == null || "".equals(vo.getDead_date())) {
				errMsg.append("死亡领取时，[死亡日期]不能为空！\n");
			} else if (deadDate.after(sysDate)) {
				errMsg.append("[死亡日期]应满足：死亡日期＜＝系统当前日期！\n");
			}

			// An identity type needs a number; for the one identity-type key tested here,
			// PublicCheck.checkErrorId also checks the number and returns a non-empty message on
			// failure.
			if (vo.getProposer_id_type() != null) {
				if (vo.getProposer_id_no() == null
						|| "".equals(vo.getProposer_id_no())) {
					errMsg.append("[申请人证件类型]非空时，[申请人证件号码]不可为空！\n");
				}else{
					if("0001AA1000000000IK7N".equals(vo.getProposer_id_type().getPk())){
						String errorInfo = PublicCheck.checkErrorId(vo.getProposer_id_no(), "申请人的");
						if(!"".equals(errorInfo))
							errMsg.append(errorInfo);
					}
					
				}
			}
			// A number with no type is also rejected, so type and number are either both set or
			// both empty.
			if (vo.getProposer_id_type() == null
					&& vo.getProposer_id_no() != null
					&& !"".equals(vo.getProposer_id_no())) {
				errMsg.append("[申请人证件类型]为空时，[申请人证件号码]应为空！\n");
			}

			if (vo.getBeneficiary_infoset() == null
					|| vo.getBeneficiary_infoset().size() == 0) {
				errMsg.append("死亡领取时受益人信息不能为空！\n");
			}
			// The postcode check returns an empty string when the postcode passes.
			String postcodeErrMsg = PublicCheck.checkPostcode(vo.getProposer_post());
			if(!"".equals(postcodeErrMsg))
				errMsg.append(postcodeErrMsg);
			Set beneficiarySet = vo.getBeneficiary_infoset();
			/* 校验受益人 */
			HashMap beneSumMap = new HashMap();
			Set beneSet = new ArraySet();
			List<Integer> beneList = new ArrayList<Integer>();
			Set seqSet = new HashSet();
			if (beneficiarySet != null && beneficiarySet.size() != 0) {
				Beneficiary_drawVO[] beneficiaryArray = beneficiarySet == null || beneficiarySet.size() == 0 ? null
						: (Beneficiary_drawVO[]) beneficiarySet
								.toArray(new Beneficiary_drawVO[0]);
				for (int i = 0; i < beneficiaryArray.length; i++) {
					boolean flag = false;
					Beneficiary_drawVO beneVO = beneficiaryArray[i];
					// The duplicate key joins the name, the identity-type key when present and the
					// identity number; two rows for A with type T and number 1 give the same key
					// "AT1", and the second row is reported.
					StringBuffer beneKey = new StringBuffer();
					beneKey.append(beneVO.getBeneficiary_name());
					if(beneVO.getPk_identity_type() != null)
						beneKey.append(beneVO.getPk_identity_type().getPk());
					beneKey.append(beneVO.getIdentity_no());
					if(beneSet.contains(beneKey.toString())){
						errMsg.append("受益人（"+beneVO.getBeneficiary_name()+"）重复！\n");
					}else{
						beneSet.add(beneKey.toString());
					}
					Short beneficiaryGender = beneVO.getBeneficiary_gender();
					String beneficiaryIdNo = beneVO.getIdentity_no();
					String beneficiaryBirthday = beneVO.getBirthday();
					String beneficiaryRelation = beneVO.getRelation();
					BigDecimal beneficiaryPercent = beneVO.getBeneficiary_percent();
					
					String id_type = null;
					if (beneVO.getPk_identity_type() != null) {
						id_type = beneVO.getPk_identity_type().getPk();
					}
					// The same identity-type key as for the proposer triggers the full
					// identity-number check on each beneficiary.
					if("0001AA1000000000IK7N".equals(id_type)){
						String errorInfo = PublicCheck.checkErrorId(beneficiaryIdNo, "受益人的");
						if(!"".equals(errorInfo))
							errMsg.append(errorInfo);
					}
					// A birthday after the work date is an error; an empty birthday is skipped.
					UFDate beneBirthday = new UFDate(beneficiaryBirthday);
					if (beneficiaryBirthday != null && !"".equals(beneficiaryBirthday)
							&& beneBirthday.after(sysDate)) {
						errMsg.append("[受益人出生日期]应满足：出生日期＜＝系统当前日期！\n");
					}

					// Gender 1 rejects relation codes in femaleArray and gender 2 rejects codes in
					// maleArray; any other gender value skips the check.
					if (beneficiaryGender != null) {
						switch (beneficiaryGender) {
						case 1:
							for (int j = 0; j < femaleArray.length; j++) {
								if (femaleArray[j].equals(beneficiaryRelation)) {
									flag = true;
									break;
								}
							}
							if (flag) {
								errMsg.append("受益人（");
								errMsg.append(beneVO.getBeneficiary_name());
								errMsg.append("）[是员工的]关系不正确！\n");
								flag = false;
							}
							break;
						case 2:
							for (int j = 0; j < maleArray.length; j++) {
								if (maleArray[j].equals(beneficiaryRelation)) {
									flag = true;
									break;
								}
							}
							if (flag) {
								errMsg.append("受益人（");
								errMsg.append(beneVO.getBeneficiary_name());
								errMsg.append("）[是员工的]关系不正确！\n");
								flag = false;
							}
							break;
						}
					}
					// A missing order is set to 1 on the row before it is recorded, so the shares
					// below are summed under order 1.
					if(!seqSet.contains(beneVO.getBeneficiary_order())){
						if(beneVO.getBeneficiary_order()==null||beneVO.getBeneficiary_order().equals("")){
							beneVO.setBeneficiary_order(new Integer(1));
						}
						seqSet.add(beneVO.getBeneficiary_order());
					}
						
					// Each share must lie in (0, 1]; shares with a value are then added up per
					// order, so rows of order 1 with 0.6 and 0.4 give a sum of 1.0.
					if (beneficiaryPercent != null) {
						if (beneficiaryPercent.compareTo(BigDecimal.ZERO) <= 0
								|| beneficiaryPercent.compareTo(BigDecimal.ONE) == 1) {
							errMsg.append("受益人（");
							errMsg.append(beneVO.getBeneficiary_name());
							errMsg.append("）的[受益份额]应满足：0＜受益份额＜＝100%！\n");
						}
						if (beneSumMap.isEmpty()) {
							beneSumMap.put(beneVO.getBeneficiary_order(),
									beneVO.getBeneficiary_percent());
						} else {
							if (beneSumMap.containsKey(beneVO.getBeneficiary_order())) {
								BigDecimal val = BigDecimal.ZERO;
								val = val.add((BigDecimal) beneSumMap.get(beneVO.getBeneficiary_order()));
								beneSumMap.put(beneVO.getBeneficiary_order(), val
										.add(beneVO.getBeneficiary_percent()));
							} else {
								beneSumMap.put(beneVO.getBeneficiary_order(), beneVO
										.getBeneficiary_percent());
							}
						}
					}
					if (beneVO.getPk_bank() != null
							&& beneVO.getPk_bank().getName().equals("其他")) {
						if (beneVO.getOther_account_bank() == null
								|| beneVO.getOther_account_bank().equals("")) {
							errMsg.append("受益人中的 [其他开户银行] 不能为空！\n");
						}
					}
				}
				// Every order must be 1: a single distinct order other than 1 gives one message,
				// while several distinct orders give a message for each order that is not 1, and
				// in both cases the sum check is skipped.
				boolean seqFlag = true;
				if (seqSet != null && seqSet.size() == 1
						&& !seqSet.contains(new Integer(1))) {
					errMsg.append("[受益顺序]只能是1！\n");
					seqFlag = false;
				} else if (seqSet != null && seqSet.size() > 1) {
					Iterator iterator = seqSet.iterator();
					while (iterator.hasNext()) {
						Integer beneficiary_order = (Integer) iterator.next();
						if (beneficiary_order.intValue() != 1) {
							errMsg.append("[受益顺序]必须都为第一顺序受益人！\n");
							seqFlag = false;
						}
					}
				}
				if (seqFlag) {
					// The loop looks up orders 1 up to the number of keys; since all orders are 1
					// here, it checks that the order-1 shares add up to exactly 1 by compareTo, so
					// 0.6 plus 0.4 passes and 0.6 plus 0.3 fails.
					for (int i = 1; i <= beneSumMap.size(); i++) {
						if (((BigDecimal) beneSumMap.get(new Integer(i)))
								.compareTo(BigDecimal.ONE) != 0) {
							errMsg.append("[受益顺序]为" + i + "的受益份额之和必须为100%！\n");
						}
					}
				}
			}
		}
		// All breaches are thrown together as one BusinessException, which stops the save.
		if (errMsg != null && !"".equals(errMsg.toString())) {
			throw new BusinessException(errMsg.toString());
		}
		if(vo.getDraw_type()!=null
				&&Draw_type.ABROAD_DRAW.getCode().toString().equals(drawType)
				&&(memo.toString()!=null&&!"".equals(memo.toString()))){
		}
		
	}

	/*
	 * 设置受益顺序，默认为1
	 */
	public void onAddline() {
		// super.onAddline is taken to append the new row at the end of the beneficiary table, so
		// the last row gets order 1 to pass validate's first-order rule.
		super.onAddline();
		int r = getBillForm().getChildBillTables()[1].getModel().getRowCount();
		BillTable table = getBillForm().getChildBillTables()[1];
		Beneficiary_drawVO vo = (Beneficiary_drawVO) table.getModel().getRow(
				r-1);
		vo.setBeneficiary_order(new Integer(1));
	}


	/**
	 * 保存提示 1.退休的，若未满退休年龄，提示“员工没到退休年龄！” 2.死亡领取时[死亡日期] 不能小于员工的生效日期
	 * 3.受益人若是身份证，校验证件号码与[出生日期]、[性别]是否一致。
	 * 4.[户名] 与受益人[姓名]不一致。 5.[户名] 与员工[姓名]不一致。
	 */
	@Override
	public boolean beforeSave() {
		// Collects soft warnings, which differ from validate's hard errors: not yet at retirement
		// age, death before the effective date, identity data not matching birthday and gender,
		// and account names that differ from the beneficiary or employee name. Yes saves anyway
		// and No cancels.
		super.beforeSave();
		PayVO vo = (PayVO) getBillForm().getFormObject();
		StringBuffer warnMsg = new StringBuffer();
		if (Draw_type.RETIRE_ONE_DRAW.getCode().toString().equals(vo.getDraw_type())
				|| Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(vo.getDraw_type())) {
			// The person is reloaded from the server, so the retirement age and birthday are
			// current values rather than those in the picker.
			String pk_person = vo.getPk_person().getPk();
			PersonVO pvo = (PersonVO)ramDraw.load(PersonVO.class,pk_person);
			if(pvo.getRetire_age()!=null){
				UFDate birthday = new UFDate(pvo.getBirthday());
				UFDate sysDate = new UFDate(getClientENV().getWorkDate());
				// Age is the difference of calendar years only, so a person born late in 1960
				// counts as 60 for all of 2020, and with a retirement age of 60 no warning is
				// given.
				int curAge = sysDate.getYear() - birthday.getYear();
				if(curAge < pvo.getRetire_age().intValue()){
					warnMsg.append("员工没到退休年龄！\n");
				}	
			}
			
		}
		
		// UFDate objects are built before the null checks, so the comparison runs only when both
		// the death date and the effective date strings are present.
		if (Draw_type.DEAD_DRAW.getCode().toString().equals(vo.getDraw_type())) {
			UFDate deadDate = new UFDate(vo.getDead_date());
			UFDate effectDate = new UFDate(vo.getPk_person().getEffect_date());
			if (deadDate != null && vo.getDead_date()!=null && effectDate != null && vo.getPk_person().getEffect_date()!=null
					&& deadDate.before(effectDate)) {
				warnMsg.append("[死亡日期]应满足：死亡日期＞＝员工的生效日期！\n");
			}
		}
		Set beneficiarySet = vo.getBeneficiary_infoset();
		if (beneficiarySet != null && beneficiarySet.size() != 0) {
			Beneficiary_drawVO[] beneficiaryArray = beneficiarySet == null || beneficiarySet.size() == 0 ? null
					: (Beneficiary_drawVO[]) beneficiarySet
							.toArray(new Beneficiary_drawVO[0]);
			for (int i = 0; i < beneficiaryArray.length; i++) {
				Beneficiary_drawVO beneVO = beneficiaryArray[i];
				Short beneficiaryGender = beneVO.getBeneficiary_gender();
				String beneficiaryIdNo = beneVO.getIdentity_no();
				String beneficiaryBirthday = beneVO.getBirthday();
				String id_type = null;
				if (beneVO.getPk_identity_type() != null)
					id_type = beneVO.getPk_identity_type().getPk();
				// For the same identity-type key, PublicCheck.checkWarningId compares the number
				// with the gender and birthday and returns an empty string when they agree.
				if("0001AA1000000000IK7N".equals(id_type)){
					String temp = PublicCheck.checkWarningId(beneficiaryIdNo, beneficiaryGender, beneficiaryBirthday, "受益人的");
					if(!"".equals(temp))
						warnMsg.append(temp);
				}
				if(!beneVO.getBeneficiary_name().equals(beneVO.getAccount_name())){
					warnMsg.append("受益人（");
					warnMsg.append(beneVO.getBeneficiary_name());
					warnMsg.append("）的[户名]与受益人[姓名]不一致！\n");
				}
			}
		}
		// The master account name is compared with the employee's name only when an account name
		// is present.
		if(vo.getAccount_name()!=null && !vo.getPk_person().getName().equals(vo.getAccount_name())){
			warnMsg.append("[户名]与员工[姓名]不一致！\n");
		}
		// The warnings are shown together in one Yes/No dialog.
		if (warnMsg != null && !"".equals(warnMsg.toString())) {
			int ret = show_YESNO_DLG(warnMsg.toString());
			if (ret == JOptionPane.YES_OPTION) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * 字段编辑性控制
	 */
	@Override
	public void setFieldState() {
		// Sets which fields can be edited from the current draw type, draw mode, frequency,
		// first-draw flag and bank, and resets the person-picker filter to match. Both amount
		// fields are given a minimum of 0.
		UITextField first_draw_sum = (UITextField)getBillForm().getFormComponent("first_draw_sum");
		first_draw_sum.setMinValue(0);
		UITextField once_draw_sum = (UITextField)getBillForm().getFormComponent("once_draw_sum");
		once_draw_sum.setMinValue(0);
		
		String drawType = (String)getBillForm().getValue("draw_type");
		UIRefPane bankRef = (UIRefPane) getBillForm().getFormComponent("pk_bank");
		// Only RETIRE_MANY_DRAW opens the installment fields; the other flags check the draw mode
		// (RATION, WITHOUT_DAY or FIXED_DATE) and whether the frequency is yearly or quarterly.
		boolean drawtype = drawType!=null&&Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(drawType);
		boolean drawFreq = Draw_freq.YEAR_DRAW.getCode().toString().equals(getBillForm().getValue("draw_freq"))
				||Draw_freq.SEASON_DRAW.getCode().toString().equals(getBillForm().getValue("draw_freq"));
		boolean isWITHOUT_DAY = Draw_mode.WITHOUT_DAY.getCode().toString().equals(getBillForm().getValue("draw_mode"));
		boolean isNotFIXED_DATE = Draw_mode.RATION.getCode().toString().equals(getBillForm().getValue("draw_mode"))
				||Draw_mode.WITHOUT_DAY.getCode().toString().equals(getBillForm().getValue("draw_mode"));
		boolean isNotWITHOUT_DAY = Draw_mode.RATION.getCode().toString().equals(getBillForm().getValue("draw_mode"))
				||Draw_mode.FIXED_DATE.getCode().toString().equals(getBillForm().getValue("draw_mode"));
		// 领取类型是否编辑
		getBillForm().setFieldEditable("draw_type", true);
		// Organisation and person stay locked until a draw type is picked, because the person
		// filter depends on it.
		getBillForm().setFieldEditable("pk_org", getBillForm().getValue(
				"draw_type") != null);
		// 选择领取类型后领取人员才可编辑
		getBillForm().setFieldEditable("pk_person", getBillForm().getValue(
				"draw_type") != null);
		
		//退休分期领取时才可编辑
		getBillForm().setFieldEditable("draw_mode", drawType!=null&&Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(drawType));
		// Frequency is open for any mode except WITHOUT_DAY, which forbids it.
		getBillForm().setFieldEditable("draw_freq", drawtype&&!Draw_mode.WITHOUT_DAY.getCode().toString().equals((String)getBillForm().getValue("draw_mode")));
		
		// The fixed count is open only for FIXED_DATE, the per-draw sum only for RATION or
		// WITHOUT_DAY, and the first-draw flag for any mode except WITHOUT_DAY.
		getBillForm().setFieldEditable("fix_draw_num", drawtype&&!isNotFIXED_DATE);
		getBillForm().setFieldEditable("once_draw_sum", drawtype&&isNotFIXED_DATE);
		getBillForm().setFieldEditable("first_draw_flag", drawtype&&!isWITHOUT_DAY);
		// The first sum is open only when the first-draw flag is YES.
		getBillForm().setFieldEditable("first_draw_sum", drawtype&&FirstDrawFlag.YES.getShort().equals((Short)getBillForm().getValue("first_draw_flag")));
		
		// The month is open only for yearly or quarterly frequency under RATION or FIXED_DATE, and
		// the day for any mode except WITHOUT_DAY; for example RATION with a yearly frequency
		// opens both.
		getBillForm().setFieldEditable("draw_month", drawType!=null&&drawtype&&drawFreq&&isNotWITHOUT_DAY);
		getBillForm().setFieldEditable("draw_day", drawType!=null&&drawtype&&!isWITHOUT_DAY);
		// The other bank stays editable and keeps its value only while the bank picker shows "其他";
		// any other bank clears it.
		getBillForm().setFieldEditable("other_account_bank","其他".equals(bankRef.getRefName()));
		getBillForm().setValue("other_account_bank", "其他".equals(bankRef.getRefName())?getBillForm().getValue("other_account_bank"):null);
		//出国领取可编辑
		getBillForm().setFieldEditable("vest_mode", drawType!=null&&Draw_type.ABROAD_DRAW.getCode().toString().equals(drawType));
		getBillForm().setFieldEditable("memo", true);
		
		String[] fields = { "draw_avenue","pk_bank",
				"province","city","branch_bank_name","account_name","account_code" };
		// Bank fields are open for every chosen type except death claims, and the proposer fields
		// below are open only for death claims, so the two groups are never open at the same time.
		boolean fieldsEditab1e = getBillForm().getValue(
		"draw_type") != null && !Draw_type.DEAD_DRAW.getCode().toString().equals(drawType);
		for (int i = 0; i < fields.length; i++) {
			getBillForm().setFieldEditable(fields[i], fieldsEditab1e);
		}
		String[] deadfields={"dead_date","proposer_name","proposer_id_type","proposer_id_no",
				"proposer_address","proposer_post","proposer_phone"};
		boolean deadeditable = drawType!=null&&Draw_type.DEAD_DRAW.getCode().toString().equals(drawType);
		for (int i = 0; i < deadfields.length; i++) {
			getBillForm().setFieldEditable(deadfields[i], deadeditable);
		}
		
		// Rebuilds the person filter for the current draw type, limited to the chosen organisation
		// or, if none is chosen, to the sub-organisations in condtion.
		if (getBillForm().getValue("draw_type") != null) {
			String where = "";
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
					"pk_person");
			if (getBillForm().getValue("pk_org") != null) {
				if (getBillForm().getValue("draw_type").equals(
						Draw_type.BAT_DRAW.getCode().toString())) {
					where = "pk_org in ('"
							+ getBillForm().getValue("pk_org")
							+ "') "
							+ "and person_status in ('"
							+ PersonStatus.RETIR_DRAW.getShortCode()
							+ "') and billstatus in ( "
							+ Billstatus.BACK.getShort()
							+ ")  ";					
				} else if (getBillForm().getValue("draw_type").equals(
						Draw_type.DEAD_DRAW.getCode().toString())) {
					where = "pk_org in ('" + getBillForm().getValue("pk_org")
							+ "')  and person_status in ('"
							+ PersonStatus.EFFECT.getCode() + "','"
							+ PersonStatus.PLAN_KEEP.getCode() + "','"
							+ PersonStatus.RETIR_DRAW.getCode() + "') "
							+ "and billstatus in "
							+ "('"+Billstatus.BACK.getShortCode()+"')";				
				} else {
					where = "pk_org in ('"
							+ getBillForm().getValue("pk_org")
							+ "') "
							+ "and person_status in ('"
							+ PersonStatus.EFFECT.getShortCode()
							+ "','"
							+ PersonStatus.PLAN_KEEP.getShortCode()
							+ "','"
							+ PersonStatus.RETIR_DRAW.getShortCode()
							+ "') and billstatus in ( "
							+ Billstatus.BACK.getShort()
							+ ")";
				}
			} else {
				// Without an organisation the same three status rules apply over all
				// sub-organisations; the last branch here also admits RETIR_DRAW people.
				if (getBillForm().getValue("draw_type").equals(
						Draw_type.BAT_DRAW.getCode().toString())) {
					where = "pk_org in ("
							+ condtion + ") "
							+ "and person_status in ('"
							+ PersonStatus.RETIR_DRAW.getShortCode()
							+ "') and billstatus in ( "
							+ Billstatus.BACK.getShort()
							+ ")  ";					
				} else if (getBillForm().getValue("draw_type").equals(
						Draw_type.DEAD_DRAW.getCode().toString())) {
					where = "pk_org in ("
							+ condtion + ") "
							+ " and person_status in ('"
							+ PersonStatus.EFFECT.getCode() + "','"
							+ PersonStatus.PLAN_KEEP.getCode() + "','"
							+ PersonStatus.RETIR_DRAW.getCode() + "') "
							+ "and billstatus in "
							+ "('"+Billstatus.BACK.getShortCode()+"')";
				} else {
					where = "pk_org in ("
							+ condtion + ") "
							+ "and person_status in ('"
							+ PersonStatus.EFFECT.getShortCode()
							+ "','"
							+ PersonStatus.PLAN_KEEP.getShortCode()
							+ "','"
							+ PersonStatus.RETIR_DRAW.getShortCode()
							+ "') "
							+ "and billstatus in ( "
							+ Billstatus.BACK.getShort()
							+ ")";
				}
			}
			personRef.getRefModel().addWherePart(where);
		}
	}

	/**
	 * 支付领取导出
	 */
	@Override
	public void onExport() {
		// Exports the current import record under title "支付领取", node id "26" and type "Pay".
		infoExport("支付领取", "26", "Pay");
	}

	/**
	 * 导出
	 */
	public void infoExport(String title, String id, String type) {
		
		// Asks for a target .xls file in the user's last export folder, confirms before
		// overwriting, fetches the rows for the current import record and writes the bytes from
		// file_up.getExportByte. Any failure is caught and reported in a dialog.
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(getClientENV().getUserExportDir());
		jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(), title+".xls"));
		// Cancelling the dialog, or ending up with no file or a blank path, ends the export
		// without writing anything.
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
			return;
		}
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}
		String dest_path = jFileChooser.getSelectedFile().getPath();
		if (StringUtils.isBlank(dest_path))
			return;
		try {
			File fs = new File(dest_path);
			// Any answer other than Yes or OK to the overwrite prompt leaves the existing file
			// untouched.
			if (fs.exists()){
				int subResult=JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?",
						"请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult!=JOptionPane.YES_OPTION&&subResult!=JOptionPane.OK_OPTION)
					return;
				
			}
			List list = infoManage.getExportList(getInfoBillObject().getPk_info_manage(),type);
			byte[] data = file_up.getExportByte(title, id, type, list);
			// The stream is closed in finally, so a failed write still releases the file before
			// the outer catch shows its message.
			FileOutputStream fos = new FileOutputStream(fs);
			try {
				fos.write(data);
				fos.flush();
			} finally {
				fos.close();
			}
			show_MSG_DLG("导出成功!");
			// The folder of a successful export is remembered as the next starting folder.
			getClientENV().setUserExportDir(fs.getParentFile());
		} catch (Exception e) {
			e.printStackTrace();
			show_MSG_DLG("导出时发生异常!");
		}
	}
	
	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		// The vesting table (index 0) gets no child toolbar, since its rows are generated; every
		// other child table does.
		if (subIndex==0)
			return false;
		else
			return true;
	}
	
	
	/**
	 * 字段编辑性控制
	 * @param formField
	 * @param flag
	 */
	public void eidtableField(String[] formField, boolean flag) {
		// Sets every listed field to the same editable flag.
		for (int i = 0; i < formField.length; i++) {
			getBillForm().setFieldEditable(formField[i], flag);
		}
	}
	public void eidtableInitField(String[] fields, boolean flag) {
		for (int i = 0; i < fields.length; i++) {
			// Fields that have no label component on the form are skipped instead of being passed
			// to setFieldEditable.
			if (getBillForm().getFormComponentLabel(fields[i]) == null)
				continue;
			getBillForm().setFieldEditable(fields[i], flag);
		}
	}
	
	/**
	 * 清空字段
	 * @param fields
	 */
	public void clearField(String[] fields) {
		for (int i = 0; i < fields.length; i++) {
			// pk_org is never cleared here, so removing a person keeps the organisation choice.
			if(fields[i].equals("pk_org"))continue;
			getBillForm().setValue(fields[i], null);
		}
	}

	/**
	 * 编辑时，人员多于一条则领取类型不可编辑
	 */
	@Override
	public void onEdit() {
		super.onEdit();
		// With more than one person row in the bill table the draw type is locked, because
		// changing it would clear the person and organisation.
		int personRows = getBillTable().getModel().getRowCount();
		if (personRows>1) {
			getBillForm().setFieldEditable("draw_type", false);
		}
	}
	
	@Override
	public int isChildTableCellEditable(BillTable table, int row, int col) {
		// In plan-role mode, column 2 of the vesting table returns 0 rather than the base class's
		// answer, since those values come from the server calculation.
		if(table == getBillForm().getChildBillTables()[0] && col ==2 && Vest_mode.PLAN_ROLE.getShort().equals(getBillForm().getValue("vest_mode")))
			return 0;
		return super.isChildTableCellEditable(table, row, col);
	}

	/**
	 * 受益人信息行改变时
	 */
	@Override
	public void childTableValueChanged(BillTable table, int row, int col,
			Object newValue, Object oldValue) {
		// Column 9 of the beneficiary table drives the shared other-bank editor: it is enabled
		// when the row's bank is named "其他", and otherwise the row's other bank is reset to an
		// empty string and the editor is locked.
		if(table == getBillForm().getChildBillTables()[1] && col==9){
			Beneficiary_drawVO  vo = (Beneficiary_drawVO)table.getModel().getRow(row);
			UITextField bankText =(UITextField)getBillForm().getSubTableComponent(1, "other_account_bank");
			if(vo.getPk_bank()!=null && vo.getPk_bank().getName().equals("其他")){
				bankText.setEditable(true);
			}
			else{
				vo.setOther_account_bank("");
				bankText.setEditable(false);
			}
		}
	}
}
