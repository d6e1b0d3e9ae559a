/*
 * Manages special-payment records, each linking a person, an organisation and a payment account to
 * an info bill shown in a separate header form and table. init builds two SQL fragments, a
 * sub-organisation subquery and a person-status filter, that later handlers reuse to narrow the
 * org, person and account pickers. afterFieldChanger keeps the header total equal to the personal
 * plus corporate amounts, and re-filters or clears dependent fields as the person, org and account
 * change, using the PersonVO cached in fromvo. beforeCommit and beforeReport compare each selected
 * info bill's declared figures with its recorded ones, while validate and beforeSave guard the
 * save of a single record.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import nc.itf.eprk.ContrList;
import nc.itf.eprk.PaySpecial;
import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Pay_specialVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Contrtype_status;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class PaySpecialUI extends BaseManagerUI {


	/**
	 * Service behind person loading, the mutex and duplicate-account checks, operation-count
	 * messages and business settings; the handlers call it without a null check.
	 */
	public PaySpecial paySpecial;
	
	/**
	 * Used only by validate, to list the accounts already in the info bill and to fetch the
	 * account record linked to the chosen account.
	 */
	public ContrList contrList;
	
	/**
	 * 返回主表主键
	 */
	public String[] getKeyFields(){
		// A record is keyed by the person and the organisation together.
		String [] keyFields = new String[2];
		keyFields[0]="pk_person";
		keyFields[1]="pk_org";
		return keyFields;
	}
	
	/**
	 * Person loaded when pk_person was last chosen. It starts as an empty PersonVO so the pk_org
	 * handler can read it before any person is picked.
	 */
	PersonVO fromvo=new PersonVO();
	/**
	 * Filled by init with a subquery of sub-organisations under the client's root org whose
	 * billstatus is BACK. The org, person and account picker filters embed it.
	 */
	String condtion = "";
	/**
	 * Filled by init with the allowed person statuses and appended to every person-picker filter.
	 */
	String condState = ""; 
	/**
	 * New records start with normal bill status, initial data status and the PAYSPECIAL contract
	 * type.
	 */
	public Object newFormObject() {
		Pay_specialVO vo = new Pay_specialVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		vo.setContr_type(Contrtype_status.PAYSPECIAL.getShort());
		return vo;
	}
	/**
	 * Opens the upload dialog for the current info bill. Only when rows were imported does it
	 * re-query and reload the info bill, so the header shows the new recorded totals.
	 */
	public void onImport(){
		if (tempNodeMap == null)
			tempNodeMap = new HashMap<>();
		// Node id "9" is the same code that onExport passes to infoExport.
		tempNodeMap.put("id", "9");
		File_upUI fileUpUI = new File_upUI(this.getBusinesstype());
		fileUpUI.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileUpUI, null, false, true);
		if (fileUpUI.isHasInputed()){
			onQueryNoDialog();
			//更新当前信息单据对象
			Info_manageVO vo = (Info_manageVO)this.infoManage.load(Info_manageVO.class, this.getInfoBillObject().getPk_info_manage());
			this.refreshInfoBillObject(vo);
		}
	}
	public void init(){
		super.init();
		
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + this.getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort();
		condState = " person_status in ( " + PersonStatus.EFFECT.getShort() + "," + PersonStatus.PLAN_KEEP.getShort() + "," +PersonStatus.RETIR_DRAW.getShort() + ")";
		
		//给组织参照加上过滤条件
		UIRefPane orgRef = (UIRefPane)this.getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
		//给人员参照加上过滤条件
		UIRefPane personRef = (UIRefPane)this.getBillForm().getFormComponent("pk_person");
		personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and " + condState);
		
		//给缴纳账户参照加上过滤条件
		UIRefPane accountRef = (UIRefPane)this.getBillForm().getFormComponent("pk_accounttype");
		// Accounts must also have a linked accounting account, and their code must start with 3 or
		// 4. checkResult's messages tie 3*** to corporate and 4*** to personal accounts.
		accountRef.getRefModel().addWherePart("pk_org in (" + condtion + ") and pk_account_acc is not null and substr(code,0,1) in (4,3) ");
		
		((JLabel)this.getInfoBillForm().getLabelcomponent().get("total_cash")).setText(" 缴费总额");
	}
	@Override
	public void setFieldState() {
		// Sets a minimum of zero on the five amount fields, then re-narrows the person and account
		// pickers from the organisation currently selected.
		UITextField pcacc_cash = (UITextField) this.getInfoBillForm().getFormComponent("pcacc_cash");
		pcacc_cash.setMinValue(BigDecimal.ZERO);
		
		UITextField corpacc_cash = (UITextField) this.getInfoBillForm().getFormComponent("corpacc_cash");
		corpacc_cash.setMinValue(BigDecimal.ZERO);
		
		UITextField cash = (UITextField) this.getBillForm().getFormComponent("cash");
		cash.setMinValue(BigDecimal.ZERO);
		
		UITextField cash_before = (UITextField) this.getBillForm().getFormComponent("cash_before");
		cash_before.setMinValue(BigDecimal.ZERO);
		
		UITextField cash_tax = (UITextField) this.getBillForm().getFormComponent("cash_tax");
		cash_tax.setMinValue(BigDecimal.ZERO);
		
		OrgRefVO org =  (OrgRefVO) this.getBillForm().getValue("pk_org");
		UIRefPane accounttypeRef = (UIRefPane)this.getBillForm().getFormComponent("pk_accounttype");
		PersonRefVO pRefvo = (PersonRefVO)this.getBillForm().getValue("pk_person");
		int ps = -1;
		if(pRefvo != null){
			ps = pRefvo.getPerson_status().intValue();
		}
		
		if(org == null){
			
			UIRefPane personRef = (UIRefPane)this.getBillForm().getFormComponent("pk_person");
			personRef.getRefModel().addWherePart("pk_org in (" + condtion + ")  and " + condState);
			//缴纳账户参照不能进行选择
			accounttypeRef.getRefModel().addWherePart("pk_org in ('') and pk_account_acc is not null and substr(code,0,1) in (4,3) ");
		}else{
			// With an org chosen, only that organisation's qualifying accounts are offered.
			accounttypeRef.getRefModel().addWherePart("pk_org = '" + this.getBillForm().getValue("pk_org") + "' and pk_account_acc is not null and substr(code,0,1) in (4,3) ");
		}
	}
	/**
	 * Dispatches on the changed field, and each branch handles one field. The two amount branches
	 * count a missing other amount as zero. For example, personal 100 with corporate empty gives a
	 * total of 100. Clearing the changed amount sets the total to the other amount, which may be
	 * null.
	 */
	public void afterFieldChanger(String fieldName){
		if(fieldName.equals("corpacc_cash")){
			if(this.getInfoBillForm().getValue("corpacc_cash")!=null){
				BigDecimal corpacc_cash = (BigDecimal)this.getInfoBillForm().getValue("corpacc_cash");
				BigDecimal pcacc_cash = (BigDecimal)this.getInfoBillForm().getValue("pcacc_cash");
				if(pcacc_cash == null){
					pcacc_cash = new BigDecimal(0);
				}
				this.getInfoBillForm().setValue("total_cash", pcacc_cash.add(corpacc_cash));
			}else{
				BigDecimal pcacc_cash = (BigDecimal)this.getInfoBillForm().getValue("pcacc_cash");
				this.getInfoBillForm().setValue("total_cash", pcacc_cash);
			}
		}
		if(fieldName.equals("pcacc_cash")){
			if(this.getInfoBillForm().getValue("pcacc_cash")!=null){
				BigDecimal corpacc_cash = (BigDecimal)this.getInfoBillForm().getValue("corpacc_cash");
				BigDecimal pcacc_cash = (BigDecimal)this.getInfoBillForm().getValue("pcacc_cash");
				if(corpacc_cash == null){
					corpacc_cash = new BigDecimal(0);
				}
				this.getInfoBillForm().setValue("total_cash", pcacc_cash.add(corpacc_cash));
			}else{
				BigDecimal corpacc_cash = (BigDecimal)this.getInfoBillForm().getValue("corpacc_cash");
				this.getInfoBillForm().setValue("total_cash", corpacc_cash);
			}
		}
		if(fieldName.equals("pk_person")){
			if(this.getBillForm().getValue("pk_person") != null){
				// Loads the full person record so its organisation can be copied into pk_org and
				// cached in fromvo for the org branch below.
				String pk_person = ((PersonRefVO)this.getBillForm().getValue("pk_person")).getPk();	
				fromvo = (PersonVO)paySpecial.load(PersonVO.class,pk_person);
				this.getBillForm().setValue("pk_org", fromvo.getPk_org());
				
				//校验该人员是否存在互斥的缴费信息
				PersonRefVO personRefVO = (PersonRefVO)this.getBillForm().getValue("pk_person");
				if(personRefVO != null){
					String error = paySpecial.checkMutex(personRefVO);
					// A non-empty message means the person already has conflicting payment data.
					// The person is cleared and the handler returns.
					if(error != null && !error.equals("")){
						show_MSG_DLG(error);
						this.getBillForm().setValue("pk_person", null);
						return;
					}
				}
			}else{
				// Clearing the person also clears the account.
				this.getBillForm().setValue("pk_accounttype", null);
			}
		}
		if(fieldName.equals("pk_org")){			
			
			UIRefPane personRef = (UIRefPane)this.getBillForm().getFormComponent("pk_person");
			UIRefPane accountRef = (UIRefPane)this.getBillForm().getFormComponent("pk_accounttype");
			if(this.getBillForm().getValue("pk_org") != null){
				// Persons are narrowed to the chosen org with billstatus BACK and an allowed
				// status, and accounts to the same org.
				personRef.getRefModel().addWherePart("pk_org = '"+this.getBillForm().getValue("pk_org") + "' and billstatus in ( "+Billstatus.BACK.getShort()+") and " + condState);
				accountRef.getRefModel().addWherePart("pk_org = '" + this.getBillForm().getValue("pk_org") + "' and pk_account_acc is not null and substr(code,0,1) in (4,3)  ");
			}else{
				this.getBillForm().setValue("pk_person", null);
				this.getBillForm().setValue("pk_accounttype", null);
			}
			// If the chosen org differs from the cached person's org, the person and account are
			// cleared. Example: with a person from org A cached, switching to org B clears both.
			// An org that was just filled from that person matches, so the person is kept.
			if(this.fromvo.getPk_org() != null){
				String org_pre = this.fromvo.getPk_org().getPk();
				String org_sub = "";
				if(this.getBillForm().getValue("pk_org") != null){
					org_sub = this.getBillForm().getValue("pk_org").toString();
				}
				if(!org_pre.equals(org_sub)){
					this.getBillForm().setValue("pk_person", null);
					this.getBillForm().setValue("pk_accounttype", null);
				}
			}
		}
		
		// Rejects an account the person already uses in the same info bill.
		if(fieldName.equals("pk_accounttype") ){
			Object obj = this.getBillObject();
				if(this.getBillForm().getValue("pk_accounttype") != null && this.getBillForm().getValue("pk_person")!=null){
				String pk_info_manage = this.getInfoBillObject().getPk_info_manage();
				String pk_person = ((PersonRefVO)this.getBillForm().getValue("pk_person")).getPk();
				String pk_accounttype = ((AccounttypeRefVO)this.getBillForm().getValue("pk_accounttype")).getPk();
				if(obj == null){
					if(!paySpecial.notAccounttype(pk_person,pk_info_manage,pk_accounttype)){
						show_MSG_DLG("同一个账户在同一个任务中不能存在多次缴费信息! \n");
						this.getBillForm().setValue("pk_accounttype", null);
					}
				}else{
					// On an existing record the check runs only when the account differs from the
					// saved one, so keeping the saved account does not flag the record against
					// itself.
					if(!pk_accounttype.equals(((Pay_specialVO)obj).getPk_accounttype().getPk())){
						if( !paySpecial.notAccounttype(pk_person,pk_info_manage,pk_accounttype)){
							show_MSG_DLG("同一个账户在同一个任务中不能存在多次缴费信息! \n");
							this.getBillForm().setValue("pk_accounttype", null);
						}
					}
				}
			}
		}
	}
	
	public boolean beforeCommit(){
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		// A non-empty message from the service blocks the commit. Otherwise the per-bill totals
		// are checked.
		String str = paySpecial.getOperCount(i);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}else {
			return checkResult();
		}
	}
	
	/**
	 * 汇报前校验录入总额要和累计的录入金额一致
	 */
	public boolean beforeReport(){
		
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		// Same gate as beforeCommit, applied before reporting.
		String str = paySpecial.getOperCount(i);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}else {
			return checkResult();
		}
		
	}
	
	/**
	 * 处理单位信息内 ， 单位缴费金额 和个人缴费金额 以及 总金额的校验
	 */
	private boolean checkResult(){
		// Problems from every selected info bill are gathered first and shown in a single dialog.
		StringBuffer errMsg = new StringBuffer();
		Object[] obj = this.getInfoBillTable().getSelectedObjects();
		Business_setVO businessSetVo = this.paySpecial.getBusinessSet(this.getClientENV().getPk_org());
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infoManageVO = (Info_manageVO)obj[i];
			// The contract type is required only when the business settings for the client org
			// turn the flag on.
			if(businessSetVo.getIs_must_contr_type()!=null&&businessSetVo.getIs_must_contr_type()){
				if(infoManageVO.getPk_contr_type()==null){
					errMsg.append("采集流水号: "+infoManageVO.getSerial_no()+" 的[缴费类型]不能为空! \n");
				}
			}
			
			Integer recordPersons = infoManageVO.getRecord_persons();
			BigDecimal recordTotalCash = infoManageVO.getRecord_cash();
			BigDecimal recordCorpaccCash = infoManageVO.getRecord_corpacc_cash();
			BigDecimal recordPcaccCash = infoManageVO.getRecord_pcacc_cash();
			// Missing recorded values count as zero, so a declared 0 passes against nothing
			// recorded.
			if(recordPersons == null){
				recordPersons = new Integer(0);
			}
			if(recordTotalCash == null){
				recordTotalCash = BigDecimal.ZERO;
			}
			if(recordPcaccCash == null ){
				recordPcaccCash = BigDecimal.ZERO;
			}
			if(recordCorpaccCash == null){
				recordCorpaccCash = BigDecimal.ZERO;
			}
			// Zero applicants is an error. Otherwise the applicant count must equal the recorded
			// count. For example, 5 applicants with 4 recorded is reported.
			if(infoManageVO.getApply_persons().intValue() == 0){
				errMsg.append("采集流水号: "+infoManageVO.getSerial_no()+" 的[申请人数]不能为0！\n");
			}else if(!infoManageVO.getApply_persons().equals(recordPersons)){
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的[申请人数]与已[录入人数]不一致！\n");
			}
			// compareTo ignores scale, so 100.0 and 100.00 match. A declared total that is null is
			// not checked.
			if(infoManageVO.getTotal_cash()!=null&&infoManageVO.getTotal_cash().compareTo(recordTotalCash) != 0){
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的[缴费总额]和[已录入缴费总额]不一致！\n");
			}
			if(infoManageVO.getCorpacc_cash()!=null&&infoManageVO.getCorpacc_cash().compareTo(recordCorpaccCash) != 0){
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的[单位缴费总额]和[已录入单位缴费总额]不一致！\n");
			}
			if(infoManageVO.getPcacc_cash()!=null&&infoManageVO.getPcacc_cash().compareTo(recordPcaccCash) != 0){
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的[个人缴费总额]和[已录入个人缴费总额]不一致！\n");
			}
			if(infoManageVO.getAccount_type()!=null){
				// A four-character account type starting with 3 is reported as missing personal
				// (4***) entries, and one starting with 4 as missing corporate (3***) entries.
				// Other lengths pass.
				if(infoManageVO.getAccount_type().length()==4&&infoManageVO.getAccount_type().startsWith("3")){
					errMsg.append("采集流水号:"+infoManageVO.getSerial_no()+
							"缺少员工个人账户(4***)的缴费信息! \n");
				}
			}
			if(infoManageVO.getAccount_type()!=null){
				if(infoManageVO.getAccount_type().length()==4&&infoManageVO.getAccount_type().startsWith("4")){
					errMsg.append("采集流水号:"+infoManageVO.getSerial_no()+
							"缺少员工企业账户(3***)的缴费信息! \n");
				}
			}
		}
		if (errMsg != null && !"".equals(errMsg.toString())) {
			this.show_MSG_DLG(errMsg.toString());
			return false;
		}else {
			return true;
		}
	}
	/**
	 * Rejects saving a record whose account clashes with the accounts already in the info bill,
	 * and collects all problems into one exception.
	 */
	public void validate() throws BusinessException {
		StringBuffer errMsg = new StringBuffer();
		Pay_specialVO vo = (Pay_specialVO)this.getBillForm().getFormObject();
		Info_manageVO infovo = (Info_manageVO)this.getBillForm().getValue("pk_info_manage");
		AccounttypeRefVO acc = (AccounttypeRefVO)this.getBillForm().getValue("pk_accounttype");
		infovo.getAccount_type();
		// Each row holds the upper-case keys CODE and ACCOUNT_TYPE read below.
		List<Map<String,Object>> list = contrList.getAccByContrInfoManage(infovo.getPk_info_manage());
		AccounttypeVO accVO = contrList.getAccAccountVOByPk(acc.getPk());
		// A chosen account with no linked accounting record stops validation at once.
		if(accVO == null){
			throw new BusinessException("所选择的缴费账户没有关联到账管账户，请联系管理员！");
		}
		for(Map<String,Object> map:list){
			String code = (String)map.get("CODE");
			BigDecimal accounttype = (BigDecimal)map.get("ACCOUNT_TYPE");
			// A different account whose type has the same first digit is a conflict. Example: the
			// chosen type starts with 3 and an existing type starts with 3 under another code, so
			// it is rejected. An existing 4-type account is allowed. Only the first conflict is
			// reported.
			if(!accVO.getCode().equals(code)){
				if(accVO.getAccount_type().toString().substring(0,1).equals(accounttype.toString().substring(0,1))){
					errMsg.append("录入的缴费账户对应的账管账户编号为"+accVO.getCode()+"，该信息采集包中已存在编号为"+code+"的账管账户，一笔业务中只有一种员工企业账户和一种员工个人账户！");
					break;
				}
			}
		}
		// Accounts whose code starts with 4 may not carry pre-tax or tax amounts.
		if(acc.getCode().substring(0, 1).equals("4")){
			if(this.getBillForm().getValue("cash_before")!=null||this.getBillForm().getValue("cash_tax")!=null){
				errMsg.append("个人缴费账户不能填写税前金额和税金额！");
			}
		}
		if(!"".equals(errMsg.toString())){
			throw new BusinessException(errMsg.toString());
		}
	}
	
	
	public boolean beforeSave(){
		super.beforeSave();
		// A negative amount blocks the save. Zero asks for confirmation and returns the answer
		// directly, so the frozen-status prompt below is reached only for positive or empty
		// amounts.
		BigDecimal corp_contr = (BigDecimal)this.getBillForm().getValue("cash");
		if(corp_contr!=null){
			if(corp_contr.compareTo(BigDecimal.ZERO) < 0 ){
				show_MSG_DLG("[缴费金额(元)]不能小于0!");
				return false;
			}
			else if(corp_contr.compareTo(BigDecimal.ZERO) == 0 ){
				if(show_YESNO_DLG("您是否确认[缴费金额(元)]为0!") == JOptionPane.YES_OPTION){
					return true;
				}
				else{
					return false;
				}
			}
		}
		PersonRefVO pvo = (PersonRefVO)this.getBillForm().getValue("pk_person");
		// A person whose contribution status is PAUSE needs explicit confirmation before saving.
		if(pvo!=null&&ContrStatus.PAUSE.getShort().equals(pvo.getContr_status())){
			int ret = this.show_YESNO_DLG("该账户续期缴费状态为冻结状态，请确认是否进行缴费！");
			if(ret!=JOptionPane.YES_OPTION){
				return false;
			}
		}
		
		return true;
	}
	
	 public boolean beforeInfoSave(){
		if(!super.beforeInfoSave())
			return false;
	
		 return true;
	}
	 public void onExport(){
			// Exports under node code "9", matching the code set by onImport.
			infoExport("特殊缴费", "9","PaySpecial");
	 }
	 public void onCommit(){
		 // Each selected info bill is checked before the parent commit runs. The first bill with
		 // no recorded total throws, so nothing is committed.
		 for(int i= 0;i<this.getInfoBillTable().getSelectedObjects().length;i++){
			Info_manageVO vo = (Info_manageVO)this.getInfoBillTable().getSelectedObjects()[i];
			// A recorded total that is null or exactly 0 is rejected; a fractional amount such as
			// 0.50 is accepted.
			if(vo.getRecord_cash()==null||vo.getRecord_cash().signum()==0){
				throw new BusinessException("已录入缴费总额不能为0！");
			}
		 }
		 super.onCommit();
		}
}
