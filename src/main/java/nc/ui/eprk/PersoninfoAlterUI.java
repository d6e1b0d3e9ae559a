/*
 * Runs the screen for a bill that records changes to one person's information. The master form
 * holds the person's current values, and a single child table lists each field whose edited value
 * differs from the stored one. Picking a person in afterFieldChanger loads that person into the
 * shared field fromvo and copies the values into the form. Each later field edit compares the form
 * value with fromvo and hands both to valueChange, which rewrites that field's change row and
 * colours its label red or black. init narrows the organisation, person, level and department
 * lookups, and validate, beforeSave and checkChange vet the bill before it is saved. Import and
 * export go through a file upload screen and a server process call.
 */
package nc.ui.eprk;

import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.DateUtil;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.lang.UFDate;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import nc.itf.eprk.PersoninfoAlter;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Personinfo_alterVO;
import nc.vo.eprk.Personinfo_alter_bVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.JoinStatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Retiring_age_type;
import nc.vo.eprk.refvo.CorpDeptRefVO;
import nc.vo.eprk.refvo.Custom_refdataRefVO;
import nc.vo.eprk.refvo.LevelRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * Master-detail bill screen whose child table at index 0 holds Personinfo_alter_bVO change rows
 * generated from form edits rather than typed in by the user.
 */
public class PersoninfoAlterUI extends BaseMasterDetailUI {
	/**
	 * Service used for every server call here: loading VOs, plan and business settings, custom
	 * field names, mutex and rule checks. It is not assigned in this class, and init calls it
	 * through setFieldNameMap, so it must be set before init runs.
	 */
	public PersoninfoAlter personinfoAlter;
	/**
	 * Baseline person record that every "before" value is read from. afterFieldChanger replaces it
	 * when a person is picked, and setFieldColor replaces it when a saved bill is shown. Until
	 * then it is a fresh PersonVO.
	 */
	PersonVO fromvo = new PersonVO();
	/**
	 * SQL subselect naming the organisations under the client's root organisation with the BACK
	 * bill status. init builds it with +=, so it holds one copy only when init runs once per
	 * instance. It is spliced into lookup where clauses as "pk_org in (...)".
	 */
	String condtion = "";
	/**
	 * SQL predicate keeping only persons whose status is EFFECT or PLAN_KEEP. It is appended to
	 * the person lookup filter wherever that filter is rebuilt.
	 */
	String condState = "";
	/**
	 * Form fields treated as one group. clearField empties them, eidtableField toggles their
	 * editability, and clearField and setFieldColor reset their label colours. Entries with no
	 * label on the form are skipped by those loops.
	 */
	String[] formField = {"gender","code","birthday","pk_corp_dept","person_type","retire_age","last_wage_sum","telephone"
			,"email","address","postcode","employed_date","ajust_age","join_plan_date","ajust_year","join_date",
			"join_status","char_define1","char_define2","char_define3","char_define4","char_define5","char_define6",
			"num_define1","num_define2","num_define3","num_define4","num_define5","num_define6",
			"date_define1","date_define2","date_define3","date_define4","pk_define1","pk_define2","pk_define3","pk_define4",
			"pk_define5","pk_define6","num_define7","num_define8","num_define9","num_define10","char_define6",
			"char_define7","char_define8","char_define9","char_define10",
			"date_define5","date_define6","date_define7","date_define8",
			"pk_define7","pk_define8","pk_define9","pk_define10"};
	/**
	 * Maps a change-row item label (the alter_item text) to its form field name. setFieldColor
	 * uses it to find which label to paint red. Keys must match the field-definition labels that
	 * valueChange stores as alter_item.
	 */
	Map fileName = new HashMap();

	/**
	 * Fills fileName with 17 fixed label-to-field pairs, then adds one pair per custom field
	 * reported by the server. A label seen twice keeps the last field name put into the HashMap.
	 */
	public void setFieldNameMap() {
		fileName.put("性别", "gender");
		fileName.put("工号", "code");
		fileName.put("出生日期", "birthday");
		fileName.put("部门", "pk_corp_dept");
		fileName.put("职级", "person_type");
		fileName.put("退休年龄", "retire_age");
		fileName.put("个人年工资总额", "last_wage_sum");
		fileName.put("电话", "telephone");
		fileName.put("Email", "email");
		fileName.put("通讯地址", "address");
		fileName.put("邮编", "postcode");
		fileName.put("参加工作日期", "employed_date");
		fileName.put("工龄调整", "ajust_age");
		fileName.put("参加计划日期", "join_plan_date");
		fileName.put("参加计划年限调整", "ajust_year");
		fileName.put("参加公司日期", "join_date");
		fileName.put("岗位状态", "join_status");
		// Each element must be a Map with "custom_name" and "field_name" entries. field_name is
		// cast to String and lowercased so that, for example, "CHAR_DEFINE3" becomes the form
		// field name "char_define3".
		List list = personinfoAlter.getCustomInfo();
		Map tempMap = null;
		for(int i=0;i < list.size();i++) {
			tempMap = (Map)list.get(i);
			fileName.put(tempMap.get("custom_name"),((String)(tempMap.get("field_name"))).toLowerCase());
		}
	}
	
	/**
	 * Names the two fields the base class is given as this bill's key fields: the person and the
	 * organisation.
	 */
	public String[] getKeyFields() {
		return new String[] {"pk_person", "pk_org"};
	}

	/**
	 * super.init must run first, because the form components fetched below are created by the base
	 * class. After it, the label map is built and the lookup filters are applied.
	 */
	public void init() {
		super.init();
		setFieldNameMap();
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");	
		// The root organisation is the client's own organisation. Every lookup filter below embeds
		// this subselect, so they all start limited to the same organisation tree.
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+getClientENV().getPk_org()+"' and sub.billstatus = "+Billstatus.BACK.getShort();
		condState=" person_status in ( "+PersonStatus.EFFECT.getShort()+","+PersonStatus.PLAN_KEEP.getShort()+") "; 
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
		// The person lookup gets both the organisation filter and the status filter, so only
		// EFFECT or PLAN_KEEP persons in the tree can be picked.
		personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and "+condState);
		UIRefPane personTypeRef = (UIRefPane) getBillForm().getFormComponent("person_type");	
		AbstractRefModel refModel = personTypeRef.getRefModel();
		// The level lookup is tied to the client's "group_org" value rather than to the
		// organisation tree. toString requires that value to be present in the client environment.
		refModel.addWherePart("pk_org in ('"+getClientENV().getValue("group_org").toString()+"') ");
		UIRefPane deptRef = (UIRefPane) getBillForm().getFormComponent("pk_corp_dept");	
		deptRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
		
	}
	
	/**
	 * Creates the empty bill with an empty child set. It then sets whether the employment,
	 * company-join and plan-join dates may be left empty, based on the current organisation's
	 * business settings. With no settings record, the three flags keep whatever state they already
	 * had.
	 */
	public Object newFormObject() {
		Personinfo_alterVO vo = new Personinfo_alterVO();
		Set personinfo_alter_bset = new ArraySet();
		vo.setPersoninfo_alter_bset(personinfo_alter_bset);
		Business_setVO businessSetVO = personinfoAlter.getBusinessSet(getClientENV().getCurOrg().getPk());
		if(businessSetVO!=null){
			if(businessSetVO.getIs_employed_date()){
				getBillDef().getFieldDefSources()[0].getFieldDef("employed_date").setAllowNull(false);
			}else{
				getBillDef().getFieldDefSources()[0].getFieldDef("employed_date").setAllowNull(true);
			}
			if(businessSetVO.getIs_join_date()){
				getBillDef().getFieldDefSources()[0].getFieldDef("join_date").setAllowNull(false);
			}else{
				getBillDef().getFieldDefSources()[0].getFieldDef("join_date").setAllowNull(true);
			}
			if(businessSetVO.getIs_join_plan_date()){
				getBillDef().getFieldDefSources()[0].getFieldDef("join_plan_date").setAllowNull(false);
			}else{
				getBillDef().getFieldDefSources()[0].getFieldDef("join_plan_date").setAllowNull(true);
			}
		}
		return vo;
	}

	/**
	 * Creates a change row already linked to its parent bill. The parent object must be a
	 * Personinfo_alterVO, or the cast fails.
	 */
	public Object newChildFormObject(Object obj, int index) {
		Personinfo_alter_bVO vo = new Personinfo_alter_bVO();
		vo.setPk_personinfo_alter((Personinfo_alterVO) obj);
		return vo;
	}

	/**
	 * Called with the name of the field just edited. The blocks are separate ifs, not else-ifs, so
	 * "gender" runs both the editability block and the change-row block, and "pk_corp_dept" runs
	 * two change-row blocks in order.
	 */
	public void afterFieldChanger(String fieldName) {
		
		// Locks the change table on every edit, so its rows come only from valueChange and never
		// from direct typing.
		getBillForm().getChildBillTables()[0].setEditable(false);
		
		// 选中人员
		if(fieldName.equals("pk_person"))
		{
			if(getBillForm().getValue("pk_person")!=null)
			{
				String pk_person = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk();
				// Reloads the full stored record from the server. From here on it is the baseline
				// that every later field edit is compared against.
				fromvo = (PersonVO)personinfoAlter.load(PersonVO.class, pk_person);
				
				getBillForm().setValue("pk_org", fromvo.getPk_org());
				getBillForm().setValue("birthday", fromvo.getBirthday());
				getBillForm().setValue("gender", fromvo.getGender());
				getBillForm().setValue("code", fromvo.getCode());	
				getBillForm().setValue("pk_corp_dept", fromvo.getPk_corp_dept());
				getBillForm().setValue("person_type", fromvo.getPerson_type());
				// Fills in a missing stored retirement age. When the plan type is PLAN_APPOINT,
				// the plan's male age is used for MALE and the female age for any other gender
				// value, including null. Otherwise the null is copied as is. The plan record must
				// not be null here.
				if(fromvo.getRetire_age()==null){
					PlanVO planVO = personinfoAlter.getPlanInfo(personinfoAlter.getGroup_org(getClientENV().getCurOrg().getPk()));
					if(Retiring_age_type.PLAN_APPOINT.getShort().equals(planVO.getRetiring_age_type())){
						// The starting value 1 is replaced in both branches below, so it never
						// reaches the form.
						int age = 1;
						if(Gender.MALE.getShort().equals(fromvo.getGender())){
							age = planVO.getMale_retiring_age();
						}else{
							age = planVO.getFemale_retiring_age();
						}
						getBillForm().setValue("retire_age", new Integer(age));
					}else{
						getBillForm().setValue("retire_age", fromvo.getRetire_age());
					}
				}else{
					getBillForm().setValue("retire_age", fromvo.getRetire_age());
				}	
				getBillForm().setValue("last_wage_sum", fromvo.getLast_wage_sum());
				getBillForm().setValue("telephone", fromvo.getTelephone());
				getBillForm().setValue("email", fromvo.getEmail());
				getBillForm().setValue("address", fromvo.getAddress());
				getBillForm().setValue("postcode", fromvo.getPostcode());
				getBillForm().setValue("employed_date", fromvo.getEmployed_date());
				getBillForm().setValue("ajust_age", fromvo.getAjust_age());	
				getBillForm().setValue("join_plan_date", fromvo.getJoin_plan_date());
				getBillForm().setValue("ajust_year", fromvo.getAjust_year());
				getBillForm().setValue("join_date", fromvo.getJoin_date());
				getBillForm().setValue("join_status", fromvo.getJoin_status());
				getBillForm().setValue("char_define1", fromvo.getChar_define1());
				getBillForm().setValue("char_define2", fromvo.getChar_define2());
				getBillForm().setValue("char_define3", fromvo.getChar_define3());
				getBillForm().setValue("char_define4", fromvo.getChar_define4());
				getBillForm().setValue("char_define5", fromvo.getChar_define5());
				getBillForm().setValue("char_define6", fromvo.getChar_define6());
				getBillForm().setValue("char_define7", fromvo.getChar_define7());
				getBillForm().setValue("char_define8", fromvo.getChar_define8());
				getBillForm().setValue("char_define9", fromvo.getChar_define9());
				getBillForm().setValue("char_define10", fromvo.getChar_define10());
				
				getBillForm().setValue("num_define1", fromvo.getNum_define1());
				getBillForm().setValue("num_define2", fromvo.getNum_define2());
				getBillForm().setValue("num_define3", fromvo.getNum_define3());
				getBillForm().setValue("num_define4", fromvo.getNum_define4());
				getBillForm().setValue("num_define5", fromvo.getNum_define5());
				getBillForm().setValue("num_define6", fromvo.getNum_define6());
				getBillForm().setValue("num_define7", fromvo.getNum_define7());
				getBillForm().setValue("num_define8", fromvo.getNum_define8());
				getBillForm().setValue("num_define9", fromvo.getNum_define9());
				getBillForm().setValue("num_define10", fromvo.getNum_define10());
				
				getBillForm().setValue("date_define1", fromvo.getDate_define1());
				getBillForm().setValue("date_define2", fromvo.getDate_define2());
				getBillForm().setValue("date_define3", fromvo.getDate_define3());
				getBillForm().setValue("date_define4", fromvo.getDate_define4());
				getBillForm().setValue("date_define5", fromvo.getDate_define5());
				getBillForm().setValue("date_define6", fromvo.getDate_define6());
				getBillForm().setValue("date_define7", fromvo.getDate_define7());
				getBillForm().setValue("date_define8", fromvo.getDate_define8());
				
				getBillForm().setValue("pk_define1", fromvo.getPk_define1());
				getBillForm().setValue("pk_define2", fromvo.getPk_define2());
				getBillForm().setValue("pk_define3", fromvo.getPk_define3());
				getBillForm().setValue("pk_define4", fromvo.getPk_define4());
				getBillForm().setValue("pk_define5", fromvo.getPk_define5());
				getBillForm().setValue("pk_define6", fromvo.getPk_define6());
				getBillForm().setValue("pk_define7", fromvo.getPk_define7());
				getBillForm().setValue("pk_define8", fromvo.getPk_define8());
				getBillForm().setValue("pk_define9", fromvo.getPk_define9());
				getBillForm().setValue("pk_define10", fromvo.getPk_define10());

				// A non-empty message means the person may not be used on this bill. The person is
				// cleared, and the return skips every remaining block for this edit. Values
				// already copied into the form stay until the next edit clears them.
				String error = personinfoAlter.checkMutex((PersonRefVO) getBillForm().getValue("pk_person"));
				if(error!=null && !error.equals("")){
					show_MSG_DLG(error);
					getBillForm().setValue("pk_person", null);
					return;
				}
										
			}else 
			{
				// Clearing the person empties the tracked form fields and deletes every change
				// row, so no rows remain from the previous person.
				clearField();
				billForm.clearChildTable(0);
			}
		}
		
		// Decides whether the retirement age may be typed. When the plan has no type, 2 is
		// assumed. The field is locked only when the type equals PLAN_APPOINT and the gender is
		// MALE or FEMALE; any other combination leaves it editable.
		if (fieldName.equals("gender")&&getBillForm().getValue("gender")!=null) {
			PlanVO planVO = personinfoAlter.getPlanInfo(personinfoAlter.getGroup_org(getClientENV().getCurOrg().getPk()));
			int retireAgeType = 2;
			if(planVO.getRetiring_age_type()!=null){
				retireAgeType = planVO.getRetiring_age_type().shortValue();
			}
			if(Gender.MALE.getShort().equals((Short)getBillForm().getValue("gender"))&&Retiring_age_type.PLAN_APPOINT.getShort().intValue()==retireAgeType){
				getBillForm().setFieldEditable("retire_age", false);
			}else if(Gender.FEMALE.getShort().equals((Short)getBillForm().getValue("gender"))&&Retiring_age_type.PLAN_APPOINT.getShort().intValue()==retireAgeType){
				getBillForm().setFieldEditable("retire_age", false);
			}else{
				getBillForm().setFieldEditable("retire_age", true);
			}
		}
		
		// Re-scopes the person and department lookups. With an organisation selected, they are
		// limited to that one organisation. With none, they widen back to the whole tree and the
		// chosen person and department are cleared.
		if (fieldName.equals("pk_org")) {
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
			UIRefPane deptRef = (UIRefPane) getBillForm().getFormComponent("pk_corp_dept");
			
			if(getBillForm().getValue("pk_org")!=null) {
				personRef.getRefModel().addWherePart("pk_org = '"+getBillForm().getValue("pk_org")+"' and "+condState);
				deptRef.getRefModel().addWherePart("pk_org = '"+getBillForm().getValue("pk_org")+"'");
			}else{
				personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and "+condState);
				deptRef.getRefModel().addWherePart("pk_org in (" + condtion + ") ");
				getBillForm().setValue("pk_person", null);
				getBillForm().setValue("pk_corp_dept", null);
			}
			
			// If a loaded person's organisation pk differs from the text form of the selected
			// organisation, the person, fields and change rows are dropped. A cleared organisation
			// gives "", which never matches a real pk, so it also drops the person.
			if(fromvo.getPk_org()!=null){
				String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if(getBillForm().getValue("pk_org")!=null){
					org_sub = getBillForm().getValue("pk_org").toString();
				}
				if(!org_pre.equals(org_sub)){
					getBillForm().setValue("pk_person", null);
					clearField();
					billForm.clearChildTable(0);
				}
			}
			
		}
		// Text fields pass null when the new value is empty. valueChange turns null back into ""
		// and compares trimmed text, so null, "" and blanks all count as the same empty value.
		if (fieldName.equals("code")) {//工号
			String alter_pre = fromvo.getCode();
			String alter_sub = (String) getBillForm().getValue("code");
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange("code", alter_pre, alter_sub);
			} else {
				valueChange("code", alter_pre, null);
			}
		}
		if (fieldName.equals("birthday")) {//出生日期
			String alter_pre = fromvo.getBirthday();
			String alter_sub = (String) getBillForm().getValue("birthday");
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange("birthday", alter_pre, alter_sub);
			} else {
				valueChange("birthday", alter_pre, null);
			}
		}
		// The department is compared by primary key here. The later department block compares by
		// name and replaces the row this one writes.
		if (fieldName.equals("pk_corp_dept")) {//部门
			String alter_pre = null;
			if(fromvo.getPk_corp_dept()!=null){
				alter_pre = fromvo.getPk_corp_dept().getPk();
			}
			String alter_sub = null;
			if(getBillForm().getValue("pk_corp_dept")!=null){
				alter_sub = ((CorpDeptRefVO) getBillForm().getValue("pk_corp_dept")).getPk();
			}
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange("pk_corp_dept", alter_pre, alter_sub);
			} else {
				valueChange("pk_corp_dept", alter_pre, null);
			}
		}
		// The level is compared by name: the stored value's name field against the selected lookup
		// row's name.
		if (fieldName.equals("person_type")) {//职级
			String alter_pre = null;
			if(fromvo.getPerson_type()!=null){
				alter_pre = fromvo.getPerson_type().name;
			}
			String alter_sub = null;
			if(getBillForm().getValue("person_type")!=null){
				alter_sub = ((LevelRefVO) getBillForm().getValue("person_type")).getName();
				valueChange("person_type", alter_pre, alter_sub);
			} else {
				valueChange("person_type", alter_pre, null);
			}
		}
		// Retirement ages are compared as decimal text, so 60 against 60 gives no change row.
		if (fieldName.equals("retire_age")) {//退休年龄（基本信息）
			String alter_pre = null;
			String alter_sub = null;
			if(fromvo.getRetire_age()!=null){
				alter_pre = fromvo.getRetire_age().toString();
			}
			if(getBillForm().getValue("retire_age")!=null){
				alter_sub = ((Integer)getBillForm().getValue("retire_age")).toString();
				valueChange("retire_age", alter_pre, alter_sub);
			} else {
				valueChange("retire_age", alter_pre, null);
			}
		}
		
		// No grouping separator and at most eight decimals, with trailing zeros dropped.
		// BigDecimal 1200.50 and 1200.5 both format as "1200.5", and 1200.00 formats as "1200", so
		// a scale difference alone is not a change. Values pass through double first.
		DecimalFormat df = new DecimalFormat("################.########");
		// A null on either side is treated as "0". A stored null against an entered 0 therefore
		// records no change.
		if(fieldName.equals("last_wage_sum")) {//个人年工资总额（基本信息）
			String alter_pre = null;
			String alter_sub = null;
				
			if(fromvo.getLast_wage_sum()!=null){
				alter_pre = df.format(fromvo.getLast_wage_sum().doubleValue());
			}else{
				alter_pre = "0";
			}
			if(getBillForm().getValue("last_wage_sum")!=null){
				alter_sub = df.format(((BigDecimal)getBillForm().getValue("last_wage_sum")).doubleValue());
			}else{
				alter_sub = "0";
			}	
			valueChange("last_wage_sum", alter_pre, alter_sub);
		}
		if (fieldName.equals("telephone")) {//电话
			String alter_pre = fromvo.getTelephone();
			String alter_sub = (String) getBillForm().getValue("telephone");
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange(fieldName, alter_pre, alter_sub);
			} else {
				valueChange("telephone", alter_pre, null);
			}
		}
		if (fieldName.equals("email")) {//Email
			String alter_pre = fromvo.getEmail();
			String alter_sub = (String) getBillForm().getValue("email");
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange("email", alter_pre, alter_sub);
			} else {
				valueChange("email", alter_pre, null);
			}
		}
		if (fieldName.equals("address")) {//通讯地址
			String alter_pre = fromvo.getAddress();
			String alter_sub = (String) getBillForm().getValue("address");
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange("address", alter_pre, alter_sub);
			} else {
				valueChange("address", alter_pre, null);
			}
		}
		if (fieldName.equals("postcode")) {//邮编
			String alter_pre = fromvo.getPostcode();
			String alter_sub = (String) getBillForm().getValue("postcode");
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange("postcode", alter_pre, alter_sub);
			} else {
				valueChange("postcode", alter_pre, null);
			}
		}
		// Same null-as-"0" rule as the wage total. An empty adjustment and a zero adjustment are
		// the same value.
		if (fieldName.equals("ajust_age")) {//工龄调整
			String alter_pre = null;
			String alter_sub = null;
			if(fromvo.getAjust_age()!=null){
				alter_pre = fromvo.getAjust_age().toString();
			}else{
				alter_pre = "0";
			}
			if(getBillForm().getValue("ajust_age")!=null){
				alter_sub = ((Integer)getBillForm().getValue("ajust_age")).toString();
			}else{
				alter_sub = "0";
			}
			valueChange("ajust_age", alter_pre, alter_sub);
		}
		if (fieldName.equals("join_plan_date")) {//参加计划日期
			String alter_pre = fromvo.getJoin_plan_date();
			String alter_sub = (String) getBillForm().getValue("join_plan_date");
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange("join_plan_date", alter_pre, alter_sub);
			} else {
				valueChange("join_plan_date", alter_pre, null);
			}
		}
		// Same null-as-"0" rule for the plan-years adjustment.
		if (fieldName.equals("ajust_year")) {//参加计划年限调整
			String alter_pre = null;
			String alter_sub = null;
			if(fromvo.getAjust_year()!=null){
				alter_pre = fromvo.getAjust_year().toString();
			}else{
				alter_pre = "0";
			}
			if(getBillForm().getValue("ajust_year")!=null){
				alter_sub = ((Integer)getBillForm().getValue("ajust_year")).toString();
			}else{
				alter_sub = "0";
			}
			valueChange("ajust_year", alter_pre, alter_sub);			
		}
		if (fieldName.equals("employed_date")) {//参加工作日期
			String alter_pre = fromvo.getEmployed_date();
			String alter_sub = (String) getBillForm().getValue("employed_date");
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange("employed_date", alter_pre, alter_sub);
			} else {
				valueChange("employed_date", alter_pre, null);
			}
		}
		if (fieldName.equals("join_date")) {//参加公司日期
			String alter_pre = fromvo.getJoin_date();
			String alter_sub = (String) getBillForm().getValue("join_date");
			if (alter_sub != null && !alter_sub.equals("")) {
				valueChange("join_date", alter_pre, alter_sub);
			} else {
				valueChange("join_date", alter_pre, null);
			}
		}
		// Enum shorts are turned into their display labels before comparing, so the change row
		// shows readable labels rather than raw codes.
		if (fieldName.equals("join_status")) {//岗位状态
			String alter_pre = null;
			if(fromvo.getJoin_status()!=null){
				alter_pre = EnumUtil.getLabel(JoinStatus.class,fromvo.getJoin_status());
			}
			if(getBillForm().getValue("join_status")!=null){
				String alter_sub = EnumUtil.getLabel(JoinStatus.class,(Short)getBillForm().getValue("join_status"));				
				valueChange("join_status", alter_pre, alter_sub);
			} else {
				valueChange("join_status", alter_pre, null);
			}			
		}
		// Gender is also compared and stored as enum labels. This block runs after the editability
		// block above for the same edit.
		if (fieldName.equals("gender")) {//性别
			String alter_pre = null;
			if(fromvo.getGender()!=null){
				alter_pre = EnumUtil.getLabel(Gender.class,fromvo.getGender());
			}
			if(getBillForm().getValue("gender")!=null){
				String alter_sub = EnumUtil.getLabel(Gender.class,(Short)getBillForm().getValue("gender"));				
				valueChange("gender", alter_pre, alter_sub);
			} else {
				valueChange("gender", alter_pre, null);
			}			
		}	
		// Custom text and date fields pass raw values, including "". valueChange still trims and
		// turns null into "" before comparing.
		if(fieldName.equals("char_define1")){//自定义字段1
			String alter_pre = fromvo.getChar_define1();
			String alter_sub = (String) getBillForm().getValue("char_define1");
			valueChange("char_define1", alter_pre, alter_sub);
		}
		if(fieldName.equals("char_define2")){//自定义字段2
			String alter_pre = fromvo.getChar_define2();
			String alter_sub = (String) getBillForm().getValue("char_define2");
			valueChange("char_define2", alter_pre, alter_sub);
		}
		if(fieldName.equals("char_define3")){//自定义字段3
			String alter_pre = fromvo.getChar_define3();
			String alter_sub = (String) getBillForm().getValue("char_define3");
			valueChange("char_define3", alter_pre, alter_sub);
		}
		if(fieldName.equals("char_define4")){//自定义字段4
			String alter_pre = fromvo.getChar_define4();
			String alter_sub = (String) getBillForm().getValue("char_define4");
			valueChange("char_define4", alter_pre, alter_sub);
		}
		if(fieldName.equals("char_define5")){//自定义字段5
			String alter_pre = fromvo.getChar_define5();
			String alter_sub = (String) getBillForm().getValue("char_define5");
			valueChange("char_define5", alter_pre, alter_sub);
		}
		if(fieldName.equals("char_define6")){//自定义字段6
			String alter_pre = fromvo.getChar_define6();
			String alter_sub = (String) getBillForm().getValue("char_define6");
			valueChange("char_define6", alter_pre, alter_sub);
		}
		if(fieldName.equals("char_define7")){//自定义字段7
			String alter_pre = fromvo.getChar_define7();
			String alter_sub = (String) getBillForm().getValue("char_define7");
			valueChange("char_define7", alter_pre, alter_sub);
		}
		if(fieldName.equals("char_define8")){//自定义字段8
			String alter_pre = fromvo.getChar_define8();
			String alter_sub = (String) getBillForm().getValue("char_define8");
			valueChange("char_define8", alter_pre, alter_sub);
		}
		if(fieldName.equals("char_define9")){//自定义字段9
			String alter_pre = fromvo.getChar_define9();
			String alter_sub = (String) getBillForm().getValue("char_define9");
			valueChange("char_define9", alter_pre, alter_sub);
		}
		if(fieldName.equals("char_define10")){//自定义字段10
			String alter_pre = fromvo.getChar_define10();
			String alter_sub = (String) getBillForm().getValue("char_define10");
			valueChange("char_define10", alter_pre, alter_sub);
		}
		// Unlike the wage total, a null custom number stays null and becomes "". An empty value
		// against 0 ("" against "0") therefore records a change.
		if(fieldName.equals("num_define1")){//自定义字段11
			String alter_pre = fromvo.getNum_define1() == null ? null:df.format(fromvo.getNum_define1().doubleValue());
			String alter_sub = getBillForm().getValue("num_define1") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define1")).doubleValue());
			valueChange("num_define1", alter_pre, alter_sub);
		}
		if(fieldName.equals("num_define2")){//自定义字段12
			String alter_pre = fromvo.getNum_define2() == null ? null:df.format(fromvo.getNum_define2().doubleValue());
			String alter_sub = getBillForm().getValue("num_define2") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define2")).doubleValue());
			valueChange("num_define2", alter_pre, alter_sub);
		}
		if(fieldName.equals("num_define3")){//自定义字段13
			String alter_pre = fromvo.getNum_define3() == null ? null:df.format(fromvo.getNum_define3().doubleValue());
			String alter_sub = getBillForm().getValue("num_define3") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define3")).doubleValue());
			valueChange("num_define3", alter_pre, alter_sub);
		}
		if(fieldName.equals("num_define4")){//自定义字段14
			String alter_pre = fromvo.getNum_define4() == null ? null:df.format(fromvo.getNum_define4().doubleValue());
			String alter_sub = getBillForm().getValue("num_define4") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define4")).doubleValue());
			valueChange("num_define4", alter_pre, alter_sub);
		}
		if(fieldName.equals("num_define5")){//自定义字段15
			String alter_pre = fromvo.getNum_define5() == null ? null:df.format(fromvo.getNum_define5().doubleValue());
			String alter_sub = getBillForm().getValue("num_define5") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define5")).doubleValue());
			valueChange("num_define5", alter_pre, alter_sub);
		}
		if(fieldName.equals("num_define6")){//自定义字段16
			String alter_pre = fromvo.getNum_define6() == null ? null:df.format(fromvo.getNum_define6().doubleValue());
			String alter_sub = getBillForm().getValue("num_define6") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define6")).doubleValue());
			valueChange("num_define6", alter_pre, alter_sub);
		}
		if(fieldName.equals("num_define7")){//自定义字段17
			String alter_pre = fromvo.getNum_define7() == null ? null:df.format(fromvo.getNum_define7().doubleValue());
			String alter_sub = getBillForm().getValue("num_define7") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define7")).doubleValue());
			valueChange("num_define7", alter_pre, alter_sub);
		}
		if(fieldName.equals("num_define8")){//自定义字段18
			String alter_pre = fromvo.getNum_define8() == null ? null:df.format(fromvo.getNum_define8().doubleValue());
			String alter_sub = getBillForm().getValue("num_define8") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define8")).doubleValue());
			valueChange("num_define8", alter_pre, alter_sub);
		}
		if(fieldName.equals("num_define9")){//自定义字段19
			String alter_pre = fromvo.getNum_define9() == null ? null:df.format(fromvo.getNum_define9().doubleValue());
			String alter_sub = getBillForm().getValue("num_define9") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define9")).doubleValue());
			valueChange("num_define9", alter_pre, alter_sub);
		}
		if(fieldName.equals("num_define10")){//自定义字段20
			String alter_pre = fromvo.getNum_define10() == null ? null:df.format(fromvo.getNum_define10().doubleValue());
			String alter_sub = getBillForm().getValue("num_define10") == null ? null:df.format(((BigDecimal) getBillForm().getValue("num_define10")).doubleValue());
			valueChange("num_define10", alter_pre, alter_sub);
		}
		if(fieldName.equals("date_define1")){//自定义字段21
			String alter_pre = fromvo.getDate_define1();
			String alter_sub = (String) getBillForm().getValue("date_define1");
			valueChange("date_define1", alter_pre, alter_sub);
		}
		if(fieldName.equals("date_define2")){//自定义字段22
			String alter_pre = fromvo.getDate_define2();
			String alter_sub = (String) getBillForm().getValue("date_define2");
			valueChange("date_define2", alter_pre, alter_sub);
		}
		if(fieldName.equals("date_define3")){//自定义字段23
			String alter_pre = fromvo.getDate_define3();
			String alter_sub = (String) getBillForm().getValue("date_define3");
			valueChange("date_define3", alter_pre, alter_sub);
		}
		if(fieldName.equals("date_define4")){//自定义字段24
			String alter_pre = fromvo.getDate_define4();
			String alter_sub = (String) getBillForm().getValue("date_define4");
			valueChange("date_define4", alter_pre, alter_sub);
		}
		if(fieldName.equals("date_define5")){//自定义字段25
			String alter_pre = fromvo.getDate_define5();
			String alter_sub = (String) getBillForm().getValue("date_define5");
			valueChange("date_define5", alter_pre, alter_sub);
		}
		if(fieldName.equals("date_define6")){//自定义字段26
			String alter_pre = fromvo.getDate_define6();
			String alter_sub = (String) getBillForm().getValue("date_define6");
			valueChange("date_define6", alter_pre, alter_sub);
		}
		if(fieldName.equals("date_define7")){//自定义字段27
			String alter_pre = fromvo.getDate_define7();
			String alter_sub = (String) getBillForm().getValue("date_define7");
			valueChange("date_define7", alter_pre, alter_sub);
		}
		if(fieldName.equals("date_define8")){//自定义字段28
			String alter_pre = fromvo.getDate_define8();
			String alter_sub = (String) getBillForm().getValue("date_define8");
			valueChange("date_define8", alter_pre, alter_sub);
		}
		// Custom reference fields are compared by display name. Two different records with the
		// same name count as unchanged.
		if(fieldName.equals("pk_define1")){
			String alter_pre = fromvo.getPk_define1() == null ? null :fromvo.getPk_define1().getName();
			String alter_sub = getBillForm().getValue("pk_define1") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define1")).getName();
			valueChange("pk_define1", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_define2")){
			String alter_pre = fromvo.getPk_define2() == null ? null:fromvo.getPk_define2().getName();
			String alter_sub = getBillForm().getValue("pk_define2") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define2")).getName();
			valueChange("pk_define2", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_define3")){
			String alter_pre = fromvo.getPk_define3() == null ? null:fromvo.getPk_define3().getName();
			String alter_sub = getBillForm().getValue("pk_define3") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define3")).getName();
			valueChange("pk_define3", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_define4")){
			String alter_pre = fromvo.getPk_define4() == null ? null :fromvo.getPk_define4().getName();
			String alter_sub = getBillForm().getValue("pk_define4") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define4")).getName();
			valueChange("pk_define4", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_define5")){
			String alter_pre = fromvo.getPk_define5() == null ? null :fromvo.getPk_define5().getName();
			String alter_sub = getBillForm().getValue("pk_define5") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define5")).getName();
			valueChange("pk_define5", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_define6")){
			String alter_pre = fromvo.getPk_define6() == null ? null:fromvo.getPk_define6().getName();
			String alter_sub = getBillForm().getValue("pk_define6") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define6")).getName();
			valueChange("pk_define6", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_define7")){
			String alter_pre = fromvo.getPk_define7() == null ? null:fromvo.getPk_define7().getName();
			String alter_sub = getBillForm().getValue("pk_define7") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define7")).getName();
			valueChange("pk_define7", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_define8")){
			String alter_pre = fromvo.getPk_define8() == null ? null:fromvo.getPk_define8().getName();
			String alter_sub = getBillForm().getValue("pk_define8") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define8")).getName();
			valueChange("pk_define8", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_define9")){
			String alter_pre = fromvo.getPk_define9() == null ? null:fromvo.getPk_define9().getName();
			String alter_sub = getBillForm().getValue("pk_define9") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define9")).getName();
			valueChange("pk_define9", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_define10")){
			String alter_pre = fromvo.getPk_define10() == null ? null:fromvo.getPk_define10().getName();
			String alter_sub = getBillForm().getValue("pk_define10") == null ? null:((Custom_refdataRefVO) getBillForm().getValue("pk_define10")).getName();
			valueChange("pk_define10", alter_pre, alter_sub);
		}
		
		// Runs after the pk-based department block for the same edit. Because valueChange first
		// removes the row with the same label, the change row left for the department holds
		// department names.
		if (fieldName.equals("pk_corp_dept")) {//部门
			String alter_pre = null;
			String alter_sub = null;
			if(fromvo.getPk_corp_dept()!=null){
				alter_pre = fromvo.getPk_corp_dept().getName();
			}
			if(getBillForm().getValue("pk_corp_dept")!=null){
				alter_sub = ((CorpDeptRefVO) getBillForm().getValue("pk_corp_dept")).getName();
			}
			valueChange("pk_corp_dept", alter_pre, alter_sub);
		}
	}

	/**
	 * Keeps at most one change row per field label. It drops the existing row for this field, then
	 * adds a fresh row only when the trimmed before and after texts differ. Example: a before
	 * value of "123" and an after value of " 123 " are equal once trimmed, so no row is added and
	 * the label turns black.
	 */
	private void valueChange(String fieldName, String alter_pre, String alter_sub) {
		int rowCount = getBillForm().getChildBillTables()[0].getModel().getRowCount();
		// The field definition's display label is the row's item key. setFieldColor maps it back
		// through fileName, so both must use the same text.
		String filed_name = getBillDef().getFieldDefSources()[0].getFieldDef(fieldName).getLabel();
		if (rowCount != 0) {
			// Stores the last matching index. The table row is removed only after the scan, so
			// indices do not shift while rows are being read. Each matching VO is also taken out
			// of the bill's first child collection.
			int removeRow = -1;
			for (int i = 0; i < rowCount; i++) {
				Personinfo_alter_bVO bVO = (Personinfo_alter_bVO) getBillForm().getChildBillTables()[0].getModel().getRow(i);
				String alter_item = bVO.getAlter_item();
				if (filed_name.equals(alter_item)) { 
					removeRow = i;
					((ParentValueObject) getBillForm().getFormObject()).getChildren()[0].remove(bVO);
				}
			}
			if (removeRow != -1) {
				getBillForm().getChildBillTables()[0].getModel().remove(removeRow);
			}
		}

		if (alter_pre == null) {
			alter_pre = "";
		}
		if (alter_sub == null) {
			alter_sub = "";
		}
		JLabel label = getBillForm().getFormComponentLabel(fieldName);
		if(!alter_pre.trim().equals(alter_sub.trim())) {
			Personinfo_alter_bVO vo = new Personinfo_alter_bVO();
			vo.setPk_personinfo_alter((Personinfo_alterVO)getBillForm().getFormObject());
			vo.setAlter_item(filed_name);
			vo.setAlter_sub(alter_sub);
			vo.setAlter_pre(alter_pre);
			// The change date is the client's work date, not the machine clock.
			vo.setAlter_date(getClientENV().getWorkDate());
			// Stores both the label (alter_item) and the raw field name (alter_field), so a row
			// can be tied back to its form field.
			vo.setAlter_field(fieldName);
			billForm.addLine(0, vo);
			label.setForeground(Color.red);
		} else {
			label.setForeground(Color.black);
		}
	}
	
	/**
	 * Gathers every rule failure into one message and throws a single BusinessException at the
	 * end. The user sees all problems at once instead of only the first.
	 */
	public void validate()throws BusinessException{
		StringBuffer message = new StringBuffer();
		StringBuffer empErrMessage = new StringBuffer();
		Personinfo_alterVO vo = ((Personinfo_alterVO) getBillForm().getFormObject());
		String postCode = vo.getPostcode();
		PublicCheck.checkPostcode(postCode);
		// The bill must already hold a person. Its lookup row supplies the identity number.
		String identityNo = vo.getPk_person().getIdentity_no();
		Short gender = vo.getGender();
		String birthday = vo.getBirthday();
		String warnInfo = "";
		//日期校验
		UFDate birthDate = new UFDate(birthday);
		UFDate workDate = DateUtil.getUFDate(vo.getEmployed_date());
		UFDate joinCorpDate = DateUtil.getUFDate(vo.getJoin_date());
		UFDate joinPlanDate = DateUtil.getUFDate(vo.getJoin_plan_date());
		UFDate curDate = new UFDate(getClientENV().getWorkDate());
		// Each entry in the returned list is a ready-made message text. They are appended in
		// order, with no separator added here.
		List dateErr = PublicCheck.checkDate(birthDate, workDate, joinCorpDate, joinPlanDate,curDate);
		if (dateErr.size()!=0)
		{
			for(int j=0;j<dateErr.size();j++){
				empErrMessage.append(dateErr.get(j));
			}
		}
		
		
		// Type 0 requires a retirement age, type 1 requires one in range, and type 2, also used
		// when the plan has none, only range-checks an age if present. Out of range means at most
		// 18 or at least 95: 18 fails, 19 passes, 94 passes, 95 fails. A failed range check also
		// clears the form value.
		PlanVO planVO = personinfoAlter.getPlanInfo(personinfoAlter.getGroup_org(getClientENV().getCurOrg().getPk()));
		int retireAgeType = 2;
		if(planVO.getRetiring_age_type()!=null){
			retireAgeType = planVO.getRetiring_age_type().shortValue();
		}
		switch (retireAgeType) {
		case 0:
			if(vo.getRetire_age()==null){
				empErrMessage.append("[退休年龄]不能为空 ！\n");
			}

			break;
		case 1:
			if(vo.getRetire_age()==null){
				empErrMessage.append("[退休年龄]不能为空 ！\n");
			}else{
				boolean retireAgeRet = (vo.getRetire_age().intValue() <= 18 || vo.getRetire_age().intValue() >= 95);
				if(retireAgeRet){
					empErrMessage.append("[退休年龄]" + "的取值范围为：18＜退休年龄＜95 ！\n");
					getBillForm().setValue("retire_age", null);
				}
			}
			
			break;
		case 2:
			if(vo.getRetire_age()!=null){
				boolean retireAgeRet = (vo.getRetire_age().intValue() <= 18 || vo.getRetire_age().intValue() >= 95);
				if(retireAgeRet){
					empErrMessage.append("[退休年龄]" + "的取值范围为：18＜退休年龄＜95 ！\n");
					getBillForm().setValue("retire_age", null);
				}
			}

			break;
		}
		
		// Only a negative wage total fails. Zero and null pass.
		if(vo.getLast_wage_sum()!=null&&vo.getLast_wage_sum().doubleValue()<0){
			empErrMessage.append("[个人年工资总额]必须大于等于0 ！\n");
		}
		empErrMessage.append(PublicCheck.checkPostcode(vo.getPostcode())); //检查邮编
		// -1 marks "no employment date", which skips both seniority-adjustment checks below.
		int workDateYear = workDate==null?-1:workDate.getYear();
		int curDateYear = curDate.getYear();
		int birthDateYear = birthDate.getYear();
		
		// The adjustment must lie strictly between employment year minus current year and
		// employment year minus birth year. Example: work began 20 years after birth and 24 years
		// before the current year, so the adjustment must be above -24 and below 20.
		if(vo.getAjust_age()!=null&&workDateYear!=-1){
			if(vo.getAjust_age().intValue()<=(workDateYear-curDateYear)){
				empErrMessage.append("[工龄调整]应满足：工龄调整＞参加工作日期-系统当前日期！\n");
			}
			if(vo.getAjust_age().intValue()>=(workDateYear-birthDateYear)){
				empErrMessage.append("[工龄调整]应满足：工龄调整＜参加工作日期-出生日期！\n");
			}
		}
		
		//参加计划年限调整
		if(vo.getAjust_year()!=null){
			//提示信息“[参加计划年限调整]应满足：-100＜参加计划年限调整＜100 ！\n”
			int ajust_year = vo.getAjust_year();
			// Outside the range -100 to 100, exclusive, the plan-date check below is skipped and
			// only the range message is added.
			if(ajust_year <= -100 || ajust_year >= 100){
				empErrMessage.append("[参加计划年限调整]应满足：-100＜参加计划年限调整＜100 ！\n");
			}else{
				// With no plan join date, the plan year is 0. The sum below is then the current
				// year plus the adjustment, which any adjustment allowed above keeps non-negative.
				int planDateYear = 0;
				if(vo.getJoin_plan_date()!=null&&!vo.getJoin_plan_date().equals("")){
					UFDate planDate = new UFDate(vo.getJoin_plan_date());
					planDateYear = planDate.getYear();
				}
				// Example: a plan date 10 years before the current year with an adjustment of -11
				// gives 10 - 11 = -1, which is rejected.
				if((curDateYear - planDateYear + vo.getAjust_year().intValue())<0){
					empErrMessage.append("[参加计划年限调整]"+"的取值范围：当前日期-参加计划日期+计划年限调整应>=0 ！\n");
				}
			}
		}
		
		// The email format is checked only when some non-blank text was entered.
		if (StringUtils.isNotBlank(vo.getEmail()) && (!PublicCheck.checkEmailAddress(vo.getEmail())))
			empErrMessage.append("[Email]格式不正确！\n");
		
		// Server-side rule check on the whole bill. A non-empty result joins the other messages.
		String rulewarnMess = personinfoAlter.checkRuleParamHasSet(vo);	
		if(rulewarnMess!=null&&!"".equals(rulewarnMess)){
			empErrMessage.append(rulewarnMess);
		}
		
		if(empErrMessage!=null && !"".equals(empErrMessage.toString())){
				throw new BusinessException(empErrMessage.toString());
		}
	}
	
	/**
	 * Sets editability and label colours to match whether a person is chosen. With no person, the
	 * tracked fields are locked and the colours are reset from the saved change rows. With a
	 * person, they are unlocked, retirement age excepted.
	 */
	public void setFieldState() {
		UITextField last_wage_sum = (UITextField)getBillForm().getFormComponent("last_wage_sum");
		// The wage field refuses values below zero at entry, which matches the non-negative rule
		// in validate.
		last_wage_sum.setMinValue(0);
		OrgRefVO org = (OrgRefVO)getBillForm().getValue("pk_org");
		// With no organisation chosen, the person lookup is reset to the whole tree and status
		// filter. This matches what init and clearing the organisation apply.
		if (org==null){
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
			personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and "+condState);
		}
		if (getBillForm().getValue("pk_person")==null){
			eidtableField(false);
			setFieldColor();
		}
		else{
			eidtableField(true);
		}
	}

	/**
	 * Sets "id" to "1" in the shared tempNodeMap, then opens the upload screen for the current
	 * collection record. Afterwards it re-queries the list and reloads that record so counts
	 * changed by the import are shown. A collection record must be selected, or
	 * getInfoBillObject() fails.
	 */
	public void onImport() {
		if(tempNodeMap == null){
			tempNodeMap = new HashMap();
		}
		tempNodeMap.put("id", "1");
		File_up_backUI fileupui = new File_up_backUI(getBusinesstype());
		fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
		onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
		refreshInfoBillObject(vo);
	}
	
	/**
	 * The server first judges the number of selected rows and blocks with its message when one is
	 * returned. Otherwise commit proceeds only if every selected record passes isCompare.
	 */
	public boolean beforeCommit(){
		int selectedRowCount = getInfoBillTable().getTable().getSelectedRowCount();
		String operCountMessage = personinfoAlter.getOperCount(selectedRowCount);
		if(!operCountMessage.equals("")) {
			show_MSG_DLG(operCountMessage);
			return false;
		}
		return isCompare();
	}
	
	/**
	 * Same gate as beforeCommit, applied before reporting.
	 */
	public boolean beforeReport(){
		int selectedRowCount = getInfoBillTable().getTable().getSelectedRowCount();
		String operCountMessage = personinfoAlter.getOperCount(selectedRowCount);
		if(!operCountMessage.equals("")) {
			show_MSG_DLG(operCountMessage);
			return false;
		}
		return isCompare();
	}
	/**
	 * commit pushes the form values into the bill object before it is read. If checkChange finds
	 * nothing different from the stored person, the user confirms saving anyway. A yes returns
	 * true at once and skips the identity-number warning below.
	 */
	public boolean beforeSave(){
		super.beforeSave();
		getBillForm().commit();
		StringBuffer empWarnMessage = new StringBuffer();
		Personinfo_alterVO vo = ((Personinfo_alterVO) getBillForm().getFormObject());
		boolean flag = false;
		flag = checkChange(vo);
		if(flag){
			if(show_YESNO_DLG("修改的数据与系统中的数据相同,是否继续保存！")==JOptionPane.YES_OPTION){
				return true;
			}
			else{
				return false;
			}
		}
		
		String identityNo = vo.getPk_person().getIdentity_no(); 
		Short gender = vo.getGender();
		String birthday = vo.getBirthday();
		String warnInfo = "";
		Pattern pattern = Pattern.compile("^[0-9]*$");
		// A 15-character number is checked whole. Any other length drops its last character, so an
		// 18-character number has its first 17 characters checked. The ID warning runs only when
		// that part is all digits.
		Matcher isNum = pattern.matcher(identityNo.substring(0, (identityNo.length()==15?15:(identityNo.length()-1))));   //身份证号前15或17位为数字
		if (isNum.matches()){
			// Compares the identity number with the entered gender and birthday and returns
			// warning text, or "" when there is nothing to warn about.
			warnInfo = PublicCheck.checkWarningId(identityNo, gender, birthday, "员工的");//根据身份证检验年龄
		}
		if (!warnInfo.equals("")){
			empWarnMessage.append(warnInfo);
		}
		PersonRefVO pvo = (PersonRefVO) getBillForm().getValue("pk_person");
		
		// A warning is not fatal: the user can choose to save anyway, and saving stops only on a
		// "no".
		if(empWarnMessage!=null && !"".equals(empWarnMessage.toString())){
				if(show_YESNO_DLG(empWarnMessage.toString())==JOptionPane.YES_OPTION){
					return true;
				}
				else{
					return false;
				}
		}
		return true;
	}
	
	/**
	 * Returns true when no edited field differs from the stored person. Each helper adds 1 only
	 * when the edited value is non-null and differs from the stored one. A field cleared to null
	 * therefore counts as unchanged.
	 */
	private boolean checkChange(Personinfo_alterVO vo){
		PersonVO pvo = null;
		//选中人员
		pvo = (PersonVO)personinfoAlter.load(PersonVO.class, vo.getPk_person().getPk());
		int nullCount = 0;
		nullCount += compareShort(vo.getGender(),pvo.getGender());	
		nullCount += compareString(vo.getCode(),pvo.getCode());
		nullCount += compareString(vo.getBirthday(),pvo.getBirthday()); 
		// A missing department becomes "", not null. Clearing a stored department ("" against a
		// real pk) counts as a change, unlike other cleared fields.
		nullCount += compareString(vo.getPk_corp_dept()==null?"":vo.getPk_corp_dept().getPk(),pvo.getPk_corp_dept()==null?"":pvo.getPk_corp_dept().getPk());
		nullCount += compareVO(vo.getPerson_type(),pvo.getPerson_type());
		nullCount += compareInteger(vo.getRetire_age(),pvo.getRetire_age());
		nullCount += compareBigDecimal(vo.getLast_wage_sum(),pvo.getLast_wage_sum()); 
		nullCount += compareString(vo.getTelephone(),pvo.getTelephone());
		nullCount += compareString(vo.getEmail(),pvo.getEmail()); 
		nullCount += compareString(vo.getAddress(),pvo.getAddress()); 
		nullCount += compareString(vo.getPostcode(),pvo.getPostcode());
		nullCount += compareInteger(vo.getAjust_age(),pvo.getAjust_age());	
		nullCount += compareString(vo.getJoin_plan_date(),pvo.getJoin_plan_date());
		nullCount += compareInteger(vo.getAjust_year(),pvo.getAjust_year());
		nullCount += compareString(vo.getEmployed_date(),pvo.getEmployed_date());
		nullCount += compareString(vo.getJoin_date(),pvo.getJoin_date());
		nullCount += compareShort(vo.getJoin_status(),pvo.getJoin_status());				
		nullCount += compareString(vo.getChar_define1(),pvo.getChar_define1());
		nullCount += compareString(vo.getChar_define2(),pvo.getChar_define2());
		nullCount += compareString(vo.getChar_define3(),pvo.getChar_define3());
		nullCount += compareString(vo.getChar_define4(),pvo.getChar_define4());
		nullCount += compareString(vo.getChar_define5(),pvo.getChar_define5());
		nullCount += compareString(vo.getChar_define6(),pvo.getChar_define6());
		nullCount += compareString(vo.getChar_define7(),pvo.getChar_define7());
		nullCount += compareString(vo.getChar_define8(),pvo.getChar_define8());
		nullCount += compareString(vo.getChar_define9(),pvo.getChar_define9());
		nullCount += compareString(vo.getChar_define10(),pvo.getChar_define10());
		
		nullCount += compareBigDecimal(vo.getNum_define1(),pvo.getNum_define1());
		nullCount += compareBigDecimal(vo.getNum_define2(),pvo.getNum_define2());
		nullCount += compareBigDecimal(vo.getNum_define3(),pvo.getNum_define3());
		nullCount += compareBigDecimal(vo.getNum_define4(),pvo.getNum_define4());
		nullCount += compareBigDecimal(vo.getNum_define5(),pvo.getNum_define5());
		nullCount += compareBigDecimal(vo.getNum_define6(),pvo.getNum_define6());
		nullCount += compareBigDecimal(vo.getNum_define7(),pvo.getNum_define7());
		nullCount += compareBigDecimal(vo.getNum_define8(),pvo.getNum_define8());
		nullCount += compareBigDecimal(vo.getNum_define9(),pvo.getNum_define9());
		nullCount += compareBigDecimal(vo.getNum_define10(),pvo.getNum_define10());
		
		nullCount += compareString(vo.getDate_define1(),pvo.getDate_define1());
		nullCount += compareString(vo.getDate_define2(),pvo.getDate_define2());
		nullCount += compareString(vo.getDate_define3(),pvo.getDate_define3());
		nullCount += compareString(vo.getDate_define4(),pvo.getDate_define4());
		nullCount += compareString(vo.getDate_define5(),pvo.getDate_define5());
		nullCount += compareString(vo.getDate_define6(),pvo.getDate_define6());
		nullCount += compareString(vo.getDate_define7(),pvo.getDate_define7());
		nullCount += compareString(vo.getDate_define8(),pvo.getDate_define8());
		
		nullCount += compareVO(vo.getPk_define1(),pvo.getPk_define1());
		nullCount += compareVO(vo.getPk_define2(),pvo.getPk_define2());
		nullCount += compareVO(vo.getPk_define3(),pvo.getPk_define3());
		nullCount += compareVO(vo.getPk_define4(),pvo.getPk_define4());
		nullCount += compareVO(vo.getPk_define5(),pvo.getPk_define5());
		nullCount += compareVO(vo.getPk_define6(),pvo.getPk_define6());
		nullCount += compareVO(vo.getPk_define7(),pvo.getPk_define7());
		nullCount += compareVO(vo.getPk_define8(),pvo.getPk_define8());
		nullCount += compareVO(vo.getPk_define9(),pvo.getPk_define9());
		nullCount += compareVO(vo.getPk_define10(),pvo.getPk_define10());
		
		// Zero differences means the bill repeats the stored data. beforeSave turns that into a
		// confirmation prompt.
		if(nullCount == 0){
			return true;
		}else{
			return false;
		}
	}

    /**
     * Checks every selected collection record. The applicant count must be non-zero and must equal
     * the recorded count. All failures are joined into one dialog, and false is returned if there
     * was any. The applicant count must not be null.
     */
    public boolean isCompare(){
    	Object[] infoBills = getInfoBillTable().getSelectedObjects();
    	String error = "";
    	for (int i = 0; i< infoBills.length; i++){
    		Info_manageVO infovo = (Info_manageVO) infoBills[i];
    		if (infovo.getApply_persons().intValue() ==0 ){
    			error += "采集流水号: "+infovo.getSerial_no()+" 的 [申请人数] 不能为 0 ! \n" ;
    		}else if (!infovo.getApply_persons().equals(infovo.getRecord_persons())){
    			error += "采集流水号: "+infovo.getSerial_no()+" 的 [申请人数] 与 [已录入人数] 不一致 ! \n" ;
    		}
    	}
    	if (error.equals("")){
    		return true;
    	} else{
    		show_MSG_DLG(error);
    		return false;
    	}
    }
	
	/**
	 * Empties every tracked field, then turns their labels black, so no stale red marks remain.
	 */
	public void clearField(){
		for (int i=0; i<formField.length;i++){
			getBillForm().setValue(formField[i], null);
		}
		JLabel lab = null;
		for(int i=0; i<formField.length; i++) {
			if (getBillForm().getFormComponentLabel(formField[i])!=null){
				lab = getBillForm().getFormComponentLabel(formField[i]);
				lab.setForeground(Color.black);
			}
		}
	}
	
	/**
	 * Changes only fields that have a label on the form. When enabling, retire_age is skipped so
	 * it keeps the lock set by the gender and plan rule. When disabling, it is locked along with
	 * the rest.
	 */
	public void eidtableField(boolean flag){
		for (int i=0; i<formField.length;i++){
			if (getBillForm().getFormComponentLabel(formField[i])!=null)
			if(!(flag&&formField[i].equals("retire_age"))){
				getBillForm().setFieldEditable(formField[i], flag);
			}
		}
	}

	/**
	 * First resets every tracked label to black. Then, if a saved bill is shown, it paints red
	 * each label named by that bill's change rows. Rows whose item label has no entry in fileName
	 * leave their field black.
	 */
	public void setFieldColor(){
		JLabel lab = null;
		for(int i=0; i<formField.length; i++) {
			if (getBillForm().getFormComponentLabel(formField[i])!=null){
				lab = getBillForm().getFormComponentLabel(formField[i]);
				lab.setForeground(Color.black);
			}
		}
		if (getBillObject()!=null){
			Personinfo_alterVO pavo = (Personinfo_alterVO) getBillObject();
			// Also makes the bill's person the new baseline. Edits made after this point are
			// compared with the current stored record.
			fromvo = (PersonVO)personinfoAlter.load(PersonVO.class, pavo.getPk_person().getPk());
			Set child = pavo.getPersoninfo_alter_bset();
			// Copies the change set into a typed array so its rows can be read by index.
			Personinfo_alter_bVO[] pabvos = (Personinfo_alter_bVO[]) child.toArray(new Personinfo_alter_bVO[]{}); 
			for (int i=0;i<pabvos.length;i++) {
				Personinfo_alter_bVO pabvo = pabvos[i];
				String item = (String) fileName.get(pabvo.getAlter_item());
				if (item!=null){
					if (fileName.get(pabvo.getAlter_item())!=null){
						lab = getBillForm().getFormComponentLabel(item);
						lab.setForeground(Color.red);
					} else{
						lab = getBillForm().getFormComponentLabel(item);
						lab.setForeground(Color.black);						
					}
				}	
			}
		}		
	}
	
	/**
	 * Hides the toolbar for every child table, consistent with change rows being produced only by
	 * valueChange.
	 */
	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		return false;
	}

	/**
	 * Card view shows a single bill, so its change labels are recoloured after the base class
	 * switches views.
	 */
	public void onCard(){
		super.onCard();
		setFieldColor();
	}
	
	/**
	 * Re-applies the retirement-age lock from the gender and plan rule after the base class
	 * enables editing. The logic is the same as the "gender" branch of afterFieldChanger,
	 * including the default type of 2.
	 */
	public void onEdit(){
		super.onEdit();
		PlanVO planVO = personinfoAlter.getPlanInfo(personinfoAlter.getGroup_org(getClientENV().getCurOrg().getPk()));
		int retireAgeType = 2;
		if(planVO.getRetiring_age_type()!=null){
			retireAgeType = planVO.getRetiring_age_type().shortValue();
		}
		if(Gender.MALE.getShort().equals((Short)getBillForm().getValue("gender"))&&Retiring_age_type.PLAN_APPOINT.getShort().intValue()==retireAgeType){
			getBillForm().setFieldEditable("retire_age", false);
		}else if(Gender.FEMALE.getShort().equals((Short)getBillForm().getValue("gender"))&&Retiring_age_type.PLAN_APPOINT.getShort().intValue()==retireAgeType){
			getBillForm().setFieldEditable("retire_age", false);
		}else{
			getBillForm().setFieldEditable("retire_age", true);
		}
	}

	/**
	 * Delegates the list export to the base class, with the title text, "1" and the bill name.
	 */
	public void onExport() {
		infoExport("一般信息变更", "1", "PersoninfoAlter");
	}
	
	/**
	 * Saves the change rows of the current collection record as a spreadsheet file. The bytes are
	 * built by the server through process("exportChangeField") and written to the path the user
	 * picks. Empty tables, a cancelled dialog, a blank path or no collection record all return
	 * without writing.
	 */
	public void onExportChangeField() {
		Integer row = this.getBillTable().getModel().getRowCount();
		if(row == null || row.intValue() == 0){
			this.show_MSG_DLG("没有可导出的内容!");
			return;
		}
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(getClientENV().getUserExportDir());
		jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(),"一般信息变更变更项.xls"));
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
			return;
		}
		if(jFileChooser.getSelectedFile()==null){
			return;
		}
		String dest_path = jFileChooser.getSelectedFile().getPath();
		if(StringUtils.isBlank(dest_path)){
			return;
		}
		if(getInfoBillObject()==null){
			return;
		}
		String pk_info_mange = getInfoBillObject().getPk_info_manage();
		FileOutputStream fos = null;
		Object newobj = null;
		try {
			File destFile = new File(dest_path);
			if(destFile.exists()){
				// Writing stops unless the user answers yes to overwriting an existing file.
				int subResult = JOptionPane.showConfirmDialog(this,"文件已存在,是否覆盖?","请注意!",JOptionPane.YES_NO_OPTION);
				if(subResult != JOptionPane.YES_OPTION && subResult!= JOptionPane.YES_OPTION){
					return;
				}
			}
			
			// The server result must be a byte array; any other type fails the cast and is
			// reported through the catch dialog.
			newobj = process("exportChangeField",new Object[]{pk_info_mange});
			
			byte[] fileBytes = (byte[])newobj;
			fos = new FileOutputStream(dest_path);
			fos.write(fileBytes);
			fos.flush();
			fos.close();
			this.show_MSG_DLG("导出成功!");
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage());
		} finally {
			// Closes the stream here as well, so it is released even when writing fails. A second
			// close after a successful write has no further effect.
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
	 * Returns 0 when the first value is null or both are equal by int value, and 1 otherwise.
	 * Example: (null, 5) gives 0, (5, null) gives 1, (5, 5) gives 0.
	 */
	public int compareShort(Short value1,Short value2){
		if(value1!=null){
			if(value2!=null&&value1.intValue()==value2.intValue()){
				return 0;
			}else{
				return 1;
			}
		}else{
			return 0;
		}
	}
	/**
	 * Same null rule as compareShort, comparing int values: an empty first value is never a
	 * difference.
	 */
	public int compareInteger(Integer value1,Integer value2){
		if(value1!=null){
			if(value2!=null&&value1.intValue()==value2.intValue()){
				return 0;
			}else{
				return 1;
			}
		}
		else{
			return 0;
		}
	}
	/**
	 * Uses compareTo, so scale is ignored: 1.0 against 1.00 gives 0. A null first value gives 0,
	 * and a null second value with a non-null first gives 1.
	 */
	public int compareBigDecimal(BigDecimal value1,BigDecimal value2){
		if(value1!=null){
			if(value2!=null&&value1.compareTo(value2)==0){
				return 0;
			}else{
				return 1;
			}
		}else{
			return 0;
		}
	}  
	/**
	 * Lookup values are equal when their primary keys match. A non-null first value must have a
	 * non-null pk, since equals is called on it.
	 */
	public int compareVO(AbstractRefDataVO value1,AbstractRefDataVO value2){
		if(value1!=null){
			if(value2!=null&&value1.getPk().equals(value2.getPk())){
				return 0;
			}else{
				return 1;
			}
		}else{
			return 0;
		}
	}
	/**
	 * Exact, case-sensitive String.equals with no trimming. "a" against "a " gives 1, unlike the
	 * trimmed comparison in valueChange.
	 */
	public int compareString(String value1,String value2){
		if(value1!=null){
			if(value2!=null&&value1.equals(value2)){
				return 0;
			}else{
				return 1;
			}
		}else{
			return 0;
		}
	}
}
