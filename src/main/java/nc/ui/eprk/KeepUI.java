/*
 * Runs the form for a person-retention bill, which has one master record and a child table of
 * belong-proportion rows. init narrows the org and person pickers to the sub-organizations under
 * the client's root org and to effective persons, and it loads the business settings that later
 * steps read. Changing the person or the vest mode rebuilds the child rows from the account types
 * that keep.getAccount returns for the form's org, and the child table and the KeepVO's set are
 * kept in step. setFieldState, afterAdd and getKeyFields lock fields based on whether records
 * already exist for the current info bill. validate and beforeSave check the rates and build the
 * memo, and beforeCommit and beforeReport gate the selected info bill rows.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.itf.eprk.Keep;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.KeepVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Belong_type;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Contr_mode;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Vest_mode;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

public class KeepUI extends BaseMasterDetailUI{
	
	/**
	 * Service behind every lookup in this class. It is not assigned here, so it must be set before
	 * init runs, because init calls keep.getBusinessSet.
	 */
	public Keep keep;
	/**
	 * Holds the person last loaded when pk_person changed. The pk_org handler reads it to clear
	 * the person if the org no longer matches. It starts as an empty PersonVO, so that handler
	 * returns early until a person has been loaded.
	 */
	PersonVO fromvo=new PersonVO();
	
	/**
	 * Subquery that lists the sub-organizations under the client's root org, built in init by
	 * appending to this empty string. It is reused in the where parts of both pickers.
	 */
	String condtion="" ;	
	/**
	 * Filter that limits the person picker to persons whose status is EFFECT.
	 */
	String condState="";
	
	/**
	 * Business settings for the client's current org. They may be null, and each method that reads
	 * them checks for null first.
	 */
	Business_setVO businessSetVO = null;
	
	@Override
	public void init() {
		super.init();
		UIRefPane orgRef = (UIRefPane) this.getBillForm().getFormComponent("pk_org");
		condtion+="select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+getClientENV().getPk_org()+"' and sub.billstatus = "+Billstatus.BACK.getShort();
		condState="person_status in ( "+PersonStatus.EFFECT.getShort()+")";
		
		// The org picker offers only the orgs the subquery returns, and the person picker below
		// adds the status filter on top of the same org list.
		orgRef.getRefModel().addWherePart("pk_org in ("+condtion+")");
		UIRefPane personRef  = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
		
		
		personRef.getRefModel().addWherePart("pk_org in ("+condtion+") and "+condState);
		
		// Settings are read once from the client's current org, not from the pk_org on the form,
		// so picking another org on the form does not reload them.
		businessSetVO = keep.getBusinessSet( getClientENV().getCurOrg().getPk());
		
	}
	
	/**
	 * A new bill starts with the client org and an empty belong-proportion set, so the field
	 * handlers can clear and add rows without a null check. leave_date becomes required only when
	 * the settings flag is true; a null flag counts as false. With no settings loaded, the field's
	 * null rule is left untouched.
	 */
	@Override
	public Object newFormObject() {
		KeepVO vo = new KeepVO();
		vo.setPk_org(getClientENV().getPk_org());
		Set belong_proportion = new ArraySet();
		vo.setBelong_proportion(belong_proportion);
		if (businessSetVO != null) {
			boolean isTrue =  businessSetVO.getIs_need_leave_move_date() == null ? false : businessSetVO.getIs_need_leave_move_date();
			this.getBillDef().getFieldDefSources()[0].getFieldDef("leave_date").setAllowNull(	!isTrue );
		}
		return vo;
	}
	
	/**
	 * 清单导入
	 * **/	
	public void onImport(){
		
		// The map is created on first use. "13" is the same code that onExport passes.
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<>();
		}
		tempNodeMap.put("id", "13");		
		File_upUI fileupui = new File_upUI(this.getBusinesstype());
		fileupui.setPk_info_manage(this.getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
		
		// Once the import dialog call returns, the list is re-queried and the current info bill is
		// reloaded so that its counts include the imported rows.
		this.onQueryNoDialog();		
		Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class,
				this.getInfoBillObject().getPk_info_manage());
		this.refreshInfoBillObject(vo);
	}
	
	@Override
	public void onExport() {		
		infoExport("人员保留","13","Keep");
	}
	
	/**
	 * Checks each selected info bill row, collects every problem into one message and shows a
	 * single dialog. A row with zero applicants reports only that error, because continue skips
	 * the count comparison. For example, apply_persons 3 with record_persons 2 gives the mismatch
	 * message. With no rows selected, it returns true.
	 */
	public boolean check(){		
		Object[] obj= this.getInfoBillTable().getSelectedObjects();		
		String error="";
		for(int i=0; i<obj.length; i++){
			Info_manageVO infovo=(Info_manageVO) obj[i];
			if(infovo.getApply_persons().intValue()==0){				
				error+="采集流水号："+infovo.getSerial_no()+" 的[申请人数]不能为0！\n";
				continue;
			} else if(!infovo.getApply_persons().equals(infovo.getRecord_persons())){				
				error+="采集流水号："+infovo.getSerial_no()+" 的[申请人数]与[已录入人数]不一致！\n";				
			}			
		}		
		if (!error.equals("")) {	
			this.show_MSG_DLG(error);	
			return false;
		}	
		return true;
	}
	
	/**
	 * keep.getOperCount turns the selected row count into a message, and an empty string means the
	 * count is allowed. Only after that does the per-row check run.
	 */
	public boolean beforeCommit() {
		//提交前,判断当前选中的流水号是否为1条
		int i=this.getInfoBillTable().getTable().getSelectedRowCount();
		String str=keep.getOperCount(i);
		if (!str.equals("")) {
			this.show_MSG_DLG(str);	
			return false;
		}		
		return check();		
	}
	
	/**
	 * Uses the same gate as beforeCommit: the selected-count message first, then the per-row
	 * counts.
	 */
	public boolean beforeReport() {
		//提交前,判断当前选中的流水号是否为1条
		int i=this.getInfoBillTable().getTable().getSelectedRowCount();
		String str=keep.getOperCount(i);
		if (!str.equals("")) {
			this.show_MSG_DLG(str);	
			return false;
		}		
		return check();		
	}	
		
	/**
	 * Handles three fields. pk_person and vest_mode both rebuild the belong-proportion rows, and
	 * pk_org re-filters the person picker.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void afterFieldChanger(String fieldName) {
		if (fieldName.equals("pk_person")) {  //联动处理数据来源中的字段
			
			if(this.getBillForm().getValue("pk_person")!=null){
				String pk_person=((PersonRefVO) this.getBillForm().getValue("pk_person")).getPk();				
				// The loaded person decides the form's org, and it is kept in fromvo for the
				// pk_org branch.
				fromvo=(PersonVO)keep.load(PersonVO.class, pk_person);
				this.getBillForm().setValue("pk_org", fromvo.getPk_org());
				String error = keep.checkMutex((PersonRefVO) this.getBillForm().getValue("pk_person"));
				
				// A non-empty mutex message rejects the person: the field is cleared and no rows
				// are rebuilt.
				if ( error != null && !error.equals("")) {
					this.show_MSG_DLG(error);
					this.getBillForm().setValue("pk_person", null);				
					return;
				}				
				// Rows are rebuilt only when a vest mode is already chosen. Otherwise they wait
				// for the vest_mode handler.
				if(this.getBillForm().getValue("vest_mode") != null){ //判断归属方式					
					boolean Is_keep_assign_belong_rate = businessSetVO != null && Boolean.TRUE.equals(businessSetVO.getIs_keep_assign_belong_rate());
					Map<String, Belong_proportionVO> vestMap = new HashMap<String, Belong_proportionVO>();
					// Under the plan-role mode, the KeepVO's set is refilled with one blank row
					// per account type. It is then passed to keep.calculateVestPercent, whose map
					// replaces the rows below.
					if(Vest_mode.PLAN_ROLE.getShort().equals(this.getBillForm().getValue("vest_mode"))){
						KeepVO kvo=(KeepVO) this.getBillForm().getFormObject();
						kvo.getBelong_proportion().clear();
						List accountList=keep.getAccount(this.getBillForm().getValue("pk_org").toString());
						for(int i=0;i<accountList.size();i++){
							Belong_proportionVO vo=new Belong_proportionVO();
							vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
							vo.setPk_person((PersonRefVO)this.getBillForm().getValue("pk_person"));
							vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
							vo.setBelong_rate(null);
							kvo.getBelong_proportion().add(vo);
						}
						Set child=kvo.getBelong_proportion();
						Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
						String pk_org = getClientENV().getCurOrg().getPk();
						// The form's pk_org takes precedence over the client's current org when
						// the rates are calculated.
						if(this.getBillForm().getValue("pk_org")!=null){
							pk_org = this.getBillForm().getValue("pk_org").toString();
						}
						vestMap = keep.calculateVestPercent(vos, pk_org);
						
						if(Is_keep_assign_belong_rate){ //根据规则设置后，系统是否自动计算归属比例							
							// An empty map clears the vest mode, but control still reaches the
							// replacement below, so the child rows end up empty.
							if(vestMap.size() == 0){
								this.show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");		
								this.getBillForm().setValue("vest_mode", null);
							}else{
								String err = "";
								// Gathers the keys of entries that have no method. For example,
								// "A01、A02、" is cut to "A01、A02" by removing the one-character
								// trailing separator.
								for (Iterator iterator = vestMap.keySet().iterator(); iterator.hasNext();) {
									String code = (String) iterator.next();
									Belong_proportionVO bvo = vestMap.get(code);
									if(bvo != null && bvo.getMethod() == null){
										err += code+ "、";
									}
								}	
								if(!err.equals("")){
									err =err.substring(0, err.length()-1);
									this.show_MSG_DLG( err + "账户尚未设置归属规则，无法计算归属比例信息！");	
									this.getBillForm().setValue("vest_mode", null);
									this.getBillForm().getChildBillTables()[0].clear();
									((KeepVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
									return;
								}
							}
						}
					}else{
						// In other modes there is one blank row per account type, keyed by code,
						// so a repeated code keeps only its last row. The table is made editable
						// so the rates can be typed in.
						List accountList=keep.getAccount(this.getBillForm().getValue("pk_org").toString());
						for(int i=0;i<accountList.size();i++){
							AccounttypeRefVO accRefVO = (AccounttypeRefVO) accountList.get(i);
							Belong_proportionVO vo=new Belong_proportionVO();
							vo.setPk_accounttype(accRefVO);
							vo.setPk_person((PersonRefVO)this.getBillForm().getValue("pk_person"));
							vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
							vo.setBelong_rate(null);
							vestMap.put(accRefVO.getCode(), vo);							
						}
						this.getBillForm().getChildBillTables()[0].setEditable(true);
					}
					// The table and the KeepVO's set are both replaced with the same map values,
					// so the shown rows and the saved rows match.
					this.getBillForm().getChildBillTables()[0].clear();												
					
					this.getBillForm().getChildBillTables()[0].addAll(  vestMap.values());
					((KeepVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
					((KeepVO) this.getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
				}
			}else{
				// With no person selected, there are no rows.
				this.getBillForm().getChildBillTables()[0].clear();
				((KeepVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
			}

		}
		// Re-filters the person picker for the new org and then drops the selected person if the
		// loaded person belongs to another org.
		if (fieldName.equals("pk_org")) {  //选择人员对应的条件设置
			
			UIRefPane personRef  = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
			if(this.getBillForm().getValue("pk_org") !=null){
				personRef.getRefModel().addWherePart("pk_org = '" +this.getBillForm().getValue("pk_org")+"' and "+condState);
			}else{
				// When the org is cleared, the picker falls back to the whole sub-org list and the
				// person is cleared.
				personRef.getRefModel().addWherePart("pk_org in ("+condtion+") and "+condState);
				this.getBillForm().setValue("pk_person", null);
			}
			if(fromvo.getPk_org()==null || fromvo.getPk_org()==null)
				return;
			String org_pre =fromvo.getPk_org().getPk() ;
			String org_sub = "";
			if(this.getBillForm().getValue("pk_org")!=null){
				org_sub = this.getBillForm().getValue("pk_org").toString();
			}
			// The loaded person's org pk is compared with the string form of the form's org value;
			// with no org on the form, the empty string never matches.
			if(!org_pre.equals(org_sub)){
				this.getBillForm().setValue("pk_person", null);
			}
		}
		// Same rebuild as the pk_person branch, with two differences: existing rows are reused if
		// the set is non-empty, and a calculation failure is caught.
		if(fieldName.equals("vest_mode")){
			if(this.getBillForm().getValue("pk_person")!=null){
				boolean Is_keep_assign_belong_rate = businessSetVO != null && Boolean.TRUE.equals(businessSetVO.getIs_keep_assign_belong_rate());
				Map<String, Belong_proportionVO> vestMap = new HashMap<String, Belong_proportionVO>();
				if(Vest_mode.PLAN_ROLE.getShort().equals(this.getBillForm().getValue("vest_mode"))){
					KeepVO kvo=(KeepVO) this.getBillForm().getFormObject();
					// Only an empty set is refilled from the account list, so rows already
					// present, including typed rates, go into the calculation as they are.
					if(kvo.getBelong_proportion()==null||kvo.getBelong_proportion().size()==0){
						List accountList=keep.getAccount(this.getBillForm().getValue("pk_org").toString());
						for(int i=0;i<accountList.size();i++){
							Belong_proportionVO vo=new Belong_proportionVO();
							vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
							vo.setPk_person((PersonRefVO)this.getBillForm().getValue("pk_person"));
							vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
							vo.setBelong_rate(null);
							kvo.getBelong_proportion().add(vo);
						}						
					}					
					Set child=kvo.getBelong_proportion();
					Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
					String pk_org = getClientENV().getCurOrg().getPk();
					if(this.getBillForm().getValue("pk_org")!=null){
						pk_org = this.getBillForm().getValue("pk_org").toString();
					}
					
					// On a BusinessException, the mode and rows are reset and the exception's
					// message is shown, so the form is not left half-built.
					try {
						vestMap = keep.calculateVestPercent(vos, pk_org);
					} catch (BusinessException e) {
						this.getBillForm().setValue("vest_mode", null);
						this.getBillForm().getChildBillTables()[0].clear();
						((KeepVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
						this.show_MSG_DLG(e.getMessage());
						return ;
					}
					
					
					if(Is_keep_assign_belong_rate){ //根据规则设置后，系统是否自动计算归属比例
						if(vestMap.size() == 0){
							this.show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");		
							this.getBillForm().setValue("vest_mode", null);
						}else{
							String err = "";
							for (Iterator iterator = vestMap.keySet().iterator(); iterator.hasNext();) {
								String code = (String) iterator.next();
								Belong_proportionVO bvo = vestMap.get(code);
								if(bvo != null && bvo.getMethod() == null){
									err += code + "、";
								}
							}	
							if(!err.equals("")){
								err =err.substring(0, err.length()-1);
								this.show_MSG_DLG( err + "账户尚未设置归属规则，无法计算归属比例信息！");	
								this.getBillForm().setValue("vest_mode", null);
								this.getBillForm().getChildBillTables()[0].clear();
								((KeepVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
								return;
							}
						}
					}
				}else{
					List accountList=keep.getAccount(this.getBillForm().getValue("pk_org").toString());
					for(int i=0;i<accountList.size();i++){
						AccounttypeRefVO accRefVO = (AccounttypeRefVO) accountList.get(i);
						Belong_proportionVO vo=new Belong_proportionVO();
						vo.setPk_accounttype(accRefVO);
						vo.setPk_person((PersonRefVO)this.getBillForm().getValue("pk_person"));
						vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
						vo.setBelong_rate(null);
						vestMap.put(accRefVO.getCode(), vo);						
					}
					this.getBillForm().getChildBillTables()[0].setEditable(true);
				}
				this.getBillForm().getChildBillTables()[0].clear();												
				this.getBillForm().getChildBillTables()[0].addAll(  vestMap.values());
				((KeepVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
				((KeepVO) this.getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
				
			}else{
				this.getBillForm().getChildBillTables()[0].clear();
				((KeepVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
				
			}
		
		}		
	}
	
	/**
	 * Rates are fractions that must lie in the range 0 to 1, and null rates are skipped. Under the
	 * plan-role mode, every out-of-range account is collected before the throw. In other modes,
	 * the first bad row throws at once; for example, 1.2 on account A01 fails.
	 */
	@Override
	public void validate() throws BusinessException{
		StringBuffer errMsg = new StringBuffer();
		KeepVO kvo = (KeepVO) this.getBillForm().getFormObject();
		Set child=kvo.getBelong_proportion();
		Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
		for(int i=0;i<vos.length;i++){
			Belong_proportionVO vo=vos[i];
			BigDecimal belong_rate=vo.getBelong_rate();
			String accCode = vo.getPk_accounttype().getCode();
			boolean  isPlanRole = false;
			if(vo != null && kvo.getVest_mode() != null && Vest_mode.PLAN_ROLE.getShort().equals(kvo.getVest_mode() )){
				isPlanRole = true;
			}
			if(isPlanRole && belong_rate !=null && (belong_rate.compareTo(BigDecimal.ONE) == 1 || belong_rate.compareTo(BigDecimal.ZERO) == -1)){
				errMsg.append(accCode);
				errMsg.append( " 账户的归属规则错误,请重新设置该账户的归属规则！\n");
			}
			
			if(!isPlanRole && belong_rate!=null && (belong_rate.compareTo(BigDecimal.ZERO)<0 || belong_rate.compareTo(BigDecimal.ONE)>0)){
				errMsg.append( accCode );
				errMsg.append( " 的[归属比例]应满足：0＜＝归属比例＜＝100%！\n" );
				throw new BusinessException(errMsg.toString());
			}
		}
		if(errMsg.length()>0){
			throw new BusinessException(errMsg.toString());
		}
	
	}

	/**
	 * Applies the same editable flag to each named form field.
	 */
	public void eidtableField(String[] formField , boolean flag) {
		for(int i=0;i<formField.length;i++){
			this.getBillForm().setFieldEditable(formField[i], flag);
		}		
	}
	
	/**
	 * If the info bill already has a retention record, the new bill takes that record's vest mode
	 * and the field is locked, so the bill's records share one mode. The contract mode defaults to
	 * ACCORD_CONTRACT in both cases.
	 */
	public void afterAdd() {
		KeepVO keepvo = keep.getPersonInfo(this.getInfoBillObject().getPk_info_manage());
		if(keepvo!=null){
			this.getBillForm().setValue("vest_mode", keepvo.getVest_mode());
			this.getBillForm().setValue("contr_mode",Contr_mode.ACCORD_CONTRACT.getCode());
			String[] formField={"vest_mode"};
			this.eidtableField(formField, false);	
		}else{
			this.getBillForm().setValue("contr_mode",Contr_mode.ACCORD_CONTRACT.getCode() );
		}
		
	}			
	
	/**
	 * The person picker is reset to the sub-org list when no org is picked.
	 */
	@Override
	public void setFieldState(){			
		UIRefPane orgRef = (UIRefPane) this.getBillForm().getFormComponent("pk_org");
		if(orgRef.getRefPK() == null){
			UIRefPane personRef  = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
			personRef.getRefModel().addWherePart("pk_org in ("+condtion+") and "+condState);
		}
		List list=this.getBillTable().getModel().getRows();
		KeepVO outvo = null;
		// The first existing row supplies the belong type for new bills. When there are no rows
		// and the settings do not allow belong-own, the belong type is forced to DEAD_DRAW and
		// locked; a null flag or null settings count as not allowed.
		if(list.size()>=1){
			outvo=(KeepVO) list.get(0);								
		}else{
			if (businessSetVO == null || businessSetVO.getIs_allow_belong_own() == null
					|| !businessSetVO.getIs_allow_belong_own()) {
				this.getBillForm().setValue("belong_type", Belong_type.DEAD_DRAW.getCode().toString());				
				this.getBillForm().setFieldEditable("belong_type", false);
			}
		}							
		if(this.isCreatingNew()){
			if(list.size()>=1){			
				this.getBillForm().setFieldEditable("belong_type", false);
				this.getBillForm().setValue("belong_type", outvo.getBelong_type());															
			}			
		} else{
			// When editing, belong_type is locked only if the table holds more than one row.
			if(list.size()>1){
				this.getBillForm().setFieldEditable("belong_type", false);
			}
		}

		// The vest mode and contract mode stay locked until a person is chosen.
		if(this.getBillForm().getValue("pk_person")==null){				
			this.getBillForm().setFieldEditable("vest_mode", false);
			this.getBillForm().setFieldEditable("contr_mode", false);
		}else{				
			KeepVO keepvo = null;
			if(this.getInfoBillObject() != null && this.getInfoBillObject().getPk_info_manage() != null && keep.getPersonInfo(this.getInfoBillObject().getPk_info_manage()) != null ){
				keepvo = keep.getPersonInfo(this.getInfoBillObject().getPk_info_manage());
			}			
			// Thresholds differ by action. With one existing record, a new bill locks vest_mode,
			// while an edit locks it only when the count is above 1.
			if(this.isCreatingNew()){
				if(keepvo==null){
					this.getBillForm().setFieldEditable("vest_mode", true);
					this.getBillForm().setFieldEditable("contr_mode", true);
				}else{											
					int person_count=0;
					if(keep.getKeepCount(this.getInfoBillObject().getPk_info_manage().toString())>0){
						person_count=keep.getKeepCount(this.getInfoBillObject().getPk_info_manage().toString());
					}
					if(person_count >=1){
						this.getBillForm().setFieldEditable("vest_mode", false);
						this.getBillForm().setFieldEditable("contr_mode", true);
					}else{
						this.getBillForm().setFieldEditable("vest_mode", true);
					}
				}
			}else{
				if(keepvo==null){
					this.getBillForm().setFieldEditable("vest_mode", true);
					this.getBillForm().setFieldEditable("contr_mode", true);
				}else{											
					int person_count=0;
					if(keep.getKeepCount(this.getInfoBillObject().getPk_info_manage().toString())>0){
						person_count=keep.getKeepCount(this.getInfoBillObject().getPk_info_manage().toString());
					}
					if(person_count>1){
						this.getBillForm().setFieldEditable("vest_mode", false);
					}else{
						this.getBillForm().setFieldEditable("vest_mode", true);
					}
				}
			}		
		}					
	}
	
	/**
	 * The new child row is linked to its parent through source_bill set to the parent's pk_keep.
	 * The index is not used.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object newChildFormObject(Object obj, int index) {
		Belong_proportionVO vo=new Belong_proportionVO();
		vo.setSource_bill(((KeepVO)obj).getPk_keep());
		return vo;
	}	
	
	/**
	 * The child toolbar is hidden for every sub-table index.
	 */
	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		return false;
	}
	
	@Override
	public boolean beforeSave(){		
		super.beforeSave();
		
		KeepVO kvo = (KeepVO) this.getBillForm().getFormObject();
		
		
		// PublicCheck compares the leave date with the client's work date. Every message it
		// returns is joined into one error dialog, and the save stops.
		UFDate leaveDate = new UFDate( kvo.getLeave_date());
		List dateErr = PublicCheck.checkLeaveDate(leaveDate , new UFDate(this.getClientENV().getWorkDate()));
		
		if(dateErr.size() != 0){
			StringBuffer errMsg = new StringBuffer();
			for (int j = 0; j < dateErr.size(); j++) {
				errMsg.append(dateErr.get(j));
			}
			this.show_Err_DLG(errMsg.toString());
			return false;
		}
		
		Set child=kvo.getBelong_proportion();
		Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
		String memo="";
		for(int i=0;i<vos.length;i++){
			Belong_proportionVO vo=vos[i];
			boolean  isPlanRole = false;
			if(kvo != null && kvo.getVest_mode() != null && Vest_mode.PLAN_ROLE.getShort().equals(kvo.getVest_mode() )){
				isPlanRole = true;
			}
			
			// Outside the plan-role mode, every row needs a rate. The memo lists the rows in the
			// set's array order, and only the last row gets no trailing separator; for example,
			// A01 at 0.5 and A02 at 0.5 give "A01归属50.00%，A02归属50.00%".
			if(!isPlanRole){  //非按计划规则归属时才进行此判断
				if(vo.getBelong_rate()==null){
					this.show_Err_DLG("[归属比例]不能为空！");	
					return false;
				}
				BigDecimal belong_rate=vo.getBelong_rate();
				String code=vo.getPk_accounttype().getCode();
				if(i==vos.length-1){
					// Rates are fractions, so 0.5 prints as 50.00%. The percentage is rounded half
					// up to two decimals, so 0.12345 prints as 12.35%.
					memo=memo+code+"归属"+belong_rate.multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP)+"%";
				}else{
					memo=memo+code+"归属"+belong_rate.multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP)+"%，";
				}
			}
		}
		// The memo is the contract mode label, then "；", then the rate list. Under the plan-role
		// mode the rate list is empty, so the memo ends at the separator.
		String ss = (String)this.getBillForm().getValue("contr_mode");
		String contr_mode = "";
		if(ss!=null  ){
			contr_mode  = EnumUtil.getLabel(Contr_mode.class,ss);
		}
		this.getBillForm().setValue("memo",contr_mode+"；"+memo);	
		return true;					
	}

	/**
	 * Returns 0 for column index 2 of the first child table under the plan-role mode. Every other
	 * cell uses the parent's rule.
	 */
	@Override
	public int isChildTableCellEditable(BillTable table, int row, int col) {						
		if (table==this.getBillForm().getChildBillTables()[0]){
			if(col==2 && Vest_mode.PLAN_ROLE.getShort().equals(this.getBillForm().getValue("vest_mode"))){
				return 0 ;
			}
		}
		return super.isChildTableCellEditable(table, row, col);
	}
	
	
	/**
	 * Returns pk_person and pk_org as key fields once the info bill has at least one retention
	 * record. With no info bill or a count of 0, it returns null.
	 */
	@Override
	public String[] getKeyFields() {
		int person_count = 0;		
		if( this.getInfoBillObject() != null ){
			if(keep.getKeepCount(this.getInfoBillObject().getPk_info_manage().toString())>0){
				person_count = keep.getKeepCount(this.getInfoBillObject().getPk_info_manage().toString());
			}
		}
		if( person_count >= 1 ){
			return new String[]{"pk_person","pk_org"};
		}else{
			return null;
		}
	}
	
}
