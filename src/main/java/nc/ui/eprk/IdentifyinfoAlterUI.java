/*
 * Edits a person's name, identity type and identity number through a header form with a read-only
 * detail table of changed items. Choosing a person loads that person into fromvo, copies the
 * current values into the *_sub fields and runs a mutex check. Each later edit of a *_sub field
 * stores the before-value and calls valueChange, which keeps one detail row per changed item. init
 * builds the org and person reference filters from condtion and condState, and later field
 * handlers reuse those strings, so init must run first. beforeSave warns about duplicate ID-card
 * numbers across their 15- and 18-character forms. validate rejects records with no change and
 * records that duplicate other data.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import nc.itf.eprk.IdentifyinfoAlter;
import nc.vo.eprk.Identifyinfo_alterVO;
import nc.vo.eprk.Identifyinfo_alter_bVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

public class IdentifyinfoAlterUI extends BaseMasterDetailUI{

	/**
	 * Server interface used here to load persons, check mutexes, count operations and look up
	 * duplicate identity data.
	 */
	public IdentifyinfoAlter identifyinfoAlter ;
	/**
	 * Person as last loaded from the server. Before-values for the *_before fields and the detail
	 * rows are read from it. It starts as an empty PersonVO, so the comparisons in
	 * afterFieldChanger never call a method on null.
	 */
	PersonVO fromvo = new PersonVO();
	/**
	 * SQL subquery text built in init. It returns the sub-org pks rooted at the client's org whose
	 * billstatus equals Billstatus.BACK's short value.
	 */
	String condtion = "";
	/**
	 * SQL condition built in init that accepts persons whose status is EFFECT or PLAN_KEEP.
	 */
	String condState = "";

	@Override
	public String[] getKeyFields() {
		return new String[]{"pk_person","pk_org"};
	}

	@Override
	public void init(){
		super.init();
		UIRefPane orgRef = (UIRefPane)getBillForm().getFormComponent("pk_org");//参照机构
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+getClientENV().getPk_org()+"' and sub.billstatus = "
		+Billstatus.BACK.getShort();//正常,保留人员所在的机构；
		condState = " person_status in ( "+PersonStatus.EFFECT.getShort()
		+ ","
		+ PersonStatus.PLAN_KEEP.getShort()
		+ ") " ;
		// Only orgs returned by the subquery can be picked.
		orgRef.getRefModel().addWherePart("pk_org in ("+condtion+")");

		UIRefPane personRef = (UIRefPane)getBillForm().getFormComponent("pk_person");//参照人员
		// Persons are limited to the same orgs and to the two statuses in condState.
		personRef.getRefModel().addWherePart("pk_org in ("+condtion+") and "+condState);
	}

	@Override
	public Object newFormObject() {
		Identifyinfo_alterVO vo = new Identifyinfo_alterVO();
		// The header starts with an empty detail set rather than null, so valueChange can remove
		// rows from it.
		Set identifyinfo_alter_bset = new ArraySet();
		vo.setIdentifyinfo_alter_bset(identifyinfo_alter_bset);//设置明细空集
		return vo;
	}

	@Override
	public Object newChildFormObject(Object obj, int index) {
		Identifyinfo_alter_bVO vo = new Identifyinfo_alter_bVO();
		// Links the new row back to its header. obj must be an Identifyinfo_alterVO, otherwise the
		// cast throws.
		vo.setPk_identifyinfo_alter((Identifyinfo_alterVO)obj);//主表VO
		return vo;
	}

	@Override
	public void afterFieldChanger(String fieldName) {
		// The detail table is reset to read-only on every field change, because rows are only
		// produced by valueChange.
		getBillForm().getChildBillTables()[0].setEditable(false);
		// Loads the card's person whenever it is not the one last loaded (修改 of a saved card changes
		// no person), so before values are that person's whichever field changed first.
		if(getBillForm().getValue("pk_person") != null && !((PersonRefVO)getBillForm().getValue("pk_person")).getPk().equals(fromvo.getPk_person())){
			String pk_person = ((PersonRefVO)getBillForm().getValue("pk_person")).getPk();
			fromvo=(PersonVO) identifyinfoAlter.load(PersonVO.class,pk_person);
		}
		if(fieldName.equals("pk_person")){//变更非自定义项目
			if(getBillForm().getValue("pk_person") != null){
				String pk_person = ((PersonRefVO)getBillForm().getValue("pk_person")).getPk();
				// Reloads the person and overwrites name, type, number and org with that person's
				// current values.
				fromvo=(PersonVO) identifyinfoAlter.load(PersonVO.class,pk_person);
				getBillForm().setValue("name_sub",fromvo.getName());
				getBillForm().setValue("pk_identity_type", fromvo.getPk_identity_type());
				getBillForm().setValue("identity_no_sub", fromvo.getIdentity_no());
				getBillForm().setValue("pk_org", fromvo.getPk_org());
				String error = identifyinfoAlter.checkMutex((PersonRefVO)getBillForm().getValue("pk_person"));//检验人员非任务类节点互斥
				// A null or empty result means no conflict. Any other text is shown, the person
				// and the before fields are cleared, and return skips the remaining handlers.
				if(error == null || error.equals("")){
				}
				else{
					show_MSG_DLG(error);
					getBillForm().setValue("pk_person", null);
					getBillForm().setValue("name_before", null);
					getBillForm().setValue("identity_no_before", null);
					return;
				}
			}
			else{//清空自定义项目
				// Clearing the person empties every editable and before field and also clears
				// detail table 0.
				getBillForm().setValue("name_sub",null);
				getBillForm().setValue("name_before",null);
				getBillForm().setValue("identity_no_sub",null);
				getBillForm().setValue("identity_no_before",null);
				getBillForm().setValue("pk_identity_type",null);
				billForm.clearChildTable(0);
			}
		}
		if(fieldName.equals("pk_org")){
			UIRefPane personRef = (UIRefPane)getBillForm().getFormComponent("pk_person");//参照人员
			// With an org chosen, the person reference is narrowed to that one org. With the org
			// cleared, it falls back to the whole sub-org set and the person is cleared.
			if(getBillForm().getValue("pk_org") != null){
				personRef.getRefModel().addWherePart("pk_org = '"+quoteLiteral(getBillForm().getValue("pk_org"))+"' and "+condState);
				}
			else {
					personRef.getRefModel().addWherePart("pk_org in ("+condtion+") and "+condState);
					getBillForm().setValue("pk_person",null);
				}
			// Compares the loaded person's org pk with the string form of the org field; an empty
			// org gives "". If they differ, the person is cleared.
			if(fromvo.getPk_org() != null){
				String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if(getBillForm().getValue("pk_org") != null)
					org_sub = getBillForm().getValue("pk_org").toString();
				if(!org_pre.equals(org_sub))
					getBillForm().setValue("pk_person",null);
				}
			}
		if(fieldName.equals("name_sub")){
			String alter_pre = fromvo.getName();
			String alter_sub = (String) getBillForm().getValue("name_sub");
			// Stores the loaded name as the before-value, then records or replaces the detail row
			// for the item 姓名.
			getBillForm().setValue("name_before",alter_pre);
			this.valueChange("姓名", alter_pre, alter_sub);
		}
		if(fieldName.equals("pk_identity_type")){
			String alter_pre = null;
			String alter_sub = null;
			Identity_typeRefVO identity_type_before = null;
			if(fromvo.getPk_identity_type() != null)
				alter_pre = fromvo.getPk_identity_type().getName();
			if(getBillForm().getValue("pk_identity_type") != null){
				alter_sub = ((Identity_typeRefVO)getBillForm().getValue("pk_identity_type")).getName();
				// The before-type is set only when a new type is chosen. Clearing the type stores
				// null, but the detail row still compares the old name with null.
				identity_type_before = fromvo.getPk_identity_type();
			}
			getBillForm().setValue("pk_identity_type_before",identity_type_before );
			this.valueChange("证件类型", alter_pre, alter_sub);
		}
		if(fieldName.equals("identity_no_sub")){
			String alter_pre = fromvo.getIdentity_no();
			String alter_sub = (String) getBillForm().getValue("identity_no_sub");
	        // Same pattern as the name: the before-number comes from fromvo, and the detail row
	        // uses the item 证件号码.
	        getBillForm().setValue("identity_no_before",alter_pre);
	        this.valueChange("证件号码", alter_pre, alter_sub);
		}
	}

	/**
	 * Doubles single quotes so the org value can sit inside an SQL string literal; for example,
	 * a'b becomes a''b. A null value gives the text "null".
	 */
	private static String quoteLiteral(Object value){
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Keeps at most one detail row per item. Any existing row for fieldName is dropped first, then
	 * a new row is added only when the before and after values differ.
	 */
	private void valueChange(String fieldName,String alter_pre,String alter_sub){
		int rowCount = getBillForm().getChildBillTables()[0].getModel().getRowCount();
        if(rowCount !=0 ){//表体非空
            // Holds the last matching index, and only that row is removed from the table model.
            // Every matching row is removed from the header's child set.
            int removeRow = -1;//被替换的行号
            for(int i =  0; i < rowCount;i++){
            	Identifyinfo_alter_bVO bVO = (Identifyinfo_alter_bVO) getBillForm().getChildBillTables()[0].getModel().getRow(i);//获得第i行
        		String alter_item = bVO.getAlter_item();//变更项目
            	if(fieldName.equals(alter_item)){//表体中项目名称与该行相同
            		removeRow =i;
            		((ParentValueObject)getBillForm().getFormObject()).getChildren()[0].remove(bVO);//删除子表记录
            	}
            }
            if(removeRow !=-1)
            	getBillForm().getChildBillTables()[0].getModel().remove(removeRow);//删除界面上显示的子表行
        }
        // Nulls are treated as "". Clearing a field whose before-value was empty therefore adds no
        // row. For example, before "A" and after "B" adds a row with pre "A", sub "B" and the
        // client's work date.
        if(alter_pre == null)
        	alter_pre = "";//修改前
    	if(alter_sub == null)
    		alter_sub = "";
    	if(!alter_pre.equals(alter_sub)){
    		Identifyinfo_alter_bVO vo = new Identifyinfo_alter_bVO();
    		vo.setPk_identifyinfo_alter((Identifyinfo_alterVO)(getBillForm().getFormObject()));
    		vo.setAlter_item(fieldName);//修改项
    		vo.setAlter_sub(alter_sub);//更改后
    		vo.setAlter_pre(alter_pre);//更改前
    		vo.setAlter_date(getClientENV().getWorkDate());//设置修改日期
    		this.billForm.addLine(0, vo);
    	}
	}
	@Override
	public void setFieldState(){
		UIRefPane orgRef = (UIRefPane)getBillForm().getFormComponent("pk_org");//参照机构
		if(orgRef.getRefPK() == null){
			UIRefPane personRef = (UIRefPane)getBillForm().getFormComponent("pk_person");//参照人员
			personRef.getRefModel().addWherePart("pk_org in ("+condtion+") and "+condState);
		}
	}
	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		return false;
	}

	public void onImport() {
		if(tempNodeMap == null)
	    {
	    	tempNodeMap = new HashMap<String, String>();
	    }
	    // Sets the id "4" in the node map before the upload dialog opens. onExport passes the same
	    // "4".
	    tempNodeMap.put("id","4");
		File_upUI fileupui = new File_upUI(getBusinesstype());
		fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
        // After the import dialog closes, the list is requeried and the current Info_manageVO is
        // reloaded, so the batch shows the new counts.
        onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO)infoManage.load(Info_manageVO.class, this.getInfoBillObject().getPk_info_manage());
		this.refreshInfoBillObject(vo);
	}

    /**
     * Checks every selected batch and gathers all problems into one message. A batch fails when
     * its applicant count is 0 or differs from its recorded count; for example, 3 applied and 2
     * recorded fails. Returns false after showing the message.
     */
    public boolean isCompare(){
    	Object[] obj = this.getInfoBillTable().getSelectedObjects();
		String error = "";
		for(int i = 0;i < obj.length ;i++){
			Info_manageVO infovo =(Info_manageVO) obj[i];
			if(infovo.getApply_persons().intValue() == 0){
				error += "采集流水号: "+infovo.getSerial_no()+" 的 [申请人数] 不能为 0 ! \n";
			}
			else if(!infovo.getApply_persons().equals(infovo.getRecord_persons())){
				error+= "采集流水号: "+infovo.getSerial_no()+" 的 [申请人数] 与 [已录入人数] 不一致 ! \n";
			}
		}
		if(!error.equals("")){
			show_MSG_DLG(error);
			return false;
		}
    	return true;
    }

	public boolean beforeCommit() {
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		// A non-empty string from the server for this selection count blocks the action. Otherwise
		// the batch counts are checked.
		String str = identifyinfoAlter.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		return isCompare();
	}

	public boolean beforeReport() {
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		// Uses the same gate as beforeCommit.
		String str = identifyinfoAlter.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		return isCompare();
	}


	@Override
	public boolean beforeSave() {
		super.beforeSave();
		// Pushes the form's edits into the bound object before values are read.
		getBillForm().commit();
		String warnInfo="";
		String identity_type = ((Identity_typeRefVO)getBillForm().getValue("pk_identity_type")).getName();
		String identity_no=(String) getBillForm().getValue("identity_no_sub"); //查询证件

		PersonRefVO refvo=(PersonRefVO)getBillForm().getValue("pk_person");
		String pk_person=refvo.getPk(); //获取人员的主键

		boolean typeflag=false;
		// The duplicate check runs only for the identity type named 身份证. The number is sent in its
		// 17-character form, and the lookup excludes the current person.
		if("身份证".equals(identity_type)) {//如果是身份证
			String identityNO17=PublicCheck.converIdNo2Seventeen(identity_no.toUpperCase()); //如果带最后一位校验码,则转换为17位
			identity_no=identity_no.toUpperCase();
			List person_list = identifyinfoAlter.checkSameIdentityNo((String) getClientENV().getValue("group_org"),
					((Identity_typeRefVO)getBillForm().getValue("pk_identity_type")).getPk(),
					identityNO17,pk_person); //判断是否有相同的身份证件号码
			if(person_list!=null && person_list.size() > 0) {
				boolean warnflag=false;
				int n=person_list.size();
				for(int i=0;i<n;i++) {
					Map m = (Map)person_list.get(i);
					String id=(String)m.get("TYPE_NO");
					if (id!=null) {
						id=id.toUpperCase();
						// A stored 15-character number is matched directly against a 15-character
						// input. Against an 18-character input, it is widened to 17 characters and
						// getVerify's check character is appended.
						if (id.length()==15) {
							if (identity_no.length()==15) {
								if (id.equals(identity_no)) {
									warnflag=true;
									break;
								}
							} else if (identity_no.length()==18) {
								id=PublicCheck.converIdNo2Seventeen(id.toUpperCase());
								id=id+PublicCheck.getVerify(id);
								if (id.equals(identity_no)) {
									warnflag=true;
									break;
								}
							}
						} else if (id.length()==18) {
							if (identity_no.length()==15) {
								// Narrows a stored 18-character number to 15 characters by
								// dropping positions 6–7 and the final check character:
								// substring(0,6) plus substring(8,17) gives 6 + 9 = 15.
								id=id.substring(0,6)+id.substring(8,17);
								if (id.equals(identity_no)) {
									warnflag=true;
									break;
								}
							} else if (identity_no.length()==18) {
								if (id.equals(identity_no)) {
									warnflag=true;
									break;
								}
							}
						}
					}
				}
				if (warnflag)
					warnInfo+="系统中已存在[身份证]号码为 "+identity_no+" 的人员！\n";
			}
		}
		if(StringUtils.isNotBlank(warnInfo)){
			// A duplicate only warns. Answering YES lets the save go on, and any other answer
			// cancels it.
			if(show_YESNO_DLG(warnInfo)==JOptionPane.YES_OPTION)
				return true;
			else
				return false;
		}
		return true;
	}

	@Override
	public void validate() throws BusinessException {
		//修改后信息与修改前完全相同时不允许保存
		Identifyinfo_alterVO iavo = (Identifyinfo_alterVO)getBillForm().getFormObject();
		// Saving is refused when each of the three before-values is null or equal to its new
		// value. The new name is compared with all whitespace removed.
		if(iavo!=null){
			//将空格清除
			String name_sub=getBillForm().getValue("name_sub").toString().replaceAll("\\s", "");
			String id_no=getBillForm().getValue("identity_no_sub").toString();
			String id_type=((Identity_typeRefVO)getBillForm().getValue("pk_identity_type")).getPk();
			if((iavo.getName_before()==null || iavo.getName_before().equals(name_sub))
					&&(iavo.getIdentity_no_before()==null || iavo.getIdentity_no_before().equals(id_no))
					&&(iavo.getPk_identity_type_before()==null || iavo.getPk_identity_type_before().getPk().equals(id_type))){
				throw new BusinessException("没有做任何的修改,不需要保存！\n");
			}
		}


		String identity_no=(String) getBillForm().getValue("identity_no_sub"); //证件号码

		String identity_type = ((Identity_typeRefVO)getBillForm().getValue("pk_identity_type")).getName();
		String pk_group_org = (String) getClientENV().getValue("group_org");
		String errorInfo = "";
		// A false result means the same change already exists in another task.
		boolean isSame=identifyinfoAlter.getSameInfo((String)getBillForm().getValue("name_sub"),
				((Identity_typeRefVO)getBillForm().getValue("pk_identity_type")).getPk(),identity_no, iavo.getPk_identifyinfo_alter());
		if(!isSame)
			errorInfo = "在其他的任务中,已经存在重复的修改信息!\n";
		boolean typeflag=false;
		// ID-card numbers also get PublicCheck.checkErrorId's messages appended. typeflag marks
		// this case for the checks below.
		if(identity_type.equals("身份证")){
			errorInfo+= PublicCheck.checkErrorId(identity_no,"");
			typeflag=true;
		}


		String name_sub=getBillForm().getValue("name_sub").toString().replaceAll("\\p{javaWhitespace}",""); //姓名,去除空格
		String identity_no_sub=getBillForm().getValue("identity_no_sub").toString(); //证件号码
		Identity_typeRefVO pk_identity_type = (Identity_typeRefVO)getBillForm().getValue("pk_identity_type"); //证件类型
		PersonRefVO pk_person = (PersonRefVO)getBillForm().getValue("pk_person"); //员工
		String identityNO17=PublicCheck.converIdNo2Seventeen(identity_no_sub.toUpperCase()); //如果带最后一位校验码,则转换为17位
		// Looks up other persons matching name, type and the 17-character number, excluding this
		// person. Only the first match is examined.
		List person_list = identifyinfoAlter.checkSamePerson(pk_group_org,name_sub,pk_identity_type.getPk(),identityNO17,pk_person.getPk());

		boolean isSameIdentity_noAndType=true; //判断当输入了相同的证件类型又输入了相同的证件号码时
		if( person_list!=null && person_list.size()>0 ) {
			Map permap=(Map)person_list.get(0); //第一个匹配的人员
			if( permap != null ) {
				String p_name=(String)permap.get("NAME");
				String id=(String)permap.get("TYPE_NO");

				String pk_type=(String)permap.get("PK_IDENTITY_TYPE");

				boolean is_show_err=false;
				// For ID cards, any match is an error. Clearing isSameIdentity_noAndType also
				// skips the other-task number check further down.
				if(typeflag) { //如果是身份证
					is_show_err=true;
					isSameIdentity_noAndType=false; //增加身份证号码相同的判断
					errorInfo+="系统中已存在[身份证]号码为 "+identity_no+" 的人员！\n" ;
				}
				if (!is_show_err) {
					//证件号码可以相同、证件类型可以相同，但不允许同时相同
					if (pk_type.equalsIgnoreCase(pk_identity_type.getPk())) { //同类型证件
						if (id!=null && id.equals(identity_no_sub)) { //证件类型相同,证件号码相同
							errorInfo+="["+permap.get("ORG_NAME")+"] 机构中存在相同的修改后人员信息！\n" ;
						}
					} else if (!pk_type.equalsIgnoreCase(pk_identity_type.getPk())) { //不同类型的证件
						if (!("0001AA1000000000IK7N".equals(pk_type) || "0001AA1000000000IK7N".equals(pk_identity_type.getPk()))) {
							errorInfo+="["+permap.get("ORG_NAME")+"] 机构中存在相同的修改后人员信息！\n" ;
						}
					}
				}
			}
		}

		if(typeflag && isSameIdentity_noAndType){
			// Runs only for ID cards with no match above. A false result replaces errorInfo
			// entirely with the other-task message.
			isSameIdentity_noAndType = identifyinfoAlter.getSameIdentityNoPerson(((Identity_typeRefVO)getBillForm().getValue("pk_identity_type")).getPk(),identity_no, iavo.getPk_identifyinfo_alter());

			if(!isSameIdentity_noAndType){
				errorInfo="在其他的任务中,已经存在重复的[身份证]号码为"+identity_no+"信息!\n";
			}
		}
		// All collected messages are thrown together as one BusinessException.
		if(!errorInfo.equals("")){
			throw new BusinessException(errorInfo);
		}
	}

	@Override
	public void onExport() {
		// Exports the batch list under the title, the "4" id and the bill name given here.
		infoExport("关键信息变更", "4", "IdentifyinfoAlter");
	}
}
