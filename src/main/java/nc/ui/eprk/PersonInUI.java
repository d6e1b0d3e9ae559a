/*
 * Provides the Swing entry form for people transferred into a plan. Each person is a Person_inVO
 * with beneficiary, asset and investment child tables, and each belongs to the batch record
 * (Info_manageVO) selected in the info table. newFormObject seeds a new person from the
 * organisation's investment assignment and business settings, and init narrows the reference
 * pickers to the organisation tree. Field listeners keep the batch total_cash equal to personal
 * plus unit cash, and fill retire_age from the plan. validate collects hard errors and throws them
 * together; beforeSave sorts ID-card findings into blocking errors or yes/no warnings; commit and
 * report first compare batch totals.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.DateUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import nc.itf.eprk.PersonIn;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.InAssetsVO;
import nc.vo.eprk.InBeneficiaryVO;
import nc.vo.eprk.InInvestVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Invest_assignVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Person_inVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.AccountStatus;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Retiring_age_type;
import nc.vo.eprk.refvo.Identity_typeRefVO;

/**
 * The master form holds one Person_inVO. Its child tables are addressed by index: 0 for
 * beneficiaries, 1 for transferred assets and 2 for investment funds. Those indices must match
 * newChildFormObject, getSubTableComponent calls and childTableValueChanged. The separate info
 * form and info table hold the Info_manageVO batch whose totals checkResult compares.
 */
public class PersonInUI extends BaseMasterDetailUI {
	//业务接口
	public PersonIn personIn;
	//导入的PersonVO
	PersonVO fromvo=new PersonVO();
	//条件
	String condtion="";
	//男性关系数组
	String[] maleArray={"02","05","06","08","10"};
	//女性关系数组
	String[] femaleArray={"03","04","07","09","11"};
	//参数设置VO
	Business_setVO businessSetVo;
	
	/**
	 * The new person gets the current org, the identity type that personIn resolves for the given
	 * name, normal bill and data status, an invalid account status and the ADD person status.
	 */
	@Override
	public Object newFormObject() {
		Person_inVO vo=new Person_inVO();
		vo.setPk_org(getClientENV().getCurOrg());
		vo.setPk_identity_type(personIn.getIdentityTypeRefVO("身份证"));
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		vo.setAccount_status(AccountStatus.INVALID.getCode().toString());
		vo.setData_source(new Integer(1));
		vo.setPerson_status(PersonStatus.ADD.getShort());
		// The three empty sets become the child tables' row holders, so a new person starts with
		// no beneficiaries or assets, and only the prefilled funds.
		Set beneficiaryset = new ArraySet();
		Set assetsset = new ArraySet();
		Set invest_combset = new ArraySet();
		//按组织的投资分配预填复选投资基金
		List assignList=personIn.getInvestAssignInfo(getClientENV().getPk_org());
		// Each Invest_assignVO of the organisation becomes one investment row carrying its fund
		// and percent. Each row points back to the new vo so it is saved with it. An empty list
		// leaves the fund table empty.
		for(int i=0;i<assignList.size();i++){
			Invest_assignVO assignvo=(Invest_assignVO)assignList.get(i);
			InInvestVO investvo=new InInvestVO();
			investvo.setPk_invest_comb(assignvo.getPk_invest_comb());
			investvo.setInvest_percent(assignvo.getInvest_percent());
			investvo.setPk_person_in(vo);
			invest_combset.add(investvo);
		}
		vo.setPerson_beneficiaryset(beneficiaryset);
		vo.setPerson_contrset(assetsset);
		vo.setPerson_fundset(invest_combset);
		//参数设置端控制常用日期
		Business_setVO businessSetVO=personIn.getBusinessSet(getClientENV().getCurOrg().getPk());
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
	 * The table frame calls this to create a blank row for child table index. Each new row is
	 * linked to the parent Person_inVO passed in. Any index other than 0, 1 or 2 yields null.
	 */
	@Override
	public Object newChildFormObject(Object obj, int index) {
		switch(index){
			case 0:
				InBeneficiaryVO beneficiaryVO=new InBeneficiaryVO();
				beneficiaryVO.setPk_person_in((Person_inVO)obj);
				return beneficiaryVO;
			case 1:
				InAssetsVO assetsVO=new InAssetsVO();
				assetsVO.setPk_person_in((Person_inVO)obj);
				return assetsVO;
			case 2:
				InInvestVO investCombVO=new InInvestVO();
				investCombVO.setPk_person_in((Person_inVO)obj);
				return investCombVO;
		}
		return null;
	}
	
	/* 导入 */
	public void onImport() {
		// The node map is created lazily. Its "id" entry is set to the same code "16" that
		// onExport passes to infoExport.
		if(tempNodeMap==null){
			tempNodeMap=new HashMap<String,String>();
		}
		tempNodeMap.put("id", "16");
		File_upUI fileUpUI=new File_upUI(getBusinesstype());
		// The upload dialog is bound to the currently selected batch so imported people attach to
		// it. After it closes, the list is re-queried and the batch is reloaded from infoManage so
		// its recorded counts and totals show the import.
		fileUpUI.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileUpUI, null,false, true);
		onQueryNoDialog();
		//刷新流水号界面
		Info_manageVO vo=(Info_manageVO)infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
		refreshInfoBillObject(vo);
	}
	
	/* 导出 */
	@Override
	public void onExport() {
		infoExport("人员转入", "16","PersonIn");
	}
	
	/**
	 * Commit and report share one gate. personIn.getOperCount judges the number of selected batch
	 * rows, and any non-empty message blocks the action. Otherwise checkResult must also pass.
	 */
	public boolean beforeCommit() {
		int i=getInfoBillTable().getTable().getSelectedRowCount();
		String str=personIn.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		return checkResult();
	}
	
	public boolean beforeReport() {
		int i=getInfoBillTable().getTable().getSelectedRowCount();
		String str=personIn.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		return checkResult();
	}
	
	/**
	 * 校验总额是否匹配
	 * @return
	 */
	private boolean checkResult(){
		// All selected batches are checked and their messages gathered into one dialog, so a
		// single run reports every mismatch. Recorded figures missing on a batch count as zero.
		// For example, three applicants and no recorded persons gives 3 against 0 and an error.
		StringBuffer errMsg=new StringBuffer();
		Object[] obj=getInfoBillTable().getSelectedObjects();
		for(int i=0; i<obj.length; i++){
			Info_manageVO infoManageVO=(Info_manageVO)obj[i];
			Integer recordPersons=infoManageVO.getRecord_persons();	//已录入人员
			BigDecimal recordTotalCash=infoManageVO.getRecord_cash();	//已录入资产总额
			BigDecimal recordCorpaccCash=infoManageVO.getRecord_corpacc_cash();		//已录入单位资产总额
			BigDecimal recordPcaccCash=infoManageVO.getRecord_pcacc_cash();		//已录入个人资产总额
			
			if(recordPersons == null){
				recordPersons=new Integer(0);
			}
			if(recordTotalCash == null){
				recordTotalCash=BigDecimal.ZERO;
			}
			if(recordPcaccCash == null){
				recordPcaccCash=BigDecimal.ZERO;
			}
			if(recordCorpaccCash == null){
				recordCorpaccCash=BigDecimal.ZERO;
			}
			
			// A zero applicant count is reported on its own. The person-count comparison runs only
			// when that count is non-zero, and Integer.equals compares values.
			if (infoManageVO.getApply_persons().intValue() == 0) { //人员为0
				errMsg.append("采集流水号: " + infoManageVO.getSerial_no() + " 的申请人数不能为 0！\n");
			} else if(!infoManageVO.getApply_persons().equals(recordPersons)){ //人员
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的申请人数与已录入人数不一致！\n");
			} 
			// A declared total that is null skips its check. compareTo is used instead of equals
			// so scale is ignored: 100.0 and 100.00 match.
			if(infoManageVO.getTotal_cash() != null && infoManageVO.getTotal_cash().compareTo(recordTotalCash) != 0){	//资产总额
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的转入资产总额和已录入转入资产总额不一致！\n");
			}
			if(infoManageVO.getCorpacc_cash() != null && infoManageVO.getCorpacc_cash().compareTo(recordCorpaccCash) != 0){	//单位资产总额
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的单位转入资产总额和已录入单位转入资产总额不一致！\n");
			}
			if(infoManageVO.getPcacc_cash() != null && infoManageVO.getPcacc_cash().compareTo(recordPcaccCash) != 0){	//个人资产总额
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的个人转入资产总额和已录入个人转入资产总额不一致！\n");
			}
		}
		// Returning false stops the commit or report after the dialog has shown the full list.
		if(errMsg != null && !"".equals(errMsg.toString())){
			show_MSG_DLG(errMsg.toString());
			return false;
		}
		return true;
	}
	
	/* 初始化 */
	@Override
	public void init() {
		// The base init runs first so the form components fetched below already exist.
		super.init();
		// The subquery selects the sub-organisations under the client's root org whose bill status
		// is BACK. It is appended to the condtion field and reused in the org and account-type
		// filters.
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + getClientENV().getPk_org()+"' and sub.billstatus = "+Billstatus.BACK.getShort();
		UIRefPane orgRef=(UIRefPane)getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
		String levelCondtion="";
		/*人员类别按集团组织过滤*/
		UIRefPane levelRef=(UIRefPane)getBillForm().getFormComponent("person_type");
		// Person type and investment fund pickers are limited to the group org that
		// personIn.getGroup_org returns for the current org.
		levelRef.getRefModel().addWherePart("pk_org ='"+personIn.getGroup_org(getClientENV().curOrg.getPk())+"'");
		/*账户类型：按下级组织及编码过滤*/	
		UIRefPane accRef=(UIRefPane)getBillForm().getSubTableComponent(1, "pk_accounttype");
		// Account types are limited to the sub-organisations above and to code 4000.
		accRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and code = '4000'");
		//复选投资基金
		UIRefPane investRef=(UIRefPane)getBillForm().getSubTableComponent(2, "pk_invest_comb");
		investRef.getRefModel().addWherePart("pk_org ='"+personIn.getGroup_org(getClientENV().curOrg.getPk())+"'");
		//参数设置端控制常用日期
		businessSetVo=personIn.getBusinessSet(getClientENV().getPk_org());
	}

	@Override
	public void setFieldState() {
		//转入资产金额多列表边界控制
		UITextField last_wage_sum=(UITextField)getBillForm().getFormComponent("last_wage_sum");
		// Minimum values keep last year's wage, each asset sum and the batch personal cash from
		// going below zero in the editors. validate checks the first two again.
		last_wage_sum.setMinValue(0);
		UITextField inSum=(UITextField)getBillForm().getSubTableComponent(1, "sum");
		inSum.setMinValue(0);
		UITextField pcacc_cash= (UITextField)getInfoBillForm().getFormComponent("pcacc_cash");
		pcacc_cash.setMinValue(BigDecimal.ZERO);
		//账户类型辅助科目过滤
		String currOrg=null;
		if(getBillForm().getValue("pk_org")!=null){
			currOrg=getBillForm().getValue("pk_org").toString();
		}
		UIRefPane accRef = (UIRefPane) getBillForm().getSubTableComponent(1,"pk_accounttype");
		accRef.getRefModel().addWherePart(
				"pk_org ='" + currOrg+ "' and code = '4000'");
		
	}

	@Override
	public void afterFieldChanger(String fieldName) {
		// total_cash is kept as personal plus unit cash, with a missing side taken as zero. For
		// example, unit 300 with personal empty gives 300. When the edited field is cleared,
		// total_cash takes the other field's value unchanged, which may itself be null.
		if(fieldName.equals("corpacc_cash")){					
			if(getInfoBillForm().getValue("corpacc_cash")!=null){
				BigDecimal corpacc_cash=(BigDecimal)getInfoBillForm().getValue("corpacc_cash");
				BigDecimal pcacc_cash=(BigDecimal)getInfoBillForm().getValue("pcacc_cash");
				if(pcacc_cash==null){
					pcacc_cash=new BigDecimal(0);
				}
				getInfoBillForm().setValue("total_cash", pcacc_cash.add(corpacc_cash));
			}else{
				BigDecimal pcacc_cash=(BigDecimal)getInfoBillForm().getValue("pcacc_cash");
				getInfoBillForm().setValue("total_cash", pcacc_cash);
			}
		}
		if(fieldName.equals("pcacc_cash")){
			if(getInfoBillForm().getValue("pcacc_cash")!=null){
				BigDecimal corpacc_cash=(BigDecimal)getInfoBillForm().getValue("corpacc_cash");
				BigDecimal pcacc_cash=(BigDecimal)getInfoBillForm().getValue("pcacc_cash");
				if(corpacc_cash==null){
					corpacc_cash=new BigDecimal(0);
				}
				getInfoBillForm().setValue("total_cash", pcacc_cash.add(corpacc_cash));
			}else{
				BigDecimal corpacc_cash=(BigDecimal)getInfoBillForm().getValue("corpacc_cash");
				getInfoBillForm().setValue("total_cash", corpacc_cash);
			}
		}
		// The plan is fetched for the group org. A null retiring-age type is treated as 2. Only
		// when the type equals PLAN_APPOINT does gender pick the plan's male or female age and
		// lock the field. Any other gender or type clears retire_age but does not unlock the field
		// here.
		if(fieldName.equals("gender")&&getBillForm().getValue("gender")!=null){
			PlanVO planVO=personIn.getPlanInfo(personIn.getGroup_org(getClientENV().getCurOrg().getPk()));
			int retireAgeType=2;
			if(planVO.getRetiring_age_type()!=null){
				retireAgeType=planVO.getRetiring_age_type().shortValue();
			}
			if(Gender.MALE.getShort().equals(((Short)getBillForm().getValue("gender")))&&Retiring_age_type.PLAN_APPOINT.getShort()==retireAgeType){
				getBillForm().setValue("retire_age",planVO.getMale_retiring_age());
				getBillForm().setFieldEditable("retire_age", false);
				}else if(Gender.FEMALE.getShort().equals(((Short)getBillForm().getValue("gender")))&&Retiring_age_type.PLAN_APPOINT.getShort()==retireAgeType){
				getBillForm().setValue("retire_age",planVO.getFemale_retiring_age());
				getBillForm().setFieldEditable("retire_age", false);
				}else{
					getBillForm().setValue("retire_age",null);
			}
		}
	}

	/* 保存前校验 */
	@Override
	public void validate() throws BusinessException {
		StringBuffer empErrMessage=new StringBuffer();		
		//校验身份证号、出生年月、系统日期、参加计划日期、参加公司日期、参加工作日期
		String pk_group_org=(String)getClientENV().getValue("group_org");
		boolean flag=false;
		Person_inVO vo= (Person_inVO)getBillForm().getFormObject();
		String identityNo=vo.getIdentity_no();
		String birthday= vo.getBirthday();
		String errorInfo="";
		
		//校验身份证号码
		String id_type=vo.getPk_identity_type().pk;
		// The ID-number format check runs only for this one identity-type key. For any other type
		// errorInfo stays empty.
		if("0001AA1000000000IK7N".equals(id_type)){
			errorInfo=PublicCheck.checkErrorId(identityNo,"员工的");
		}
		if(!errorInfo.equals("")){
			empErrMessage.append(errorInfo);
		}
			//校验重复
			String identityNO17=PublicCheck.converIdNo2Seventeen(vo.getIdentity_no().toUpperCase());
			if(getBillObject()==null){ //单据状态为NEW	
				List person_list = personIn.checkSamePerson(pk_group_org,vo.getPk_identity_type().getPk(), identityNO17);
				if(person_list!=null){
					int n=person_list.size();
					for(int i=0;i<n;i++){
						Map permap=(Map)person_list.get(i);
						if(permap!=null){
							String p_name = (String)permap.get("NAME");
							String id = (String)permap.get("TYPE_NO");
							if(p_name!=null&&vo.getName().equals(p_name)
									&&id!=null&&id.equals(vo.getIdentity_no())){
								empErrMessage.append("要新增的人员 " + vo.getName() + " 已经在["+permap.get("ORG_NAME")+"]中存在！\n");
							}
						}
					}
				}
			} //保存为非空时 单据状态为编辑
			else { 
				List person_list = personIn.checkSamePerson(pk_group_org,vo.getPk_person_in(),vo.getName(),vo.getPk_identity_type().getPk(), identityNO17);
				if(person_list!=null){
					int n=person_list.size();
					for(int i=0;i<n;i++){
						Map permap=(Map)person_list.get(i);
						if(permap!=null){
							String p_name = (String)permap.get("NAME");
							String id = (String)permap.get("TYPE_NO");
							if(p_name!=null&&vo.getName().equals(p_name)
									&&id!=null&&id.equals(vo.getIdentity_no())){
								empErrMessage.append("要新增的人员 " + vo.getName() + " 已经在["+permap.get("ORG_NAME")+"]中存在！\n");
							}
						}
					}
				}
			}
		
		//校验日期
		UFDate birthDate= new UFDate(birthday);
		UFDate workDate = DateUtil.getUFDate(vo.getEmployed_date());
		UFDate joinCorpDate = DateUtil.getUFDate(vo.getJoin_date());
		UFDate joinPlanDate = DateUtil.getUFDate(vo.getJoin_plan_date());
		UFDate curDate = new UFDate(getClientENV().getWorkDate());
		List dateErr=PublicCheck.checkDate(birthDate, workDate, joinCorpDate,joinPlanDate,curDate);
		if(dateErr.size()!=0){
			for(int j=0;j<dateErr.size();j++){
				empErrMessage.append(dateErr.get(j));
			}
		}
		//非空校验
		Business_setVO businessSetVO=personIn.getBusinessSet(getClientENV().getPk_org());
		if(businessSetVO!=null&&businessSetVO.getIs_employed_date()){
			if(workDate == null){
				empErrMessage.append("[参加工作日期]不能为空！\n");
			}
		}
		if(businessSetVO!=null&&businessSetVO.getIs_join_date()){
			if(joinCorpDate == null){
				empErrMessage.append("[参加公司日期]不能为空！\n");
			}
		}
		if(businessSetVO!=null&&businessSetVO.getIs_join_plan_date()){
			if(joinPlanDate == null){
				empErrMessage.append("[参加计划日期]不能为空！\n");
			}
		}
		
		//退休年龄非空及合理性判断
		PlanVO planVO=personIn.getPlanInfo(personIn.getGroup_org(getClientENV().getCurOrg().getPk()));
		int retireAgeType=2;
		if(planVO.getRetiring_age_type()!=null){
			retireAgeType=planVO.getRetiring_age_type().shortValue();
		}
		switch(retireAgeType){
		case 0:
			if(vo.getRetire_age()==null){
				empErrMessage.append("[退休年龄]不能为空！\n");
			}
			break;
		case 1:
			if(vo.getRetire_age()==null){
				empErrMessage.append("[退休年龄]不能为空！\n");
			}else{
				boolean retireAgeRet=vo.getRetire_age().intValue()<=18||vo.getRetire_age().intValue()>=95;
				if(retireAgeRet){
					empErrMessage.append("[退休年龄]应满足：18＜退休年龄＜95！\n");
				}
			}
			break;
		case 2:
			if(vo.getRetire_age()!=null){
				boolean retireAgeRet=vo.getRetire_age().intValue()<=18||vo.getRetire_age().intValue()>=95;
				if(retireAgeRet){
					empErrMessage.append("[退休年龄]应满足：18＜退休年龄＜95！\n");
				}
			}
		}
		//上年工资总额合理性判断
		if(vo.getLast_wage_sum()!=null&&vo.getLast_wage_sum().doubleValue()<0){
			empErrMessage.append("[个人年工资总额]必须大于等于0！\n");
		}
		//邮政编码合理性判断
		String postcodeErrMsg=PublicCheck.checkPostcode(vo.getPostcode());
		if(!"".equals(postcodeErrMsg)){
			empErrMessage.append(postcodeErrMsg);
		}
		//如果email非空，检查email地址的合理性
		if(vo.getEmail()!=null&&!"".equals(vo.getEmail())){
			if(!PublicCheck.checkEmailAddress(vo.getEmail().trim())){
				empErrMessage.append("[Email]格式不正确！\n");
			}
		}
		//查询系统当前日期等
		int workDateYear = workDate == null ? -1 : workDate.getYear();
		int curDateYear = curDate.getYear();
		int birthDateYear = birthDate.getYear();
		//工龄调整合理性判断
		if(vo.getAjust_age() != null && workDateYear != -1){
			if(vo.getAjust_age().intValue() < workDateYear - curDateYear){
				empErrMessage.append("[工龄调整]应满足：工龄调整＞＝参加工作日期 - 系统当前日期！\n");
			}
			if(vo.getAjust_age().intValue() > workDateYear - birthDateYear){
				empErrMessage.append("[工龄调整]应满足：工龄调整＜＝参加工作日期 - 出生日期！\n");
			}
		}
		//参加计划年限调整合理性判断
		if(vo.getAjust_year() != null){
			int ajust_year=vo.getAjust_year().intValue();
			if(ajust_year <= -100 || ajust_year >= 100){
				empErrMessage.append("[参加计划年限调整]应满足：-100＜参加计划年限调整＜100！\n");	
			}else{
				//取参加计划年份
				int planDateYear =0;
				if(vo.getJoin_plan_date()!= null){
					UFDate planDate = new UFDate(vo.getJoin_plan_date());
					planDateYear = planDate.getYear();
				}
				if(curDateYear - planDateYear  + vo.getAjust_year().intValue() < 0){
					empErrMessage.append("[参加计划年限调整]应满足：参加计划年限调整＞＝参加计划日期 - 系统当前日期！\n");	
				}
			}
		}
		
		//受益人多表
		Set beneficiarySet = vo.getPerson_beneficiaryset();
		if(beneficiarySet != null && beneficiarySet.size() != 0){
			HashMap beneSumMap = new HashMap();
			List seqList = new ArrayList();
			InBeneficiaryVO[] beneficiaryArray = (InBeneficiaryVO[])beneficiarySet.toArray(new InBeneficiaryVO[0]);
			StringBuffer beneErrMessage=new StringBuffer();			
			for(int i=0;i<beneficiaryArray.length;i++){
				InBeneficiaryVO beneVO = beneficiaryArray[i];
				Short beneficiaryGender = beneVO.getGender();
				String beneficiaryIdType = beneVO.getPk_identity_type() == null ? null : beneVO.getPk_identity_type().getPk();
				String beneficiaryIdNo = beneVO.getIdentity_no();
				String beneficiaryBirthday = beneVO.getBirthday();
				String beneficiaryRelation = beneVO.getRelation();
				BigDecimal beneficiaryPercent = beneVO.getPercent();
				
				//校验身份证号码,受益方为非法人时校验
				errorInfo="";
				// Rows with no identity type, or with the second fixed key, skip ID checks. Other
				// types require a number, but only the first key's numbers get a format check.
				if(beneficiaryIdType != null && !"0001AA1000000600IK7N".equals(beneficiaryIdType)){
					if(beneficiaryIdNo != null && !"".equals(beneficiaryIdNo)){
						if("0001AA1000000000IK7N".equals(beneficiaryIdType)){
							errorInfo=PublicCheck.checkErrorId(beneficiaryIdNo,"受益人（"+beneVO.getName()+"）的");
						}
					}else{
						beneErrMessage.append("受益人（");
						beneErrMessage.append(beneVO.getName());
						beneErrMessage.append("）");
						beneErrMessage.append("的[受益人证件号码]不可为空！\n");		
					}
				}
				if(!errorInfo.equals("")){
					// The shared checker's wording is adapted so the message names the
					// beneficiary's ID field.
					errorInfo = errorInfo.replace("证件号码", "受益人证件号码");
					beneErrMessage.append(errorInfo);
				}
				
				//系统日期 比较是否正确
				UFDate beneBirthday = DateUtil.getUFDate(beneficiaryBirthday);
				if(beneBirthday != null){
					UFDate sysdate = DateUtil.getUFDate(getClientENV().getWorkDate());
					if(beneBirthday.after(sysdate)){
						beneErrMessage.append("受益人（"+beneVO.getName()+"）[受益人出生日期]不能大于当前系统日期!\n");
					}
				}
				
				// Gender 1 rejects any relation code in femaleArray, and gender 2 rejects any in
				// maleArray. flag is reset after reporting so the next row starts clear. Other
				// gender values skip this check.
				switch(beneficiaryGender.shortValue()) {
					case 1:
						//性别为1时，关系不能是女性关系
						for(int j=0;j<femaleArray.length;j++){
							if(femaleArray[j].equals(beneficiaryRelation.toString())){
								flag=true;
								break;
							}
						}
						if(flag==true){
							beneErrMessage.append("受益人（");
							beneErrMessage.append(beneVO.getName());
							beneErrMessage.append("）[是员工的]关系不正确！\n");	
							flag=false;	
						}					
						break;
					case 2:
						//性别为2时，关系不能是男性关系
						for(int j=0;j<maleArray.length;j++){
							if(maleArray[j].equals(beneficiaryRelation.toString())){
								flag=true;
								break;
							}
						}
						if(flag==true){
							beneErrMessage.append("受益人（");
							beneErrMessage.append(beneVO.getName());
							beneErrMessage.append("）[是员工的]关系不正确！\n");	
							flag=false;	
						}
						break;
					default:
						break;
				}
				
				// seqList keeps each distinct sequence once, for the ordering check below.
				if(!seqList.contains(beneVO.getSequence())){
					seqList.add(beneVO.getSequence());	
				}
				if(beneficiaryPercent != null){
					// Percentages are fractions, so 1 means 100%. For example, 0.5 passes, while 0
					// and 1.2 fail. A row with a null percent skips both the range check and the
					// per-sequence sum.
					if(beneficiaryPercent.compareTo(BigDecimal.ZERO)<= 0||beneficiaryPercent.compareTo(BigDecimal.ONE)==1){
						beneErrMessage.append("受益人（");
						beneErrMessage.append(beneVO.getName());
						beneErrMessage.append("）的[受益份额]应满足：0＜受益份额＜＝100%！\n");	
					}if(beneSumMap.isEmpty()){
						beneSumMap.put(beneVO.getSequence(), beneVO.getPercent());
					}else{
						//如果存在同一顺序，则累积相加同一顺序的份额 
						if(beneSumMap.containsKey(beneVO.getSequence())){
							BigDecimal val = BigDecimal.ZERO;
							val = val.add((BigDecimal)beneSumMap.get(beneVO.getSequence()));
							beneSumMap.put(beneVO.getSequence(), val.add(beneVO.getPercent()));
						}else{
							beneSumMap.put(beneVO.getSequence(), beneVO.getPercent());	
						}
					}
				}
			}
			
			//受益顺序校验合理性
			if(!seqList.contains(new Integer(1))){
				beneErrMessage.append("[受益顺序]必须从1开始！\n");
			}else{
				Collections.sort(seqList);
				int pre = 0;
				int next = 0;
				if(((Integer)seqList.get(0)).intValue()==0){
					beneErrMessage.append("[受益顺序]必须从1开始！\n");
				}
				for(int i=1; i < seqList.size();i++){
					pre =  ((Integer)seqList.get(i-1)).intValue()+ 1;
					next = ((Integer)seqList.get(i)).intValue();
					if(pre != next){
						beneErrMessage.append("[受益顺序]必须是连续的！\n");
					}
					pre =  0;
					next = 0;
				}
			}
					//循环验证相同顺序中份额必须为100%
					Iterator itor = beneSumMap.keySet().iterator();
					while(itor.hasNext()){
						Integer num = (Integer)itor.next();
						BigDecimal amount  = (BigDecimal)beneSumMap.get(num);
						if(amount.compareTo(BigDecimal.ONE)!= 0){
							beneErrMessage.append("受益顺序（"+num.intValue()+"）的[受益份额]之和必须为100%！\n");
						}
					}
					beneSumMap.clear();
					if(beneErrMessage != null && !"".equals(beneErrMessage.toString())){
						empErrMessage.append(beneErrMessage.toString());
					}
				}
			
		//转入资产多表
		Set contrSet = vo.getPerson_contrset();
		
		// Account codes must be unique across asset rows, and each repeat adds one message. Any
		// sum given must be greater than zero.
		if(contrSet != null && contrSet.size() != 0){
			StringBuffer contrErrMessage=new StringBuffer();
			Set contrCodeSet=new HashSet();
			InAssetsVO[] contrArray = (InAssetsVO[])contrSet.toArray(new InAssetsVO[0]);
			for(int i=0; i < contrArray.length; i++){
				String accCode=contrArray[i].getPk_accounttype().getCode();
				if(contrCodeSet.contains(accCode)){
					contrErrMessage.append("[转入账户号]（"+accCode+"）不能重复！\n");	
				}
				contrCodeSet.add(accCode);
				if(contrArray[i].getSum() != null&&contrArray[i].getSum().compareTo(BigDecimal.ZERO)<=0 ){
					contrErrMessage.append("[转入资产]（"+contrArray[i].getSum().toString()+"）应大于0！\n");	
				}
			}
			if(contrErrMessage != null && !"".equals(contrErrMessage.toString())){
				empErrMessage.append(contrErrMessage.toString());
			}
		}
		
		//复选投资基金多表
		Set investSet = vo.getPerson_fundset();
		// Fund codes must be unique. Each given percent must be above 0 and at most 1. All given
		// percents must add up to exactly 1. Null percents are skipped in both the range check and
		// the sum.
		if(investSet!=null&&investSet.size()!=0){
			StringBuffer investErrMessage=new StringBuffer();
			Set fundCodeSet=new HashSet();
			BigDecimal investSum=BigDecimal.ZERO;
			InInvestVO[] investArray = (InInvestVO[])investSet.toArray(new InInvestVO[0]);
			for(int i=0;i<investArray.length;i++){
				InInvestVO investCombVO=investArray[i];
				String fundCode=investCombVO.getPk_invest_comb().getCode();
				if(fundCodeSet.contains(fundCode)){
					investErrMessage.append("[投资基金代码]（"+fundCode+"）不能重复！\n");
				}
				fundCodeSet.add(fundCode);
				BigDecimal investPercent= investCombVO.getInvest_percent();
				if(investPercent != null){
					if(investPercent.compareTo(BigDecimal.ZERO)==-1||investPercent.compareTo(BigDecimal.ONE)==1||investPercent.compareTo(BigDecimal.ZERO)==0){
						investErrMessage.append("投资基金名称（");
						investErrMessage.append(investCombVO.getPk_invest_comb().getName());
						investErrMessage.append("）的[投资比例]应满足：0＜投资比例＜＝100！\n");	
					}
					investSum = investSum.add(investPercent);
				}
			}
			if(investSum.compareTo(BigDecimal.ONE)!= 0){
				investErrMessage.append("各投资比例之和应为100！\n");
			}
			if(investErrMessage != null && !"".equals(investErrMessage.toString())){
				empErrMessage.append(investErrMessage.toString());	
			}
		}
		//检查规则参数是否定义
		String rulewarnMess=personIn.checkRuleParamHasSet(vo);
		if(rulewarnMess != null && !"".equals(rulewarnMess)){
			empErrMessage.append(rulewarnMess);
		}
		//判断是否还有错误提示
		if(empErrMessage != null && !"".equals(empErrMessage.toString())){
			//强制抛出异常来中断保存
			throw  new BusinessException(empErrMessage.toString());
		}
	}

	@Override
	public boolean beforeSave() {
		super.beforeSave();
    	StringBuffer empWarnMessage=new StringBuffer();	
    	StringBuffer empErrorMessage=new StringBuffer();
		Person_inVO vo= (Person_inVO)getBillForm().getFormObject();
		String identityNo=vo.getIdentity_no();
		Short gender= vo.getGender();
		String birthday= vo.getBirthday();
		String warnInfo="";
		
		String identity_type=((Identity_typeRefVO)getBillForm().getValue("pk_identity_type")).getPk();
		if("0001AA1000000000IK7N".equals(identity_type)){
			warnInfo=PublicCheck.checkCharId(identityNo,"员工的");
			if(!warnInfo.equals("")){
				if(businessSetVo != null && businessSetVo.getIs_identity_char_validate()){
					empErrorMessage.append(warnInfo);
				}
				else {
					empWarnMessage.append(warnInfo);
				}
			}
			warnInfo=PublicCheck.checkGenderId(identityNo,gender,"员工的");
			if(!warnInfo.equals("")){
				if(businessSetVo != null && businessSetVo.getIs_identity_gender_validate()){
					empErrorMessage.append(warnInfo);
				}
				else{
					empWarnMessage.append(warnInfo);
				}	
			}
			
			warnInfo=PublicCheck.checkBirthdayId(identityNo,birthday,"员工的");
			if(!warnInfo.equals("")){
				if(businessSetVo != null && businessSetVo.getIs_identity_birth_validate()){
					empErrorMessage.append(warnInfo);
				}
				else{
					empWarnMessage.append(warnInfo);
				}	
			}
		}
		
		// Beneficiary ID findings here can only be warnings, and only for rows with the fixed type
		// and a non-empty number.
		Set beneficiarySet = vo.getPerson_beneficiaryset();
		if(beneficiarySet != null && beneficiarySet.size()!= 0){
			InBeneficiaryVO[] beneficiaryArray = (InBeneficiaryVO[])beneficiarySet.toArray(new InBeneficiaryVO[0]);
			StringBuffer beneWarnMessage=new StringBuffer();
			for(int i=0; i < beneficiaryArray.length ; i++){
				InBeneficiaryVO  beneVO = beneficiaryArray[i];
				Short beneficiaryGender = beneVO.getGender();
				String beneficiaryId = beneVO.getPk_identity_type() == null ? null : beneVO.getPk_identity_type().pk;
				String beneficiaryIdNo = beneVO.getIdentity_no();
				String beneficiaryBirthday = beneVO.getBirthday();
				warnInfo = "";
				/**受益人证件类型是身份证的,校验身份证号码*/
				if("0001AA1000000000IK7N".equals(beneficiaryId)){
					if(beneficiaryIdNo != null && !"".equals(beneficiaryIdNo)){
						warnInfo = PublicCheck.checkWarningId(beneficiaryIdNo,beneficiaryGender,beneficiaryBirthday,"受益人的");
					}	
				}
				if(!warnInfo.equals("")){
					beneWarnMessage.append(warnInfo);
				}
			}
			if(beneWarnMessage != null && !"".equals(beneWarnMessage.toString())){
				empWarnMessage.append(beneWarnMessage);
			}
		}
		// Unlike validate, a match on identity number alone, without the name, is enough here, and
		// it produces only a warning. For example, the same number under another name warns but
		// passes validate.
		if(getBillObject()==null){ //单据状态为NEW
			//校验重复
			if("0001AA1000000000IK7N".equals(vo.getPk_identity_type().getPk())){
				String identityNO17=PublicCheck.converIdNo2Seventeen(vo.getIdentity_no().toUpperCase());
				List person_list = personIn.checkSamePerson((String)getClientENV().getValue("group_org"),vo.getPk_identity_type().getPk(), identityNO17);
				if(person_list!=null&&person_list.size()>0){	
					boolean warnflag=false;
					int n=person_list.size();
					for(int i=0;i<n;i++){
						Map m=(Map)person_list.get(i);
						String id=(String)m.get("TYPE_NO");
						if(id!=null&&id.equals(vo.getIdentity_no())){
							warnflag=true;
							break;
						}
					}
					if(warnflag)
						empWarnMessage.append("系统中已存在[身份证]号码为 "+vo.getIdentity_no()+" 的人员！\n");
				}	
			}
		}
		else{ //单据状态不为NEW(bill编辑状态)
			if("0001AA1000000000IK7N".equals(vo.getPk_identity_type().getPk())){
				String identityNO17=PublicCheck.converIdNo2Seventeen(vo.getIdentity_no().toUpperCase());
				List person_list = personIn.checkSamePerson((String)getClientENV().getValue("group_org"),vo.getPk_person_in(),vo.getName(),vo.getPk_identity_type().getPk(), identityNO17);
				if(person_list!=null&&person_list.size()>0){
					boolean warnflag=false;
					int n=person_list.size();
					for(int i=0;i<n;i++){
						Map m=(Map)person_list.get(i);
						String id=(String)m.get("TYPE_NO");
						if(id!=null&&id.equals(vo.getIdentity_no())){
							warnflag=true;
							break;
						}
					}
					if(warnflag)
						empWarnMessage.append("系统中已存在[身份证]号码为 "+vo.getIdentity_no()+" 的人员！\n");
				}	
			}
		}
		// Errors take precedence and block the save. Warnings alone go to a yes/no dialog, and
		// only a yes lets the save proceed.
		if(empErrorMessage != null && !"".equals(empErrorMessage.toString())){
			JOptionPane.showMessageDialog(this, empErrorMessage ,"错误",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else {
		    if (empWarnMessage != null && !"".equals(empWarnMessage.toString())) {
		    	if( show_YESNO_DLG(empWarnMessage.toString()) == JOptionPane.YES_OPTION){
		    		return true;
		    	}
				else {
					return false;
				}
		    }
			return true;
		}
	}

	@Override
	public void childTableValueChanged(BillTable table, int row, int col,
			Object newValue, Object oldValue) {
		// When column 2 of the beneficiary table changes, the identity_no editor is enabled only
		// if the row has an identity type whose name is not 无证件. Otherwise the row's number is
		// cleared and the editor is locked.
		if(table == getBillForm().getChildBillTables()[0]){
			if(col == 2){
				InBeneficiaryVO vo = (InBeneficiaryVO)table.getModel().getRow(row);
				UITextField idCodeText = (UITextField)getBillForm().getSubTableComponent(0, "identity_no");
				if(vo.getPk_identity_type() != null && !vo.getPk_identity_type().getName().equals("无证件")){
					idCodeText.setEditable(true);
				}else{ 
					vo.setIdentity_no("");
					idCodeText.setEditable(false);
				}
			}
		}
	}
	
}
