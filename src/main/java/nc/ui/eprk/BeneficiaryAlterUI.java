/*
 * Drives a master-detail form for changing an insured person's beneficiaries. Choosing a person
 * loads that person's stored beneficiary records and copies each into two child tables: table 0, a
 * locked before-change snapshot, and table 1, the editable after-change list. The organisation and
 * person pickers are narrowed by SQL fragments that init builds and the change handlers reuse, so
 * init has to run before those handlers. Before saving, validate checks the after-change rows and
 * beforeSave refuses a save when both tables still match row for row.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.BaseQueryDialog;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.DateUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.foundation.query.ConditionVO;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.BeneficiaryAlter;
import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Beneficiary_alterVO;
import nc.vo.eprk.Beneficiary_preVO;
import nc.vo.eprk.Beneficiary_subVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Relation_status;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

public class BeneficiaryAlterUI extends BaseMasterDetailUI{
	
	/**
	 * Service used here to load the person, check mutual exclusion, query stored beneficiaries and
	 * check selected-row counts.
	 */
	public BeneficiaryAlter beneficiaryAlter;
	/**
	 * Person loaded by the last person change; the organisation handler compares its pk_org with
	 * the form's organisation to drop a person from another organisation.
	 */
	PersonVO fromvo = new PersonVO();
	/**
	 * Subquery text listing organisations under the client's root organisation with the given bill
	 * status; init appends to it and the pickers reuse it.
	 */
	String condtion = "";
	/**
	 * Person-status filter allowing the two listed statuses; always joined after the organisation
	 * filter with "and".
	 */
	String condState = "";
	
	@Override
	public String[] getKeyFields() {
		return new String[]{"pk_person","pk_org"};
	}
	
	@Override
	public void init() {
		// Base initialisation runs before the form components are fetched below.
		super.init();
		UIRefPane orgRef = (UIRefPane)getBillForm().getFormComponent("pk_org");
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+
                 this.getClientENV().getPk_org()+"' and sub.billstatus = " + Billstatus.BACK.getShort();
		condState = " person_status in ( " + PersonStatus.EFFECT.getShort() + ","+PersonStatus.PLAN_KEEP.getShort() +") ";
		// The organisation picker offers only the subquery's organisations; the person picker adds
		// the status filter on top.
		orgRef.getRefModel().addWherePart("pk_org" + " in (" + condtion + ")");
		UIRefPane personRef = (UIRefPane)getBillForm().getFormComponent("pk_person");
		personRef.getRefModel().addWherePart("pk_org"+ " in ("+ condtion + ") and "+condState);
	}

	@Override
	public Object newFormObject() {
		// A new bill gets empty before and after sets, which the child tables fill and validate
		// and beforeSave read back.
		Beneficiary_alterVO vo = new Beneficiary_alterVO();
		Set beneficiary_preset = new ArraySet(); //变更前受益人信息
		Set beneficiary_subset = new ArraySet(); //变更后受益人信息
		vo.setBeneficiary_preset(beneficiary_preset);
		vo.setBeneficiary_subset(beneficiary_subset);
		return vo;
	}

	@Override
	public Object newChildFormObject(Object obj, int index) {
		// Index 0 is the before table and index 1 the after table; new after rows default to
		// sequence 1, and any other index yields null.
		switch (index) {
		case 0: {
			Beneficiary_preVO preVO = new Beneficiary_preVO();
			preVO.setPk_beneficiary_alter(((Beneficiary_alterVO)obj));
			return preVO;
		}
		case 1: {
			Beneficiary_subVO subVO = new Beneficiary_subVO();
			subVO.setPk_beneficiary_alter(((Beneficiary_alterVO)obj));
			subVO.setSequence(new Integer(1));
			return subVO;
		}

		default:
			return null;
		}
	}

	@Override
	public void afterFieldChanger(String fieldName) {
		// The before table is locked again on every field change, so it stays a read-only
		// snapshot.
		getBillForm().getChildBillTables()[0].setEditable(false);
		if (fieldName.equals("pk_person")) {

			if(getBillForm().getValue("pk_person") != null){
				String pk_person = ((PersonRefVO)getBillForm().getValue("pk_person")).getPk();
				// The loaded person is kept in fromvo and its organisation copied into the form.
				fromvo = (PersonVO)beneficiaryAlter.load(PersonVO.class, pk_person);
				getBillForm().setValue("pk_org", fromvo.getPk_org());
				/**
				 * 校验互斥
				 */
				PersonRefVO personRefVO = (PersonRefVO) getBillForm().getValue("pk_person");
				if(personRefVO != null){
					// A non-empty message from the mutex check is shown, the person is cleared and
					// no rows are loaded.
					String error = beneficiaryAlter.checkMutex(personRefVO);
					if(!error.equals("") && error != null){
						show_MSG_DLG(error);
						getBillForm().setValue("pk_person", null);

						return;
					}
				}
				
				// Quotes in the key are doubled before it goes into the query text.
				List beneficiaryset = beneficiaryAlter.query("from BeneficiaryVO where pk_person ='"+pk_person.replace("'", "''")+"'");
				Iterator it = beneficiaryset.iterator();
				// Both tables are cleared first so rows of a previously chosen person do not
				// remain.
				billForm.clearAllChildTable();
				while(it.hasNext()){
					// Each stored beneficiary becomes a before row and an identical after row, so
					// an untouched form has equal tables, which beforeSave treats as no change.
					BeneficiaryVO person_beneficiaryVO = (BeneficiaryVO) it.next();
					//保留前数据处理
					Beneficiary_preVO prevo = new Beneficiary_preVO();
					prevo.setBeneficiary_name(person_beneficiaryVO.getName());
					prevo.setGender(person_beneficiaryVO.getGender());
					prevo.setIdentity_no(person_beneficiaryVO.getIdentity_no());
					prevo.setPk_identity_type(person_beneficiaryVO.getPk_identity_type());
					prevo.setPk_person(new PersonRefVO(pk_person));
					prevo.setBeneficial_ratio(person_beneficiaryVO.getPercent());
					prevo.setSequence(person_beneficiaryVO.getSequence());
					prevo.setBirthday(person_beneficiaryVO.getBirthday());
					prevo.setRelation(person_beneficiaryVO.getRelation());
					prevo.setPk_beneficiary_alter(((Beneficiary_alterVO)getBillForm().getFormObject()));
					prevo.setPk_bank(person_beneficiaryVO.getPk_bank());
					prevo.setBranch_bank_name(person_beneficiaryVO.getBranch_bank_name());
					prevo.setAccount_name(person_beneficiaryVO.getAccount_name());
					prevo.setAccount_code(person_beneficiaryVO.getAccount_code());
					billForm.addLine(0,prevo);
					//保留后数据处理
					Beneficiary_subVO subvo = new Beneficiary_subVO();
					subvo.setPk_beneficiary_alter(((Beneficiary_alterVO)getBillForm().getFormObject()));
					subvo.setBeneficiary_name(person_beneficiaryVO.getName());
					subvo.setGender(person_beneficiaryVO.getGender());
					subvo.setIdentity_no(person_beneficiaryVO.getIdentity_no());
					subvo.setPk_identity_type(person_beneficiaryVO.getPk_identity_type());
					subvo.setPk_person(new PersonRefVO(pk_person));
					subvo.setBeneficial_ratio(person_beneficiaryVO.getPercent());
					subvo.setSequence(person_beneficiaryVO.getSequence());
					subvo.setBirthday(person_beneficiaryVO.getBirthday());
					subvo.setRelation(person_beneficiaryVO.getRelation());
					subvo.setPk_beneficiary_alter(((Beneficiary_alterVO)getBillForm().getFormObject()));
					subvo.setPk_bank(person_beneficiaryVO.getPk_bank());
					subvo.setBranch_bank_name(person_beneficiaryVO.getBranch_bank_name());
					subvo.setAccount_name(person_beneficiaryVO.getAccount_name());
					subvo.setAccount_code(person_beneficiaryVO.getAccount_code());
					billForm.addLine(1,subvo);
				}
			}else{
				// Clearing the person empties both child tables.
				billForm.clearAllChildTable();
			}
		}
		
		if(fieldName.equals("pk_org")){
			UIRefPane personRef = (UIRefPane)getBillForm().getFormComponent("pk_person");
			if(getBillForm().getValue("pk_org") != null){
				// A chosen organisation narrows the person picker to it; with none, the picker
				// falls back to the subquery list and the person is cleared.
				personRef.getRefModel().addWherePart("pk_org" + " = '" + getBillForm().getValue("pk_org") + "' and "+condState);
			}else{
				personRef.getRefModel().addWherePart("pk_org" + " in (" + condtion + ") and "+condState);
				getBillForm().setValue("pk_person", null);
			}
			// If the last loaded person belongs to another organisation, the person is cleared;
			// for example a person from organisation A is dropped when the user picks B, and also
			// when the organisation is emptied, since the compare value is then "".
			if(fromvo.getPk_org() != null){
				String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if(getBillForm().getValue("pk_org") != null){
					org_sub = getBillForm().getValue("pk_org").toString();
				}
				if(!org_pre.equals(org_sub)){
					getBillForm().setValue("pk_person", null);
				}
			}
		}
		
	}
	
	@Override
	public void validate() throws BusinessException{
		StringBuffer errorInfo = new StringBuffer();
		// Flushing and stopping edits pushes in-progress cell values into the VOs before they are
		// read.
		for (int i=0; i<getBillForm().getChildBillTables().length; i++) {
			getBillForm().getChildBillTables()[i].flush();
			getBillForm().getChildBillTables()[i].stopEdit();
		}
		Beneficiary_alterVO vo = (Beneficiary_alterVO)getBillForm().getFormObject();
		Set child = vo.getBeneficiary_subset();
		// Only the after-change rows are checked; errors accumulate in errorInfo and are thrown
		// together at the end.
		Beneficiary_subVO[] vos = (Beneficiary_subVO[])child.toArray(new Beneficiary_subVO[0]);	
		Map ratioMap = new HashMap();//当前保险合同,受益人顺序和比例关系 
		Set subSet = new ArraySet();
		// The client work date is the limit for birthdays.
		UFDate sysdate = DateUtil.getUFDate(getClientENV().getWorkDate());
		List beneSeqList = new ArrayList();//所有受益人顺序
		for(int i=0;i<vos.length;i++){
			Beneficiary_subVO element = vos[i];
			//受益人姓名
			String beneName = element.getBeneficiary_name();
			//受益人证件号码
			String identityCode = element.getIdentity_no();
			//受益人性别
			Short gender = element.getGender();
			String id_type = "";
			
//===============================身份证校验====================================
			if(element.getPk_identity_type() == null){
				errorInfo.append("受益人姓名（");
				errorInfo.append(beneName);
				errorInfo.append("）的");
				errorInfo.append("[受益人证件类型]不可为空！\n");
			}else{
				// The missing-number check is skipped for the type key compared on the next line.
				id_type = element.getPk_identity_type().getPk();
				//当受益人证件类型为非法定证件时，受益人证件号码可以不填写
				if(!"0001AA1000000600IK7N".equals(id_type) && 
						StringUtils.isBlank(identityCode)){
					errorInfo.append("受益人姓名（");
					errorInfo.append(beneName);
					errorInfo.append("）的");
					errorInfo.append("[受益人证件号码]不可为空！\n");
				}
			}
			// A format check through PublicCheck.checkErrorId runs only for this type key, and its
			// field label is swapped for the beneficiary label.
			if("0001AA1000000000IK7N".equals(id_type)){
				if(StringUtils.isNotBlank(identityCode)){
					String infoMsg = PublicCheck.checkErrorId(identityCode, "");
					if(infoMsg != null && !"".equals(infoMsg)){
						String tempMsg = infoMsg.replace("[证件号码]", "[受益人证件号码]");
						errorInfo.append("受益人姓名（");
						errorInfo.append(beneName);
						errorInfo.append("）的");
						errorInfo.append(tempMsg);
					}
				}
			}
//===============================身份证校验 End==================================			
				
			String key = "";
			//当受益人证件类型为非法定证件时，校验重复时去除证件号码的判断
			if("0001AA1000000600IK7N".equals(id_type)){
				// With the type key of the line above, two rows with the same name are duplicates
				// even when their numbers differ; otherwise name, number and type must all match.
				key = beneName + id_type;
			}else{
				key = beneName + identityCode + id_type;
			}
			if(subSet.contains(key)){
				errorInfo.append("受益人姓名（");
				errorInfo.append(beneName);
				errorInfo.append("）的信息重复！\n");
			}else{
				subSet.add(key);
			}

			//判定每个受益人的受益份额中是否在“0<受益份额<=100%"范围内
            BigDecimal beneficial_ratio  =   element.getBeneficial_ratio();
            // A null share skips this check; compareTo returning 1 means above 100, so 0 or 150 is
            // reported and 100 passes.
            if(beneficial_ratio!=null&&(beneficial_ratio.compareTo(BigDecimal.ZERO)<=0||beneficial_ratio.compareTo(new BigDecimal(100))==1)){
                errorInfo.append("受益人姓名（");
                errorInfo.append(beneName);
                errorInfo.append("）的[受益份额]应满足：0＜受益份额＜＝100%！\n");
            }
			
            /**
             * 受益人出生日期不能大于当前日期
             */
            UFDate birthdate = DateUtil.getUFDate(element.getBirthday());
            // A null birthday is skipped.
            if(birthdate!=null){
                if(birthdate.after(sysdate)){
                    errorInfo.append("受益人姓名（");
                    errorInfo.append(beneName);
                    errorInfo.append("）的[受益人出生日期]不能大于当前系统日期！\n");
                }
            }
            // With gender code 1 the first five relation codes are rejected, with code 2 the other
            // five; a null gender or relation skips the check.
            if(gender!=null&&element.getRelation()!=null&&gender.intValue()==1){
            	if(element.getRelation().equals(Relation_status.MOTHER.getCode().toString())
            			||element.getRelation().equals(Relation_status.WIFE.getCode().toString())
            			||element.getRelation().equals(Relation_status.DAUGHTER.getCode().toString())
            			||element.getRelation().equals(Relation_status.SISTER.getCode().toString())
            			||element.getRelation().equals(Relation_status.SIS.getCode().toString())){
            		errorInfo.append("受益人姓名（");
            		errorInfo.append(beneName);
            		errorInfo.append("）[是员工的]关系不正确！\n");	
            	}
            }else if(gender!=null&&element.getRelation()!=null&&gender.intValue()==2){
            	if(element.getRelation().equals(Relation_status.FATHER.getCode().toString())
            			||element.getRelation().equals(Relation_status.HUSBAND.getCode().toString())
            			||element.getRelation().equals(Relation_status.SON.getCode().toString())
            			||element.getRelation().equals(Relation_status.EDLER_BROTHER.getCode().toString())
            			||element.getRelation().equals(Relation_status.COUSIN_GERMAN.getCode().toString())){
            		errorInfo.append("受益人姓名（");
            		errorInfo.append(beneName);
            		errorInfo.append("）[是员工的]关系不正确！\n");	
            	}
            }
            //受益人比例
			if(ratioMap.get(element.getSequence())==null){
				ratioMap.put(element.getSequence() ,element.getBeneficial_ratio());
			}else if(element.getBeneficial_ratio()!=null){
				BigDecimal ratioTemp = (BigDecimal)ratioMap.get(element.getSequence());
				ratioMap.put(element.getSequence() , element.getBeneficial_ratio().add(ratioTemp));
			}
			
			// Sequences are kept as strings for the start and gap checks; a null sequence stays
			// null.
			beneSeqList.add(element.getSequence()==null?null:element.getSequence().toString());
			
            //受益人顺序必须大于0
            if(element.getSequence()!=null&&element.getSequence().intValue()==0){
                errorInfo.append("受益人姓名（");
                errorInfo.append(beneName);
                errorInfo.append("）的[受益顺序]必须大于0！\n");
            }
		}
		//每顺序受益人比例为100%
		for(int i=1;i<=ratioMap.size();i++){
			if(i==1){
				if(ratioMap.get(new Integer(i))!=null){
					BigDecimal ratio = (BigDecimal)ratioMap.get(new Integer(i));
					if(ratio.compareTo(BigDecimal.ONE)!=0){
						errorInfo.append("[受益顺序]（");
						errorInfo.append(i);
						errorInfo.append("）的[受益份额]必须为100%！\n");
					}
				}
			}else{
				if(ratioMap.get(new Integer(i))!=null){
					BigDecimal ratio = (BigDecimal)ratioMap.get(new Integer(i));
					if(ratio.compareTo(BigDecimal.ONE)!=0){
						errorInfo.append("[受益顺序]（");
						errorInfo.append(i);
						errorInfo.append("）的[受益份额]必须为100%！\n");
					}
				}
			}
		}
		if(beneSeqList!=null){
			// A single row must have sequence 1 unless its sequence is null.
			if(beneSeqList.size()==1){
				String value = (String)beneSeqList.get(0);
				if(value!=null&&!"1".equals(value)){
					errorInfo.append("[受益顺序]必须从1开始！\n");
				}
			}
			// With several rows at least one must be "1".
			if(beneSeqList.size()>1){
				boolean flag = true;
				for(int j=0;j<beneSeqList.size();j++){
					String value = (String)beneSeqList.get(j);
					if("1".equals(value)){
						flag = false ;
						break;
					}
				}
				if(flag){
					errorInfo.append("[受益顺序]必须从1开始！\n");
					flag = false;
				}
				// Each numeric sequence other than 0, 1 and 2 needs its predecessor in the list.
				// Example: sequences 1, 2, 4 report 4, since 3 is absent.
				for(int j=0;j<beneSeqList.size();j++){
					String value = (String)beneSeqList.get(j);
					if(value!=null&&PublicCheck.isDigit(value)){
						if(!beneSeqList.contains(String.valueOf(new Integer(value).intValue()-1))
								&&!"0".equals(value)
								&&!"1".equals(value)
								&&!"2".equals(value)){
							errorInfo.append("[受益顺序]（");
							errorInfo.append(value);
							errorInfo.append("）必须是连续的！\n");
						}
					}
				}
			}
		}
		// All collected messages go out in one exception, which stops the save.
		if(!StringUtils.isBlank(errorInfo.toString())){
			throw new BusinessException(errorInfo.toString());
		}
	}

	@Override
	public void setFieldState() {
		// Keeps the before table locked and, while no organisation is chosen, restores the full
		// person-picker filter.
		getBillForm().getChildBillTables()[0].setEditable(false);
		UIRefPane orgRef = (UIRefPane)getBillForm().getFormComponent("pk_org");
		if(orgRef.getRefPK() == null){
			UIRefPane personRef = (UIRefPane)getBillForm().getFormComponent("pk_person");
			personRef.getRefModel().addWherePart("pk_org"+ " in ("+ condtion + ") and "+condState);
		}
	}
	
	@Override
	public boolean isViewChildToolsBar(int subIndex) {		
		// Only the after table shows a row toolbar.
		if(subIndex==0) return false;
		if(subIndex==1) {
			return true;
		}
		return false;
	}

	public void onImport(){
		// The map is created on first use before the "id" entry is set.
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<>();
		}
		tempNodeMap.put("id", "5");
		/**
		 * 上传清单文件
		 */
		File_upUI fileupui = new File_upUI(this.getBusinesstype());
		fileupui.setPk_info_manage(this.getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
		this.onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO) this.infoManage.load(
        		Info_manageVO.class, this.getInfoBillObject().getPk_info_manage());
        this.refreshInfoBillObject(vo);
	}
	
	/**
	 * 校验<申请人数>和<已录入人数>
	 */
	public boolean isCompare(){
		// Each selected info record needs a non-zero apply count equal to its record count; all
		// messages are shown together and any failure returns false.
		Object[] obj = this.getInfoBillTable().getSelectedObjects();
		String error = "";
		for(int i = 0; i < obj.length; i++){
			Info_manageVO infovo = (Info_manageVO)obj[i];
			if(infovo.getApply_persons() == null || infovo.getApply_persons() == 0){
				error += "采集流水号: " + infovo.getSerial_no() + " 的 [申请人数] 不能为 0 ! \n";
			}else{
				if(!infovo.getApply_persons().equals(infovo.getRecord_persons())){
					error += "采集流水号: " + infovo.getSerial_no() + " 的 [申请人数] 与 [已录入人数] 不一致 ! \n";
				}
			}
		}
		if(!error.equals("")){
			show_MSG_DLG(error);
			
			return false;
		}
		return true;
	}
	
	public boolean beforeCommit() {
		// The service returns a message for the selected row count; a non-empty message blocks the
		// commit, otherwise the count checks of isCompare decide.
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		String str = beneficiaryAlter.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			
			return false;
		}
		return isCompare();
	}
	public boolean beforeReport() {
		// Same gate as beforeCommit, applied before reporting.
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		String str = beneficiaryAlter.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			
			return false;
		}
		return isCompare();
	}

	@Override
	public boolean beforeSave() {
		super.beforeSave();
		boolean flag = false;
		StringBuffer errMessage = new StringBuffer();
		
		/**
		 * 变更前和变更后受益人中没有进行过任何变动，不允许保存
		 */
		int rowCount_pre = getBillForm().getChildBillTables()[0].getModel().getRowCount();
		int rowCount_sub = getBillForm().getChildBillTables()[1].getModel().getRowCount();
		if(rowCount_pre == rowCount_sub){
			Beneficiary_alterVO vo = (Beneficiary_alterVO)getBillForm().getFormObject();
			Set child_sub = vo.getBeneficiary_subset();
			Set child_pre = vo.getBeneficiary_preset();
			Beneficiary_subVO[] vos_sub = (Beneficiary_subVO[])child_sub.toArray(new Beneficiary_subVO[0]);	
			Beneficiary_preVO[] vos_pre = (Beneficiary_preVO[])child_pre.toArray(new Beneficiary_preVO[0]);
			// Same count: rows are paired by position in the two sets' iteration order, and the
			// first differing field sets flag, after which further rows are skipped. Null after
			// values compare as "" against the before value; shares use compareTo, so 50 and 50.00
			// count as equal.
			for(int i=0; i<vos_sub.length; i++){
				if(!flag){
					Beneficiary_subVO vo_sub = vos_sub[i];
					Beneficiary_preVO vo_pre = vos_pre[i];
					if(!((vo_sub.getBeneficiary_name() == null?
							"":vo_sub.getBeneficiary_name()).equals(vo_pre.getBeneficiary_name()) &&
							
							(vo_sub.getGender() == null ? "" : vo_sub.getGender().toString()).equals(vo_pre.getGender().toString()) &&
							
							(vo_sub.getPk_identity_type() == null ? "" : vo_sub.getPk_identity_type().getPk()).equals(vo_pre.getPk_identity_type().getPk()) &&
							
							(vo_sub.getBirthday()==null?"":vo_sub.getBirthday()).equals(vo_pre.getBirthday()) &&
							
							(vo_sub.getIdentity_no()==null?"":vo_sub.getIdentity_no()).equals(vo_pre.getIdentity_no()) &&
							
							(vo_sub.getBeneficial_ratio()==null ? vo_pre.getBeneficial_ratio()==null : vo_pre.getBeneficial_ratio()!=null && vo_sub.getBeneficial_ratio().compareTo(vo_pre.getBeneficial_ratio())==0) &&
							
							(vo_sub.getRelation()==null?"":vo_sub.getRelation()).equals(vo_pre.getRelation()) &&
							
							(vo_sub.getSequence()==null ? vo_pre.getSequence()==null : vo_sub.getSequence().equals(vo_pre.getSequence())) &&
							
							((vo_sub.getPk_bank() == null ? "" : vo_sub.getPk_bank()).equals(vo_pre.getPk_bank())&&
							(vo_sub.getBranch_bank_name() == null ? "" : vo_sub.getBranch_bank_name()).equals(vo_pre.getBranch_bank_name())&&
							(vo_sub.getAccount_name() == null ? "" : vo_sub.getAccount_name()).equals(vo_pre.getAccount_name())&&
							(vo_sub.getAccount_code() == null ? "" : vo_sub.getAccount_code()).equals(vo_pre.getAccount_code()) ))){
						flag = true;
					}
				}
			}
		}else{
			flag = true;
		}
		
		if(errMessage != null && !"".equals(errMessage.toString())){
			throw new BusinessException(errMessage.toString());
		}
		// With no change the user is told so and false blocks the save.
		if(!flag){
			show_MSG_DLG("没有做过变动,不需要保存 !");
		}
		return flag;
}
	
	@Override
	public BaseQueryDialog getQueryDialog() {
		// The dialog is built once, on first request; its SQL building is routed to getWhereSQL of
		// this class.
		if (queryDialog == null) {
			queryDialog = new BaseQueryDialog(this, null, billDef.getQueryDefs()[0]) {
				@Override
				public String getWhereSQL(ConditionVO[] conditions) {
					return BeneficiaryAlterUI.this.getWhereSQL(conditions);
				}
			};
			queryDialog.initData();
		}
		return queryDialog;
		
	}
	
	public String getWhereSQL(ConditionVO[] conditions){
		
		// No conditions yields null; otherwise " 1 = 1 " lets every clause start with "and".
		if (conditions == null || conditions.length == 0){
			return null;
			}
			String str = " 1 = 1 ";
			for (int i = 0; i < conditions.length; i++) {
				// Name and identity-number conditions become exists subqueries matching after rows
				// with like '%value%', quotes doubled; any other condition adds its own SQL text.
				if (conditions[i].getFieldCode().equals("vo.beneficiary_subset.beneficiary_name")) {
					str += " and exists( select subvo.pk_beneficiary_alter from Beneficiary_subVO subvo where subvo.pk_beneficiary_alter =  vo.pk_beneficiary_alter " +
							"and subvo.beneficiary_name  like '%" + String.valueOf(conditions[i].getValue()).replace("'", "''") + "%') ";
				} else if (conditions[i].getFieldCode().equals("vo.beneficiary_subset.identity_no")) {
					str += " and exists( select subvo.pk_beneficiary_alter from Beneficiary_subVO subvo where subvo.pk_beneficiary_alter =  vo.pk_beneficiary_alter " +
							"and subvo.identity_no  like '%" + String.valueOf(conditions[i].getValue()).replace("'", "''") + "%') ";
				} else {
					str += conditions[i].getSQLStr();					
				}
			}
			return str;
	}
	
	public BeneficiaryAlterUI(){
		super();
	}
	
	@Override
	public void onExport() {
		infoExport("受益人信息变更", "5", "BeneficiaryAlter");
	}
	
	private String getDestPath(String fileName, String type) {

		// Returns "" when the chooser is not approved or the overwrite prompt is closed, null when
		// overwriting is declined, and otherwise the path with its suffix; the export folder is
		// only stored when an overwrite is confirmed.
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		fileChooser.setSelectedFile(new File(fileName + "." + type));
		fileChooser.setFileFilter(new ExportFilter(type));
		int result = fileChooser.showSaveDialog(this);
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		if (file == null || result != JFileChooser.APPROVE_OPTION)
			return fPath;
		File tFile = new File(this.addSuffix(file, type));
		if (tFile.exists()) {
			int subResult = JOptionPane.showConfirmDialog(this,
					"文件已存在,是否覆盖?", "请注意!",
					JOptionPane.YES_NO_OPTION);
			if (subResult == JOptionPane.YES_OPTION) {
				fPath = tFile.getPath();
				ClientENV.getInstance().setUserExportDir(tFile);
			} else if (subResult == JOptionPane.NO_OPTION) {
				fPath = null;
			}
		} else {
			fPath = tFile.getPath();
		}
		return fPath;

	}

	private String addSuffix(File file, String type) {
		// The suffix check ignores case: "a.XLS" with type "xls" stays as is, while "a" becomes
		// "a.xls".
		if (!file.getPath().toLowerCase().endsWith("." + type)) {
			return file.getPath() + "." + type;
		}
		return file.getPath();
	}
	
	@Override
	public void childTableValueChanged(BillTable table, int row, int col,
			Object newValue, Object oldValue) {
		// When column 3 of the after table holds the type named "无证件", the row's identity number
		// is emptied.
		if(table==getBillForm().getChildBillTables()[1]&&col==3){
			Beneficiary_subVO vo = (Beneficiary_subVO)table.getModel().getRow(row);
			UITextField bankText = (UITextField)getBillForm().getSubTableComponent(1, "identity_no");
			if(vo.getPk_identity_type()!=null&&vo.getPk_identity_type().getName().equals("无证件")){
				vo.setIdentity_no("");
			}
		}
	}
	
	@Override
	public int isChildTableCellEditable(BillTable table, int row,
			int col) {
		// For that same type, column 4 of the after table returns 0; every other cell is left to
		// the base class.
		if(table==getBillForm().getChildBillTables()[1]&&col==4){
			Beneficiary_subVO vo = (Beneficiary_subVO)table.getModel().getRow(row);
			if(vo.getPk_identity_type()!=null&&vo.getPk_identity_type().getName().equals("无证件")){
				return 0;
			}
		}
		return super.isChildTableCellEditable(table, row, col);
	}
}
