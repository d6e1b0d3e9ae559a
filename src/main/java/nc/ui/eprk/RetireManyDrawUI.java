/*
 * Drives the entry screen for a retirement draw bill made of a header, holding the person, org and
 * bank account, and a child table of draw rules, each naming one or more account-type codes joined
 * by "|". init scopes the reference pickers with SQL where-parts and adds a listener that refuses
 * codes already held by another rule row. afterFieldChanger, setFieldState and prepareCellEdit
 * rescope the pickers as header fields and cells change. childTableValueChanged resets and
 * defaults a row when its draw mode changes and checks typed codes, validate rechecks every row
 * against the org's account types, and beforeSave turns each rule's code list into child
 * account-type records. All lookups go through the retireManyDraw service, and fromvo carries the
 * last loaded person between handlers.
 */
package nc.ui.eprk;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import nc.itf.eprk.RetireManyDraw;
import nc.vo.eprk.DrawModeAccountTypeVO;
import nc.vo.eprk.DrawModeVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.RetireManyDrawVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.DrawModeRetireMany;
import nc.vo.eprk.enumtype.Draw_freq;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.Manager_mode;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

public class RetireManyDrawUI extends BaseMasterDetailUI {
	/**
	 * Service behind every lookup here: persons, account types, plan defaults, mutex checks and
	 * operation counts. It must be non-null before init or any field or cell handler runs, because
	 * each of them dereferences it directly.
	 */
	public RetireManyDraw retireManyDraw;
	/**
	 * Person last loaded by afterFieldChanger or prepareCellEdit. When pk_org changes, its org is
	 * compared with the header org to drop a person who no longer matches. It starts as an empty
	 * PersonVO, so its org is null until a person is picked.
	 */
	PersonVO fromvo = new PersonVO();
    /**
     * SQL subquery of the org keys the user may pick, appended with += in init. It holds text only
     * after init has run, and every later where-part that embeds it depends on that.
     */
    String condtion="";
    /**
     * Never assigned in this class, so the " and "+condState suffix in afterFieldChanger is never
     * appended.
     */
    String condState="";
    Set setValueCode=new HashSet();
    /**
     * Header fields that clearField nulls (all but pk_org) and that eidtableInitField locks or
     * unlocks.
     */
    String[] fields = new String[]{"pk_org","pk_person","draw_avenue","pk_bank","province","city","branch_bank_name","account_name","account_code"};

	@Override
	public Object newFormObject() {
		// A new bill starts in NORMAL billstatus and INIT datastatus with the retire-many draw
		// type. It gets an empty rule set so that the loops in validate and beforeSave and the
		// size check in validate work on a bill that has no rows yet.
		RetireManyDrawVO vo = new RetireManyDrawVO();
		
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		vo.setDraw_type(Draw_type.RETIRE_MANY_DRAW.getCode().toString());
		Set drawModeSet = new ArraySet();
		vo.setDraw_mode_children(drawModeSet);
		return vo;
	}

	@Override
	public Object newChildFormObject(Object obj, int index) {
		// Links the new rule row back to its header; obj must be the RetireManyDrawVO of the form,
		// or the cast fails.
		DrawModeVO drawmodeVO=new DrawModeVO();
		drawmodeVO.setPk_draw((RetireManyDrawVO)obj);
		return drawmodeVO;
	}
	
	public void afterAdd() {
		
		RetireManyDrawVO drawvo =null;
		// Needs getInfoBillObject() to be non-null; only the first record of the returned list is
		// read, and the form is left as it was.
		List drawList = retireManyDraw.getRetireManyDrawInfo(this.getInfoBillObject().getPk_info_manage());
		if(drawList!=null&&drawList.size()!=0){
			drawvo = (RetireManyDrawVO) drawList.get(0);
		}
		
	};
	
	@Override
	public String[] getKeyFields() {
		// A person together with an org identifies a bill.
		return new String[]{"pk_person","pk_org"};
	}
	
	public void onImport() {
		// Node id "33" is the same id onExport passes, so import and export refer to one list
		// definition.
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap<String, String>();
		}
		tempNodeMap.put("id", "33");
		File_upUI fileUpUI = new File_upUI(getBusinesstype());
		fileUpUI.setPk_info_manage(this.getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileUpUI, null, false, true);
		// Re-queries and reloads the info bill after the import dialog returns, so the list and
		// the header counts shown come from storage rather than from the values held before the
		// import.
		onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO) this.infoManage.load(Info_manageVO.class,
				this.getInfoBillObject().getPk_info_manage());
		this.refreshInfoBillObject(vo);
	}
	
	@Override
	public void onExport() {
		infoExport("退休领取", "33", "RetireManyDraw");
	}

	@Override
	public void init() {
		super.init();
		// Keys of the sub-orgs rooted at the client's org whose billstatus is BACK; the org and
		// person pickers below and in setFieldState embed this text.
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+this.getClientENV().getPk_org()+"' and sub.billstatus = "+Billstatus.BACK.getShort();
		UIRefPane orgRef = (UIRefPane) this.getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart(
				"pk_org in (" + condtion + ")");
		UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
		// Persons offered must belong to one of those orgs, have billstatus BACK and have a status
		// of EFFECT, PLAN_KEEP or RETIR_DRAW.
		String personCondtion = "pk_org in (" + condtion + ") "+ "and person_status in ('" +PersonStatus.EFFECT.getShortCode() +"','"+PersonStatus.PLAN_KEEP.getShortCode()+"','"
					+PersonStatus.RETIR_DRAW.getShortCode()
					+ "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";
		personRef.getRefModel().addWherePart(personCondtion);
		UIRefPane offset_corp_noPane=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_corp_no");
		// With no START WITH, CONNECT BY treats every row as a root, and the WHERE then keeps only
		// rows for the client org, each tagged with the root it was reached from. The result is
		// that org plus all its ancestors, with '0001' removed. For org C under B under A, the
		// subquery yields C, B and A.
		String sql = "select pk_org from  sm_org  o where o.pk_org in  (select CONNECT_BY_ROOT pk_org root_org  from sm_org so  where so.pk_org='"+this.getClientENV().getPk_org()+"'"
				+" connect by prior so.pk_org= so.parent_pk) and  o.pk_org!='0001' ";
		
 		offset_corp_noPane.getRefModel().addWherePart("pk_org in ("+sql+")");
		UIRefPane offset_code=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_code");
		// substr(code,0,1) reads the first character of the code in Oracle, so this picker offers
		// only accounts whose code starts with 1, owned by the client org or one of its ancestors.
		offset_code.getRefModel().addWherePart("pk_org in ("+sql+") and substr(code,0,1) in (1) ");
		UIRefPane pk_accounttypePane=(UIRefPane) this.getBillForm().getSubTableComponent(0, "pk_accounttype");
		// The account-type picker offers codes starting with 2 or 3; setFieldState adds a
		// where-part naming the header org once a draw type is set.
		pk_accounttypePane.getRefModel().addWherePart("pk_org in ('') and substr(code,0,1) in (2,3) ");
		// The same component as pk_accounttypePane, fetched again as a final local so the
		// anonymous listener below can reach it.
		final UIRefPane accTRefPane=(UIRefPane) this.getBillForm().getSubTableComponent(0, "pk_accounttype");
	
		 this.getBillForm().getChildBillTables()[0].getTable().getColumnModel().getColumn(0).setCellRenderer(new DefaultCellRenderer(){

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				JLabel tableCellRendererComponent = (JLabel)super.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
				 String codeValue = (String) table.getValueAt(row, column+1);
				 // Each cell of the first child column is drawn with empty text whatever its
				 // value; the superclass still supplies the selection and focus colours.
				 tableCellRendererComponent.setText("");
				return tableCellRendererComponent;
			}
			 
		 });
		accTRefPane.setMultiSelectedEnabled(true);//设置为多选项
		// After a multi-select in the account-type picker, the chosen codes are written into the
		// current row only if no other row already holds any of them.
		accTRefPane.addValueChangedListener(new ValueChangedListener() {
			
			public void valueChanged(ValueChangedEvent event) {
				// getRefCodes and getRefPKs are read as parallel arrays: code i and key i belong
				// to the same account type.
				if(null!=accTRefPane&&accTRefPane.getRefCodes()!=null){
					String[] codes=accTRefPane.getRefCodes();
					Set setCode=new HashSet();
					int index=0;
					String[] pk_accounttypes=accTRefPane.getRefPKs();
					DrawModeVO drawmodeVO;
					// With no selected row, the row being edited is used, and the event is ignored
					// when no cell is being edited. With a selection, the row object is the first
					// selected one, but index still comes from the editing row, and when it is -1
					// no row is skipped below.
					if(getBillForm().getChildBillTables()[0].getSelectedObjects().length==0){
						int editrow=getBillForm().getChildBillTables()[0].getTable().getEditingRow();
						if(editrow==-1){
							return;
						}
						index=editrow;
						  drawmodeVO = (DrawModeVO)getBillForm().getChildBillTables()[0].getModel().getRow(editrow);
						
					}else{
						  drawmodeVO = (DrawModeVO)getBillForm().getChildBillTables()[0].getSelectedObjects()[0];
						   index = getBillForm().getChildBillTables()[0].getTable().getEditingRow();
					}
					
					

					// Gathers every code held by the other rows, splitting "|" lists. With rows
					// "201|202" and "203" and index 1, setCode ends as {201, 202}. A single row at
					// index 0 contributes nothing.
					List l= getBillForm().getChildBillTables()[0].getModel().getRows();
					for (int i = 0; i < l.size(); i++) {
						if(l.size()==1&&index==0){
							
						}else{
							if(i==index){
								
							}else{
								DrawModeVO pdmv = (DrawModeVO)l.get(i);
								if(pdmv.getCode()!=null){
									if(pdmv.getCode().contains("|")){
										String[] str = pdmv.getCode().split("\\|");
										for (int j= 0; j < str.length; j++) {
											setCode.add(str[j]);
										}
									}else{
										setCode.add(pdmv.getCode());
									}
								}
							}
						}
						
					}
					
					// Each chosen code already in setCode goes into the message; new codes are
					// added, so a code repeated in the selection is caught as well. With others
					// {201, 202}, choosing 202 and 204 gives the message "202," and codeFlag
					// false.
					StringBuffer sb=new StringBuffer();
					if(null!=codes&&codes.length>0){
						boolean codeFlag=true;
						for (int i = 0; i < codes.length; i++) {
							String str=codes[i];
							if(setCode.contains(str)){
								sb.append(str+",");
								codeFlag=false;
							}else{
								setCode.add(str);
							}
						}
						// All codes are new: the row stores the keys and codes joined by "|", so
						// choosing 204 and 205 gives code "204|205" with the matching key list.
						if(codeFlag){
							if(null==drawmodeVO.getCode()){
								drawmodeVO.setPk_accounttypes(null);
							}
							drawmodeVO.setPk_accounttypes(StringUtils.join(pk_accounttypes,"|"));
							drawmodeVO.setCode(StringUtils.join(codes,"|"));
							
						}else{
							// Any clash empties the row's code, key list and single account type,
							// so the row holds none of the chosen codes.
							drawmodeVO.setPk_accounttypes(null);
							drawmodeVO.setCode(null);
							drawmodeVO.setPk_accounttype(null);
						}
						// Drops the trailing comma, abandons the edit and repaints the table
						// before throwing, so the cleared row is visible when the exception
						// surfaces.
						if(sb.length()>0){
							String mess=sb.substring(0, sb.length()-1);
							getBillForm().getChildBillTables()[0].canceledEdit();
							getBillForm().getChildBillTables()[0].getModel().fireTableDataChanged();
							throw new BusinessException("该 "+mess+" 账户已经存在支付规则!");
						}
						getBillForm().getChildBillTables()[0].getModel().fireTableDataChanged();
					}
				
					
				}
				
			}

			
		});
	}

	
	@Override
	public String getInfoInitWhere() {
		// The info list shows only RetireManyDraw bills whose operating org is the current org of
		// the client.
		return "vo.pk_businesstype = 'RetireManyDraw'  and vo.operate_org = '"+this.getClientENV().getCurOrg().getPk()+"'";
	}
	
	@Override
	public void afterFieldChanger(String fieldName) {
		if (fieldName.equals("pk_person")) {
			// Picking a person empties the child tables, loads the full person into fromvo, and
			// fills the header org from that person when it is still empty.
			if(this.getBillForm().getValue("pk_person")!=null){
				this.getBillForm().clearAllChildTable();
				String pk_person= ((PersonRefVO)this.getBillForm().getValue("pk_person")).getPk();
				fromvo = (PersonVO) retireManyDraw.load(PersonVO.class, pk_person);
				if(this.getBillForm().getValue("pk_org")==null){
					this.getBillForm().setValue("pk_org",fromvo.getPk_org());
				}
				UIRefPane offset_corp_noPane=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_corp_no");
				UIRefPane offset_code=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_code");
				// Rescopes both offset pickers to the person's org and its ancestors, using the
				// same hierarchy query as init.
				String sql = "select pk_org from  sm_org  o where o.pk_org in  (select CONNECT_BY_ROOT pk_org root_org  from sm_org so  where so.pk_org='"+fromvo.getPk_org().getPk()+"'"
						+" connect by prior so.pk_org= so.parent_pk) and  o.pk_org!='0001' ";
				offset_corp_noPane.getRefModel().addWherePart("pk_org in ("+sql+")");
				offset_code.getRefModel().addWherePart("pk_org in ("+sql+") and substr(code,0,1) in (1) ");
				//检查互斥性
				String error=this.retireManyDraw.checkMutex((PersonRefVO)this.getBillForm().getValue("pk_person"));
				// A non-empty result from checkMutex names a business that clashes with this one.
				if(!error.equals("")&&error!=null){
					// indexOf > 0 treats text found at position 0 as absent. When the first phrase
					// appears later in the message, the second phrase is rewritten to the first so
					// the message names one business.
					int indexOf = error.indexOf("退休、出国、期领改趸领申请");
					if(indexOf>0){	
						error=error.replace("退休分期领取","退休、出国、期领改趸领申请");	
					}
					// A clash naming the general-information change blocks the person only when
					// draw_type is ABROAD_DRAW; for any other type the person is kept. Every other
					// clash shows the message, clears the person and returns before the table is
					// cleared.
					int ss=error.indexOf("员工一般信息变更");
					if(ss>0){
						if(this.getBillForm().getValue("draw_type").equals(Draw_type.ABROAD_DRAW.getCode().toString())){
							this.show_MSG_DLG(error);
							this.getBillForm().setValue("pk_person", null);
							return ;
						}
					}else{
						this.show_MSG_DLG(error);
						this.getBillForm().setValue("pk_person", null);
						return ;
					}
				}
				
				// Reached only when the person is kept; clears the rule rows again so no rule from
				// the previous person survives.
				this.getBillForm().getChildBillTables()[0].clear();
			}else{
				// Clearing the person also nulls the bank and account fields listed in fields, but
				// leaves pk_org.
				this.clearField();
			}
			
		}
		if (fieldName.equals("pk_org")) {
			UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
			if(this.getBillForm().getValue("pk_org")!=null){
				// The person picker is narrowed to the chosen org, and the offset org picker to
				// that org and its ancestors.
				personRef.getRefModel().addWherePart("pk_org = '"+this.getBillForm().getValue("pk_org")+"'"+("".equals(condState)?"":" and "+condState));
				UIRefPane offset_corp_noPane=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_corp_no");
				String sql = "select pk_org from  sm_org  o where o.pk_org in  (select CONNECT_BY_ROOT pk_org root_org  from sm_org so  where so.pk_org='"+this.getBillForm().getValue("pk_org")+"'"
						+" connect by prior so.pk_org= so.parent_pk) and  o.pk_org!='0001' ";
		 		offset_corp_noPane.getRefModel().addWherePart("pk_org in ("+sql+")");
				
			}else{
				// With the org cleared, the person picker returns to the whole condtion org set,
				// and the person is dropped because it was tied to the old org.
				personRef.getRefModel().addWherePart("pk_org in (" + condtion + ")"+("".equals(condState)?"":" and "+condState));
				this.getBillForm().setValue("pk_person", null);
			}
			// Compares fromvo's org key with the header org's string form. A person loaded from
			// org X is cleared when the user switches the header to org Y or empties it.
			if(fromvo.getPk_org()==null||fromvo.getPk_org()==null){
				
			}else{
				String org_pre=fromvo.getPk_org().getPk();
				String org_sub="";
				if(this.getBillForm().getValue("pk_org")!=null){
					org_sub = this.getBillForm().getValue("pk_org").toString();
				}
				if(!org_pre.equals(org_sub)){
					this.getBillForm().setValue("pk_person", null);
				}
			}
		}
		// Any field change except manager_mode itself fills an empty manager_mode with
		// ACCORD_CONTRACT, so the field is set after the first edit of any other field.
		if (!fieldName.equals("manager_mode")&&this.getBillForm().getValue("manager_mode")==null) {
			this.getBillForm().setValue("manager_mode",Manager_mode.ACCORD_CONTRACT.getCode().toString());
		}
		
			
		
	};
	
	
	public boolean beforeCommit() {

		// The number of selected info bills goes to getOperCount; a non-empty reply is a message
		// that blocks the commit.
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		String str =  retireManyDraw.getOperCount(i);
		if(!str.equals("")){
			this.show_MSG_DLG(str);
			return false;
		}else {
			// Commit continues only when checkResult also passes.
			return this.checkResult();
		}
	}

	public boolean beforeReport() {
		
		
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		// Uses the same gate as beforeCommit: the service count check first, then checkResult.
		String str =  retireManyDraw.getOperCount(i);
		if(!str.equals("")){
			this.show_MSG_DLG(str);
			return false;
		}else {
			return this.checkResult();
		}
	}
	
	/**
	 * Checks each selected info bill in turn and returns false after one dialog listing every
	 * failing serial number, one per line.
	 */
	private boolean checkResult(){
		StringBuffer errMsg = new StringBuffer();
		Object[] obj = this.getInfoBillTable().getSelectedObjects();
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infoManageVO = (Info_manageVO)obj[i];
			Integer recordPersons = infoManageVO.getRecord_persons();
			if(recordPersons ==null){
				recordPersons = new Integer(0);
			}
			// An apply count of 0 is reported by itself. Otherwise it must equal the recorded
			// count, with null counted as 0, so apply 3 with record null fails.
			if(infoManageVO.getApply_persons() == 0){
				errMsg.append("采集流水号: "+infoManageVO.getSerial_no()+" 的申请人数不能为 0！" + "\n");
			}else if(!(infoManageVO.getApply_persons().equals(recordPersons))){
				errMsg.append("采集流水号为:");
				errMsg.append(infoManageVO.getSerial_no());
				errMsg.append(" 的申请人数与已录入人数不一致！"+"\n");;
			}
		}
		if(!(errMsg == null) && !("".equals(errMsg.toString()))){
			this.show_MSG_DLG(errMsg.toString());
			return false;
		}else {
			return true;
		}
	}
	
	@Override
	public void validate() throws BusinessException {
		StringBuffer errMsg = new StringBuffer();
		RetireManyDrawVO vo = (RetireManyDrawVO)this.getBillForm().getFormObject();
		String give_ofy=vo.getDraw_type();
		// When the chosen bank's name is "其他", the other-bank text becomes mandatory;
		// setFieldState opens that field only in this case.
		if(vo.getPk_bank()!=null&&"其他".equals(vo.getPk_bank().getName())&&(vo.getOther_account_bank()==null||"".equals(vo.getOther_account_bank()))){
			errMsg.append("[开户银行]为其他时，[其他开户银行]不能为空！" + "\n");
		}
		
		// mapAccount maps the header org's account codes not starting with "1" to their keys.
		// mapAccount1 collects codes starting with "1" from each row's offset org, and only those
		// are accepted as offset codes.
		Map mapAccount=new HashMap();
		Map mapAccount1=new HashMap();
		//明细 lines
		Set set = vo.getDraw_mode_children();
		Set allSetSys = new HashSet();
		List list=new ArrayList();
		List list1=new ArrayList();
	
		 // Without a header org both lists stay empty, so no code in any row is accepted and
		 // isAllCode starts false.
		 if(vo.getPk_org()!=null){
			 
			 for (Iterator iterator = set.iterator(); iterator.hasNext();) {
				 	DrawModeVO dmv = (DrawModeVO)iterator.next();
				 	if(dmv.getOffset_corp_no()!=null){
				 		list=this.retireManyDraw.getAccounttypeVOs(dmv.getOffset_corp_no().getPk());
						for (Iterator iterator2 = list.iterator(); iterator2.hasNext();) {
							AccounttypeRefVO avo = (AccounttypeRefVO)iterator2.next();
							if(avo.getCode()!=null&&avo.getCode().startsWith("1")){
								mapAccount1.put(avo.getCode(), avo.getPk());
							}
						}
				 	}
				}
			 
			 list1=this.retireManyDraw.getAccounttypeVOs(vo.getPk_org().getPk() );
			
		 }
		
		for (Iterator iterator = list1.iterator(); iterator.hasNext();) {
			AccounttypeRefVO avo = (AccounttypeRefVO)iterator.next();
			if(avo.getCode()!=null&&!avo.getCode().startsWith("1")){
				mapAccount.put(avo.getCode(), avo.getPk());
				allSetSys.add(avo.getCode());
			}
		}
		// Codes named by any row are taken out of allSetSys first, so a blank row gets only the
		// codes no row names, wherever it stands in the set.
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			DrawModeVO dmv = (DrawModeVO)iterator.next();
			if(dmv.getCode()!=null){
				String[] arr = dmv.getCode().split("\\|");
				for (int i = 0; i < arr.length; i++) {
					allSetSys.remove(arr[i]);
				}
			}
		}
		
		Set setCode=new HashSet();
		Set  setDrawFreq=new HashSet();
		Set  setDrawMonth=new HashSet();
		Set  setDrawDay=new HashSet();
		
		// True while some org code is not yet held by any row; it lets the first blank row below
		// take all of those codes.
		boolean isAllCode=allSetSys.size()>0;

		boolean flag=true;
		boolean monthFlag=true;
		boolean dayFlag=true;
		int rowNum=1;//记录行号
		
		// Each row gathers its own messages in sb; they reach errMsg under a heading only if the
		// row has at least one.
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			DrawModeVO dmv = (DrawModeVO)iterator.next();
			StringBuffer sb=new StringBuffer();
			// For a row with one code and a chosen account type, that type's key must map to that
			// same code in the org list. A row coded 201 whose chosen type carries code 202 is
			// reported.
			if(null!=dmv.getCode()&&null!=dmv.getPk_accounttype()&&!dmv.getCode().contains("|")){
				for (Iterator iterator2 = list1.iterator(); iterator2.hasNext();) {
					AccounttypeRefVO accRefVO = (AccounttypeRefVO)iterator2.next();
					AccounttypeRefVO accVO=dmv.getPk_accounttype();
					if(accRefVO.getPk().equals(accVO.getPk())&&!accRefVO.getCode().equals(dmv.getCode())){
						sb.append("账户编号为 "+dmv.getCode()+" 对应的[账户名称]填写错误！" +"\n");
					}
				}
			}
			if(dmv.getDraw_mode()!=null){
				String drawMode = dmv.getDraw_mode();
						PlanVO pv = new PlanVO();
						pv = retireManyDraw.getPlanInfo(this.getClientENV().getValue("group_org").toString());
						// FIXED_DATE_RATION takes no offset data at all: both offset amounts, the
						// offset org and the offset code must be empty, while the amount per draw
						// is required and must not be zero.
						if(drawMode!=null && DrawModeRetireMany.FIXED_DATE_RATION.getCode().toString().equals(drawMode)){
							if(dmv.getOnce_offset_sum()!=null){
								sb.append("[每期过渡补贴金额]必须为空!"+"\n");
							}
							if(dmv.getFirst_offset_sum()!=null){
								sb.append("[首期过渡补贴金额]必须为空!"+"\n");
							}
							if(dmv.getOffset_corp_no()!=null){
								sb.append("[过渡补贴公共账户机构编号]必须为空!"+"\n");
							}
							if(dmv.getOffset_code()!=null){
								sb.append("[过渡补贴账户号]必须为空!"+"\n");
							}
							if(dmv.getOnce_draw_sum()==null){
								sb.append("[每期领取金额]不能为空!"+"\n");
							}else{
								if(dmv.getOnce_draw_sum().equals(new BigDecimal("0.00"))){
									sb.append("[每期领取金额]不能为0!"+"\n");
								}
							}
						}else if(drawMode!=null && DrawModeRetireMany.WITHOUT_DAY_OFFSET.getCode().toString().equals(drawMode)){
							if(dmv.getMax_draw_num()!=null){
								sb.append("[最大领取次数]必须为空!"+"\n");
							}
							if(dmv.getOffset_corp_no()==null){
								sb.append("[过渡补贴公共账户机构编号]不能为空!"+"\n");
							}
							if(dmv.getOnce_draw_sum()!=null){
								sb.append("[每期领取金额]必须为空!"+"\n");
							}
							if(dmv.getMax_draw_sum()!=null){
								sb.append("[最大领取金额]必须为空!"+"\n");
							}
							if(dmv.getOffset_code()==null){
								sb.append("[过渡补贴账户号]不能为空!"+"\n");
							}
							if(dmv.getOnce_offset_sum()==null){
								sb.append("[每期过渡补贴金额]不能为空!"+"\n");
							}else{
								if(dmv.getOnce_offset_sum().equals(new BigDecimal("0.00"))){
									sb.append("[每期过渡补贴金额]不能为0!"+"\n");
								}
							}
						}else if(drawMode!=null && DrawModeRetireMany.FIXED_DATE_RATION_OFFSET.getCode().toString().equals(drawMode)){
							if(dmv.getOnce_offset_sum()==null){
								sb.append("[每期过渡补贴金额]不能为空!"+"\n");
							}else{
								if(dmv.getOnce_offset_sum().equals(new BigDecimal("0.00"))){
									sb.append("[每期过渡补贴金额]不能为0!"+"\n");
								}
							}
							if(dmv.getOffset_code()==null){
								sb.append("[过渡补贴账户号]不能为空!"+"\n");
							}
							if(dmv.getOnce_draw_sum()==null){
								sb.append("[每期领取金额]不能为空!"+"\n");
							}else{
								if(dmv.getOnce_draw_sum().equals(new BigDecimal("0.00"))){
									sb.append("[每期领取金额]不能为0!"+"\n");
								}
							}
							if(dmv.getOffset_corp_no()==null){
								sb.append("[过渡补贴公共账户机构编号]不能为空!"+"\n");
							}
						}else if(drawMode!=null && DrawModeRetireMany.ONE_RATION.getCode().toString().equals(drawMode)){
							if(dmv.getFirst_draw_sum()!=null){
								sb.append("[首期领取金额]必须为空!"+"\n");
							}
							if(dmv.getMax_draw_num()!=null){
								sb.append("[最大领取次数]必须为空!"+"\n");
							}
							if(dmv.getOffset_corp_no()!=null){
								sb.append("[过渡补贴公共账户机构编号]必须为空!"+"\n");
							}
							if(dmv.getOnce_draw_sum()!=null){
								sb.append("[每期领取金额]必须为空!"+"\n");
							}
							if(dmv.getMax_draw_sum()!=null){
								sb.append("[最大领取金额]必须为空!"+"\n");
							}
							if(dmv.getOffset_code()!=null){
								sb.append("[过渡补贴账户号]必须为空!"+"\n");
							}
							if(dmv.getOnce_offset_sum()!=null){
								sb.append("[每期过渡补贴金额]必须为空!"+"\n");
							}
						}else if(drawMode!=null && DrawModeRetireMany.ONCE_DATE_RATION.getCode().toString().equals(drawMode)){
							if(dmv.getMax_draw_num()!=null){
								sb.append("[最大领取次数]必须为空!"+"\n");
							}
							if(dmv.getFirst_draw_sum()!=null){
								sb.append("[首期领取金额]必须为空!"+"\n");
							}
							
							if(dmv.getOffset_corp_no()==null){
								sb.append("[过渡补贴公共账户机构编号]不能为空!"+"\n");
							}
							if(dmv.getOnce_draw_sum()!=null){
								sb.append("[每期领取金额]必须为空!"+"\n");
							}
							if(dmv.getMax_draw_sum()!=null){
								sb.append("[最大领取金额]必须为空!"+"\n");
							}

							if(dmv.getOffset_code()==null){
								sb.append("[过渡补贴账户号]不能为空!"+"\n");
							}
							if(dmv.getOnce_offset_sum()==null){
								sb.append("[每期过渡补贴金额]不能为空!"+"\n");
							}else{
								if(dmv.getOnce_offset_sum().equals(new BigDecimal("0.00"))){
									sb.append("[每期过渡补贴金额]不能为0!"+"\n");
								}
							}
						}
						
					}
				if(dmv.getDraw_freq()!=null){
					// The first non-null frequency becomes the reference, and later rows with a
					// different frequency are reported. Rows set to monthly, then quarterly, fail
					// on row 2; rows without a frequency are skipped.
					if(flag){
						setDrawFreq.add(dmv.getDraw_freq());
						flag=false;
					}else{
						if(!setDrawFreq.contains(dmv.getDraw_freq())){
							sb.append("[领取频率]同一人员不同账户领取频率必须一致"+"\n");
						}
					}
				}
				
				//各规则行的[指定续期领取日期：月]必须一致
				if(monthFlag){
					// The first row's month, null included, is the reference, so a first row with
					// no month and a second with month 6 fails on row 2.
					setDrawMonth.add(dmv.getDraw_month());
					monthFlag=false;
					
				}else{
					if(!setDrawMonth.contains(dmv.getDraw_month())){
						sb.append("[指定续期领取日期：月]同一人员不同账户[指定续期领取日期：月]必须一致"+"\n");
					}
				}
				 // Each code must be a non-offset account type of the bill's org. Every row's codes
				 // were already taken out of allSetSys above, so the removal here changes nothing.
				 boolean isvalid=true;
				 Set setAll =new HashSet();
				if(dmv.getCode()!=null){
					 String[] arr = dmv.getCode().split("\\|");
					 for (int i = 0; i < arr.length; i++) {
						 // Only codes found in mapAccount count as held in setCode; any other code
						 // is reported and blocks the removal step below.
						 if(mapAccount.get(arr[i])!=null){
							setCode.add(arr[i]);
							setAll.add(arr[i]);
						 }else{
							 isvalid=false;
							 sb.append("[账户信息]中"+arr[i]+"账户填写错误"+"\n");
						 }
					}
					 if(isvalid&&setAll.size()>0){
						 allSetSys.removeAll(setAll);
						 if(allSetSys.size()==0){
							 isAllCode=false;
						 }
					 }
				}
				 // Once no org code is left unheld, a row with no code is an error, and that
				 // includes every blank row when the org has no such codes.
				 if(!isAllCode&&dmv.getCode()==null){
					 sb.append("[账户信息]不能为空"+"\n");
				 }
				 // A row with no codes, met while some org codes are named by no row, is filled with
				 // those codes joined by "|", in HashSet order, and claims them, so any further blank
				 // row is rejected.
				 if(isAllCode&&dmv.getCode()==null){
					 String accCode="";
					 
					 Iterator iterator2 = allSetSys.iterator();
					 while(iterator2.hasNext()){
						 String str=(String)iterator2.next();
						 accCode+=str+"|";
					 }
					 // Unheld codes 204 and 205 become "204|205", in the order the HashSet yields
					 // them.
					 if(accCode.endsWith("|")){
						 accCode=accCode.substring(0,accCode.length()-1);
					 }
					 dmv.setCode(accCode);
					 setCode.addAll(allSetSys);
					 allSetSys.clear();
					 isAllCode=false;
				 }
			
				// Offset codes are checked against the "1" codes of the rows' offset orgs, not
				// against the header org's codes.
				if(dmv.getOffsetCode()!=null){
					 String[] arr = dmv.getOffsetCode().split("\\|");
					 for (int i = 0; i < arr.length; i++) {
						 if(mapAccount1.get(arr[i])!=null){
						 }else{
							 sb.append("[账户信息]中"+arr[i]+"账户填写错误"+"\n");
						 }
					}
				}
				
				// Draw mode "0004" needs a person whose status is RETIR_DRAW; every other mode, a
				// null mode included, needs EFFECT or PLAN_KEEP. A null person fails here with an
				// exception.
				if("0004".equals(dmv.getDraw_mode())){
					if(!vo.getPk_person().getPerson_status().toString().equals(PersonStatus.RETIR_DRAW.getCode().toString())){
						sb.append("[不定期补偿领取]的人员状态只能为[退休领取中]才可以做此业务"+"\n");
					}
				}else{
					if(!(vo.getPk_person().getPerson_status().toString().equals(PersonStatus.EFFECT.getCode().toString()))&&!(vo.getPk_person().getPerson_status().toString().equals(PersonStatus.PLAN_KEEP.getCode().toString())))
					{
						sb.append("[退休分期领取]的人员状态只能为[生效]或[计划内保留]才可以做此业务"+"\n");
					}
				}
			
				
				
				if(sb.length()>0){
					// The heading shows the 1-based row number and the display label of the row's
					// draw mode.
					String name = EnumUtil.getLabel(DrawModeRetireMany.class,dmv.getDraw_mode());
					errMsg.append("领取规则信息 第"+rowNum+"行：[领取方式]为 "+name+" 时"+"\n");
					errMsg.append(sb.toString());
				}
				rowNum++;
		}
		
		int count=mapAccount.keySet().size();
		int index=0;
		StringBuffer sb=new StringBuffer();
		// Runs only when the org has more codes than the rows hold validly, and lists the ones no
		// row holds.
		if(mapAccount!=null&&count>setCode.size()){
			Iterator iterator2 = mapAccount.keySet().iterator();
			while(iterator2.hasNext()){
				String code=(String)iterator2.next();
				if(!isSysCode(code,setCode)){
					// A comma precedes every code found after position 0, so the list may start
					// with one. Keys 201, 202 and 203 with 201 held give ",202,203", which the
					// strip below turns into "202,203".
					if(index!=0&&index!=count){
						sb.append(","+code);
					}else{
						sb.append(code);
					}
						
						
				}
				index++;
			}
		}
		if(sb.length()>0){
			if(sb.toString().startsWith(",")){
				errMsg.append("领取规则信息表中账户"+sb.toString().substring(1)+"未设置规则");
			}else{
				errMsg.append("领取规则信息表中账户"+sb.toString()+"未设置规则");
			}
			
		}
		
		// A bill without any rule rows is rejected, besides any other message.
		if(set.size()<=0){
			errMsg.append("领取规则信息表不可为空");
			
		}
		if(!(errMsg == null) && !("".equals(errMsg.toString()))){
			// Every collected message is thrown at once, so one save attempt reports all rows.
			throw new BusinessException(errMsg.toString());
		}
	
	}
	
	/**
	 * Linear scan for a string equal to code; it returns false for an empty set, and a null
	 * element in the set would throw.
	 */
	private boolean isSysCode(String code,Set set){
		boolean flag=false;
		Iterator iterator = set.iterator();
		while(iterator.hasNext()){
			String c = (String)iterator.next();
			if(c.equals(code)){
				flag=true;
				break;
			}
		}
		return flag;
	}
		
	@Override
	public boolean beforeSave() {
		// The superclass check runs first, but its result is not consulted; this method decides on
		// its own.
		super.beforeSave();
		RetireManyDrawVO vo = (RetireManyDrawVO)this.getBillForm().getFormObject();
		StringBuffer warnMsg = new StringBuffer();
		//校验本人的年龄与退休条件下的年龄比较
		if(Draw_type.RETIRE_ONE_DRAW.getCode().toString().equals(vo.getDraw_type())||Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(vo.getDraw_type())){
			String pk_person=vo.getPk_person().getPk();
			PersonVO pvo = (PersonVO) retireManyDraw.load(PersonVO.class, pk_person);
			if(pvo.getRetire_age()!=null){
				UFDate birthday=new UFDate(pvo.getBirthday());
				UFDate sysDate= new UFDate(this.getClientENV().getWorkDate());
				// Only calendar years are subtracted, so a person whose birthday falls later in
				// the work date's year already counts as that age.
				int curAge=sysDate.getYear()-birthday.getYear();
				if(curAge<pvo.getRetire_age().intValue()){
					warnMsg.append("员工没到退休年龄！\n");
				}
			}
		}
		//银行账户的姓名是否与人员的姓名相同
		if(!vo.getPk_person().getName().equals(vo.getAccount_name())){
			warnMsg.append("[账户名称]与员工[姓名]不一致！");
		}
		if(warnMsg.length()>0){
			// The warnings share one yes/no dialog, and any answer other than yes stops the save.
			int ret = this.show_YESNO_DLG(warnMsg.toString());
			if(ret != JOptionPane.YES_OPTION){
				return false;
			}
		}
		List list1=new ArrayList();
		// Same account map as validate, but it holds whole AccounttypeRefVO objects so the child
		// records can reference them.
		list1=this.retireManyDraw.getAccounttypeVOs(vo.getPk_org().getPk() );
		Map mapAccount=new HashMap();
		for (Iterator iterator = list1.iterator(); iterator.hasNext();) {
			AccounttypeRefVO avo = (AccounttypeRefVO)iterator.next();
			if(avo.getCode()!=null&&!avo.getCode().startsWith("1")){
				mapAccount.put(avo.getCode(), avo);
			}
		}
		Set set = vo.getDraw_mode_children();
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			DrawModeVO drawModevo = (DrawModeVO)iterator.next();
			// Existing child records are re-pointed by position in the set's iteration order. For
			// code "201|202" and three children, the first two get 201 and 202, and the third
			// keeps its old type but is still linked to this row.
			if(drawModevo.getChildAccountType()!=null&&drawModevo.getChildAccountType().size()>0){
				if(drawModevo.getCode()!=null){
					String[] arr = drawModevo.getCode().split("\\|");
					int i =0;
					for (Iterator iterator2 = drawModevo.getChildAccountType().iterator(); iterator2.hasNext();) {
						DrawModeAccountTypeVO drawModeAccountTypeVO=(DrawModeAccountTypeVO)iterator2.next();
						if(i<arr.length){
							drawModeAccountTypeVO.setPk_accounttype((AccounttypeRefVO)mapAccount.get(arr[i]));
						}
						drawModeAccountTypeVO.setPk_draw_mode(drawModevo);
						i++;
					}
					
				}
			}else{
				
				// Without children, one record is built for each code found in the org map;
				// unknown codes are skipped and a null code leaves an empty set.
				Set setAccountType=new HashSet();
				if(drawModevo.getCode()!=null){
					String[] arr = drawModevo.getCode().split("\\|");
					for (int i = 0; i < arr.length; i++) {
						if(mapAccount.get(arr[i])!=null){
							DrawModeAccountTypeVO drawModeAccountTypeVO=new DrawModeAccountTypeVO();
							drawModeAccountTypeVO.setPk_accounttype((AccounttypeRefVO)mapAccount.get(arr[i]));
							drawModeAccountTypeVO.setPk_draw_mode(drawModevo);
							setAccountType.add(drawModeAccountTypeVO);
						}
					}
				}
				drawModevo.setChildAccountType(setAccountType);
			}
		}
		
		return true;
	}
	
	@Override
	public void setFieldState() {
		String drawType =(String) this.getBillForm().getValue("draw_type");
		UIRefPane bankRef = (UIRefPane) this.getBillForm().getFormComponent("pk_bank");
		// The other-bank field is open only when the chosen bank is named "其他"; otherwise it is
		// cleared so no stale text is saved.
		if("其他".equals(bankRef.getRefName())){
			this.getBillForm().setFieldEditable("other_account_bank", true);
		}else{
			this.getBillForm().setValue("other_account_bank", null);
			this.getBillForm().setFieldEditable("other_account_bank", false);
		}
		// memo is editable only on a retire-many draw bill whose header draw_mode is not
		// WITHOUT_DAY_OFFSET.
		boolean drawtype=drawType != null && (Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(drawType));
		boolean isWITHOUT_OFFSET=DrawModeRetireMany.WITHOUT_DAY_OFFSET.getCode().toString().equals(this.getBillForm().getValue("draw_mode"));
		boolean isFIXED_DATE_RATION=DrawModeRetireMany.FIXED_DATE_RATION.getCode().toString().equals(this.getBillForm().getValue("draw_mode"));
		boolean isFIXED_DATE_RATION_OFFSET=DrawModeRetireMany.FIXED_DATE_RATION_OFFSET.getCode().toString().equals(this.getBillForm().getValue("draw_mode"));
		// Org and person stay locked until a draw type is chosen.
		this.getBillForm().setFieldEditable("pk_org", this.getBillForm().getValue("draw_type") != null);
		this.getBillForm().setFieldEditable("pk_person", this.getBillForm().getValue("draw_type") != null);
		this.getBillForm().setFieldEditable("memo",drawtype&&!isWITHOUT_OFFSET);
		this.getBillForm().setFieldEditable("other_account_bank","其他".equals(bankRef.getRefName()));
		this.getBillForm().setFieldEditable("manager_mode",true);
		// This local list shadows the field of the same name and leaves out pk_org and pk_person.
		// Its fields stay locked for a DEAD_DRAW bill or while no draw type is set.
		String[] fields = new String[]{"draw_avenue","pk_bank","province","city","branch_bank_name","account_name","account_code"};
		boolean fieldsEditab1e =drawType != null && !(Draw_type.DEAD_DRAW.getCode().toString().equals(drawType));
		for (int i = 0; i < fields.length; i++) {
			this.getBillForm().setFieldEditable(fields[i], fieldsEditab1e);
		}
		UIRefPane pk_accounttypePane=(UIRefPane) this.getBillForm().getSubTableComponent(0, "pk_accounttype");
		
			if (this.getBillForm().getValue("draw_type") != null) {
				String where="";
				UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
				if(this.getBillForm().getValue("pk_org")!=null){
					// BAT_DRAW offers only persons in RETIR_DRAW; other types also allow EFFECT
					// and PLAN_KEEP. The org is the header org, or the condtion set when the
					// header org is empty.
					if(this.getBillForm().getValue("draw_type").equals(Draw_type.BAT_DRAW.getCode().toString())){
						where = "pk_org in ('" + this.getBillForm().getValue("pk_org") +"') " + "and person_status in ('"
								+PersonStatus.RETIR_DRAW.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")  ";
						
					}else{
						where = "pk_org in ('" + this.getBillForm().getValue("pk_org") +"') " + "and person_status in ('" +PersonStatus.EFFECT.getShortCode() +"','"+PersonStatus.PLAN_KEEP.getShortCode()+"','"
								+PersonStatus.RETIR_DRAW.getShortCode()
								+ "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";
						
					}
				}else{
					if(this.getBillForm().getValue("draw_type").equals(Draw_type.BAT_DRAW.getCode().toString())){
						where = "pk_org in (" + condtion + ") " + "and person_status in ('"
								+PersonStatus.RETIR_DRAW.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")  ";
					}else{
						
						where = "pk_org in (" + condtion + ") "+ "and person_status in ('" +PersonStatus.EFFECT.getShortCode() +"','"+PersonStatus.PLAN_KEEP.getShortCode()+"','"
								+PersonStatus.RETIR_DRAW.getShortCode()
								+ "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";
					}
					
				}
				personRef.getRefModel().addWherePart(where);
				// Account types offered must belong to the header org and have codes starting with
				// 2 or 3.
				pk_accounttypePane.getRefModel().addWherePart("pk_org = '"+this.getBillForm().getValue("pk_org")+"' and substr(code,0,1) in (2,3)");
			}
		
		
	}

	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		// The toolbar of every child table is shown.
		return true;
	}
	
	public void eidtableField(String[] formField,boolean flag) {
		for (int i = 0; i < formField.length; i++) {
			this.getBillForm().setFieldEditable(formField[i], flag);
		}
	}
	public void eidtableInitField(boolean flag) {
		for (int i = 0; i < fields.length; i++) {
			// A field without a label on the form is skipped, so the list can name fields this
			// form does not show.
			if(this.getBillForm().getFormComponentLabel(fields[i])!=null){
				this.getBillForm().setFieldEditable(fields[i], flag);
			}
		}
	}
	public void clearField() {
		for (int i = 0; i < fields.length; i++) {
			if(!fields[i].equals("pk_org")){
				this.getBillForm().setValue(fields[i], null);
			}
			
		}
	}
	
	
	@Override
	public void onEdit() {
		super.onEdit();
		
		getBillTable().getModel().getRowCount();

	}
	

	@Override
	public int isChildTableCellEditable(BillTable table, int row, int col) {
		// Returning 0 locks a cell; other cells are left to the superclass. With no draw mode
		// every flag is false, so columns 4 to 7 stay locked until a FIXED_DATE_RATION mode is
		// chosen.
		if(table == this.getBillForm().getChildBillTables()[0]){
			boolean isWITHOUT_OFFSET=false;
			boolean isFIXED_DATE_RATION=false;
			boolean isFIXED_DATE_RATION_OFFSET=false;
			boolean isONE_RATION=false;
			boolean isONCE_DATE_RATION=false;
			DrawModeVO drawmodeVO= (DrawModeVO) table.getModel().getRows().get(row);
			if(drawmodeVO!=null&&drawmodeVO.getDraw_mode()!=null){
				isWITHOUT_OFFSET=DrawModeRetireMany.WITHOUT_DAY_OFFSET.getCode().toString().equals(drawmodeVO.getDraw_mode());
				isFIXED_DATE_RATION=DrawModeRetireMany.FIXED_DATE_RATION.getCode().toString().equals(drawmodeVO.getDraw_mode());
				isFIXED_DATE_RATION_OFFSET=DrawModeRetireMany.FIXED_DATE_RATION_OFFSET.getCode().toString().equals(drawmodeVO.getDraw_mode());
				isONE_RATION=DrawModeRetireMany.ONE_RATION.getCode().toString().equals(drawmodeVO.getDraw_mode());
				isONCE_DATE_RATION=DrawModeRetireMany.ONCE_DATE_RATION.getCode().toString().equals(drawmodeVO.getDraw_mode());
			}
			
			if( col==4||col==5||col==6||col==7){
				if(!isFIXED_DATE_RATION&&!isFIXED_DATE_RATION_OFFSET){
					return 0;
				}
			}
			if(col==10){
				if(isWITHOUT_OFFSET){
					return 0;
				}
			}
			// A ONE_RATION row ends with columns 3 to 13 locked, while a WITHOUT_DAY_OFFSET row
			// locks 3, 4 to 7, 10, 12 and 13.
			if(( col==8||col==9||col==10||col==11)&&(isONE_RATION||isFIXED_DATE_RATION)){
				return 0;
			}
			if((col==3||col==13)&&(isONE_RATION||isWITHOUT_OFFSET)){
				return 0;
			}
			if(col==12&&(isONE_RATION||isWITHOUT_OFFSET)){
				
				return 0;
			}
			
		}
		return super.isChildTableCellEditable(table, row, col);
	}
	

	@Override
	public void childTableValueChanged(BillTable table, int row, int col,
			Object newValue, Object oldValue) {
		StringBuffer errMsg = new StringBuffer();
		PlanVO pv=null;
		if(table == this.getBillForm().getChildBillTables()[0]){
			// Errors from all checks below are collected and thrown at the end, after the row has
			// already been changed.
			DrawModeVO drawmodeVO= (DrawModeVO) table.getModel().getRows().get(row);
			// A change in column 2 resets the row to fit its draw mode before the general checks
			// below run.
			if(col==2){
						pv = new PlanVO();
						pv = retireManyDraw.getPlanInfo(this.getClientENV().getValue("group_org").toString());
					boolean isWITHOUT_OFFSET=DrawModeRetireMany.WITHOUT_DAY_OFFSET.getCode().toString().equals(drawmodeVO.getDraw_mode());
					boolean isFIXED_DATE_RATION=DrawModeRetireMany.FIXED_DATE_RATION.getCode().toString().equals(drawmodeVO.getDraw_mode());
					boolean isFIXED_DATE_RATION_OFFSET=DrawModeRetireMany.FIXED_DATE_RATION_OFFSET.getCode().toString().equals(drawmodeVO.getDraw_mode());
					boolean isONE_RATION=DrawModeRetireMany.ONE_RATION.getCode().toString().equals(drawmodeVO.getDraw_mode());
					boolean isONCE_DATE_RATION=DrawModeRetireMany.ONCE_DATE_RATION.getCode().toString().equals(drawmodeVO.getDraw_mode());
					UITextField once_draw_sum=(UITextField) this.getBillForm().getSubTableComponent(0, "once_draw_sum");
					UIRefPane offset_corp_no=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_corp_no");
					UIRefPane offset_code=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_code");
					UITextField once_offset_sum=(UITextField) this.getBillForm().getSubTableComponent(0, "once_offset_sum");
					UITextField max_draw_sum=(UITextField) this.getBillForm().getSubTableComponent(0, "max_draw_sum");
					UITextField max_draw_num=(UITextField) this.getBillForm().getSubTableComponent(0, "max_draw_num");
					UITextField first_draw_sum=(UITextField) this.getBillForm().getSubTableComponent(0, "first_draw_sum");
					JComboBox draw_freq=(JComboBox) this.getBillForm().getSubTableComponent(0, "draw_freq");
					JComboBox draw_month=(JComboBox) this.getBillForm().getSubTableComponent(0, "draw_month");
					JComboBox draw_day=(JComboBox) this.getBillForm().getSubTableComponent(0, "draw_day");
					UITextField first_offset_sum=(UITextField) this.getBillForm().getSubTableComponent(0, "first_offset_sum");
					// A minimum of 0 is set on the amount and count editors; negative amounts that
					// still reach the row are nulled further down.
					once_draw_sum.setMinValue(0);	
					once_offset_sum.setMinValue(0);	
					max_draw_num.setMinValue(0);
					max_draw_sum.setMinValue(0);
					first_draw_sum.setMinValue(0);
					first_offset_sum.setMinValue(0);
					
					// 给付计划控制
					if(drawmodeVO.getDraw_mode()!=null){
						String drawMode = drawmodeVO.getDraw_mode();
						// Each mode nulls the amount, count and offset fields it does not use.
						// ONE_RATION and WITHOUT_DAY_OFFSET also drop frequency, month and day, so
						// the plan defaults below never refill them.
						if(drawMode!=null && DrawModeRetireMany.FIXED_DATE_RATION.getCode().toString().equals(drawMode)){
							drawmodeVO.setFirst_draw_sum(null);
							drawmodeVO.setOnce_draw_sum(null);
							drawmodeVO.setMax_draw_num(null);
							drawmodeVO.setOffset_corp_no(null);
							drawmodeVO.setOffset_code(null);
							drawmodeVO.setOffsetCode(null);
							drawmodeVO.setMax_draw_sum(null);
							drawmodeVO.setOnce_offset_sum(null);
							drawmodeVO.setFirst_offset_sum(null);
						}else if(drawMode!=null && DrawModeRetireMany.WITHOUT_DAY_OFFSET.getCode().toString().equals(drawMode)){
							drawmodeVO.setMax_draw_sum(null);
							drawmodeVO.setMax_draw_num(null);
							drawmodeVO.setOnce_draw_sum(null);
							drawmodeVO.setDraw_month(null);
							drawmodeVO.setDraw_day(null);
							drawmodeVO.setDraw_freq(null);
							drawmodeVO.setFirst_draw_sum(null);
							drawmodeVO.setMax_draw_num(null);
							drawmodeVO.setOffset_corp_no(null);
							drawmodeVO.setOffset_code(null);
							drawmodeVO.setOffsetCode(null);
							drawmodeVO.setOnce_offset_sum(null);
							drawmodeVO.setFirst_offset_sum(null);
						}else if(drawMode!=null && DrawModeRetireMany.FIXED_DATE_RATION_OFFSET.getCode().toString().equals(drawMode)){
							drawmodeVO.setOnce_offset_sum(null);
							drawmodeVO.setFirst_draw_sum(null);
							drawmodeVO.setOnce_draw_sum(null);
							drawmodeVO.setMax_draw_num(null);
							drawmodeVO.setOffset_corp_no(null);
							drawmodeVO.setOffset_code(null);
							drawmodeVO.setOffsetCode(null);
							drawmodeVO.setMax_draw_sum(null);
							drawmodeVO.setFirst_offset_sum(null);
						}else if(drawMode!=null && DrawModeRetireMany.ONE_RATION.getCode().toString().equals(drawMode)){
							drawmodeVO.setMax_draw_sum(null);
							drawmodeVO.setMax_draw_num(null);
							drawmodeVO.setOffset_corp_no(null);
							drawmodeVO.setOnce_draw_sum(null);
							drawmodeVO.setDraw_month(null);
							drawmodeVO.setDraw_day(null);
							drawmodeVO.setDraw_freq(null);
							drawmodeVO.setOffset_code(null);
							drawmodeVO.setOffsetCode(null);
							drawmodeVO.setOnce_offset_sum(null);
							drawmodeVO.setFirst_offset_sum(null);
							drawmodeVO.setFirst_draw_sum(null);
						}else if(drawMode!=null && DrawModeRetireMany.ONCE_DATE_RATION.getCode().toString().equals(drawMode)){
							drawmodeVO.setMax_draw_sum(null);
							drawmodeVO.setMax_draw_num(null);
							drawmodeVO.setOffset_corp_no(null);
							drawmodeVO.setOnce_draw_sum(null);
							drawmodeVO.setOffset_code(null);
							drawmodeVO.setOffsetCode(null);
							drawmodeVO.setOnce_offset_sum(null);
							drawmodeVO.setFirst_offset_sum(null);
							drawmodeVO.setFirst_draw_sum(null);
						}
						// For other modes, the group plan's month, day and frequency become the
						// row defaults, each only when the plan supplies it.
						if(drawMode != null && !drawMode.equals(DrawModeRetireMany.WITHOUT_DAY_OFFSET.getCode().toString()) &&
								!drawMode.equals(DrawModeRetireMany.ONE_RATION.getCode().toString())
								&&pv!=null){
							//设置默认领取频率，月，日
							// 指定续期领取月
							if(pv.getDraw_month()!=null)
								drawmodeVO.setDraw_month(new Short(pv.getDraw_month().shortValue()));
							// 指定续期领取日
							if(pv.getAssign_draw_day()!=null)
								drawmodeVO.setDraw_day(new Short(pv.getAssign_draw_day().shortValue()));
							// 领取频率
							if(pv.getDraw_freq()!=null)
								drawmodeVO.setDraw_freq(pv.getDraw_freq());
						}
					
					}
			}
			
			
			//领取频率为一月一领时，[指定续期领取日期：月]不可编辑并清空
			if(drawmodeVO.getDraw_freq()!=null){
				JComboBox draw_month=(JComboBox) this.getBillForm().getSubTableComponent(0, "draw_month");
				// A monthly frequency disables the month editor and clears the month, so the month
				// consistency check in validate compares null with null.
				if(drawmodeVO.getDraw_freq().equals(Draw_freq.MONTH_DRAW.getCode().toString())){
					draw_month.setEnabled(false);
					drawmodeVO.setDraw_month(null);
				}else{
					draw_month.setEnabled(true);
				}
			}
			// Any negative amount in the row is cleared, whatever column changed; a first amount
			// of -5 becomes null.
			if(drawmodeVO.getMax_draw_sum()!=null){
				if(PublicCheck.isNegative(drawmodeVO.getMax_draw_sum())){
					drawmodeVO.setMax_draw_sum(null);
				}
			}
			if(drawmodeVO.getOnce_offset_sum()!=null){
				if(PublicCheck.isNegative(drawmodeVO.getOnce_offset_sum())){
					drawmodeVO.setOnce_offset_sum(null);
				}

			}
			
			if(drawmodeVO.getOnce_draw_sum()!=null){
				if(PublicCheck.isNegative(drawmodeVO.getOnce_draw_sum())){
					drawmodeVO.setOnce_draw_sum(null);
				}
			}
			

			if(drawmodeVO.getFirst_draw_sum()!=null){
				if(PublicCheck.isNegative(drawmodeVO.getFirst_draw_sum())){
					drawmodeVO.setFirst_draw_sum(null);
				}
			}
			

			if(drawmodeVO.getFirst_offset_sum()!=null){
				
				if(PublicCheck.isNegative(drawmodeVO.getFirst_offset_sum())){
					drawmodeVO.setFirst_offset_sum(null);
				}
			}
			if(col==1){
				String code= drawmodeVO.getCode();
				if(code!=null){
					Map mapAccount=new HashMap();
					// Codes are checked against the org of the row's person, or against the
					// client's current org when the row has no person.
					String pk_org=drawmodeVO.getPk_person()!=null?drawmodeVO.getPk_person().getPk_org().getPk():this.getClientENV().getCurOrg().getPk();
					List allAccountList=retireManyDraw.getAccounttypeVOs(pk_org);
					for (Iterator iterator = allAccountList.iterator(); iterator.hasNext();) {
						AccounttypeRefVO vo = (AccounttypeRefVO)iterator.next();
						if(vo.getCode()!=null&&!vo.getCode().startsWith("1")){
							mapAccount.put(vo.getCode(), vo.getPk());
						}
					}
					// tag turns false when the code repeats itself, as in "201|201", and the
					// cross-row check is then skipped because the repeat is already reported.
					boolean tag=true;
					String[] arr = code.split("\\|");
					Set set=new HashSet();
					StringBuffer isExists=new StringBuffer();
					for (int i = 0; i < arr.length; i++) {
						if(mapAccount.get(arr[i])==null){
							isExists.append(arr[i]+",");
						}
						for (int j = i+1; j < arr.length; j++) {
							if(arr[i].equals(arr[j])){
								set.add(arr[j]);
								tag=false;
							}
						}
					}
					if(isExists.length()>0){
						errMsg.append(isExists.substring(0, isExists.length()-1)+" 账户填写错误!"+"\n");
					}
					
					// Codes held by other rows are collected, and any typed code found among them
					// is marked as a clash.
					if(tag){
						Set setCode=new HashSet();
						List l= table.getModel().getRows();
						for (int i = 0; i < l.size(); i++) {
							if(i==row){
							}else{
								DrawModeVO pdmv = (DrawModeVO)l.get(i);
								if(pdmv.getCode()!=null){
									if(pdmv.getCode().contains("|")){
										String[] str = pdmv.getCode().split("\\|");
										for (int j= 0; j < str.length; j++) {
											setCode.add(str[j]);
										}
									}else{
										setCode.add(pdmv.getCode());
									}
								}
							}
							
						}
						StringBuffer sb=new StringBuffer();
							for (int i = 0; i < arr.length; i++) {
								String str=arr[i];
								if(setCode.contains(str)){
									set.add(str);
								}else{
									setCode.add(str);
								}
							}
					}
					// Any clash or repeat is reported, and the row's code is cleared before the
					// exception is thrown.
					if(set.size()>0){
						String mess="";
						for (Iterator iterator = set.iterator(); iterator.hasNext();) {
							String str = (String)iterator.next();
							mess+=str+",";
						}
						errMsg.append("该 "+mess.substring(0, mess.length()-1)+" 账户已经存在支付规则!"+"\n");
						drawmodeVO.setCode(null);
					}
				}
			}
			if(col==3){
				JComboBox draw_month=(JComboBox) this.getBillForm().getSubTableComponent(0, "draw_month");
			}
			// Choosing an offset org clears the offset code and narrows both offset pickers to
			// that org, with codes starting with 1 for the code picker.
			if(col==8){
				UIRefPane offset_corp_noPane=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_corp_no");
				UIRefPane offset_code=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_code");
				drawmodeVO.setOffset_code(null);
				offset_corp_noPane.getRefModel().addWherePart("pk_org in ('" + offset_corp_noPane.getRefPK() + "')");
				offset_code.getRefModel().addWherePart("pk_org in ('" + offset_corp_noPane.getRefPK() + "') and substr(code,0,1) in (1) ");
			}
			// Choosing an offset code fills the row's offset org from the org of that account,
			// when the service finds one.
			if(col==9){
				UIRefPane offset_code=(UIRefPane) this.getBillForm().getSubTableComponent(0, "offset_code");
				OrgRefVO vo=null;
				if(offset_code.getRefPK()!=null){
					vo =this.retireManyDraw.getOrgRefVOByPkaccounttype(offset_code.getRefPK());
				}
				if(vo!=null){
					drawmodeVO.setOffset_corp_no(vo);
				}
			}
			}
		// Thrown only after every change to the row has been made, so cleared fields stay cleared
		// when the message is shown.
		if(!(errMsg == null) && !("".equals(errMsg.toString()))){
			throw new BusinessException(errMsg.toString());
		}
	}
	

	@Override
	public void onDeleteline() {
		super.onDeleteline();
		}
	@Override
	public void onReturn() {
		super.onReturn();
	}
	
	@Override
	public void prepareCellEdit(BillTable billTable, Component editorComp, int row, String colName) {
		// Runs before a child cell editor opens, so the picker lists fit the row being edited.
		if (billTable == this.getBillForm().getChildBillTables()[0]) {
			DrawModeVO vo = (DrawModeVO) billTable.getModel().getRow(row);
			if("offset_code".equals(colName)){	
				UIRefPane offset_code= (UIRefPane)editorComp;
				// When the row has an offset org, the code picker lists only that org's accounts
				// starting with 1, excluding code 100.
				if(vo.getOffset_corp_no()!=null){
					offset_code.getRefModel().addWherePart("pk_org in ('" + vo.getOffset_corp_no().getPk() + "') and substr(code,0,1) in (1) and code!='100' ");
				}else{
					// Without one, the scope starts from the org of the header person, reloaded
					// into fromvo, or from the client org, and reaches up to its ancestors.
					String pk=this.getClientENV().getPk_org();
					if(this.getBillForm().getValue("pk_person")!=null&&!"".equals(this.getBillForm().getValue("pk_person"))){
						String pk_person= ((PersonRefVO)this.getBillForm().getValue("pk_person")).getPk();
						fromvo = (PersonVO) retireManyDraw.load(PersonVO.class, pk_person);
						if(fromvo!=null&&fromvo.getPk_org()!=null&&fromvo.getPk_org().getPk()!=null){
							pk=fromvo.getPk_org().getPk();
						}
					}
					
					String sql = "select pk_org from  sm_org  o where o.pk_org in  (select CONNECT_BY_ROOT pk_org root_org  from sm_org so  where so.pk_org='"+pk+"'"
							+" connect by prior so.pk_org= so.parent_pk) and  o.pk_org!='0001' ";
					offset_code.getRefModel().addWherePart("pk_org in ("+sql+") and substr(code,0,1) in (1) and code!='100' ");
				}
			}
			// The offset org picker gets the same ancestor scope whether or not the row already
			// has an offset code.
			if("offset_corp_no".equals(colName)){	
				UIRefPane Offset_corp_no= (UIRefPane)editorComp;
				if(vo.getOffset_code()!=null){
					String pk=this.getClientENV().getPk_org();
					if(this.getBillForm().getValue("pk_person")!=null&&!"".equals(this.getBillForm().getValue("pk_person"))){
						String pk_person= ((PersonRefVO)this.getBillForm().getValue("pk_person")).getPk();
						fromvo = (PersonVO) retireManyDraw.load(PersonVO.class, pk_person);
						if(fromvo!=null&&fromvo.getPk_org()!=null&&fromvo.getPk_org().getPk()!=null){
							pk=fromvo.getPk_org().getPk();
						}
					}
					
					String sql = "select pk_org from  sm_org  o where o.pk_org in  (select CONNECT_BY_ROOT pk_org root_org  from sm_org so  where so.pk_org='"+pk+"'"
							+" connect by prior so.pk_org= so.parent_pk) and  o.pk_org!='0001' ";
					Offset_corp_no.getRefModel().addWherePart("pk_org in ("+sql+")  ");
				}else{
					
					String pk=this.getClientENV().getPk_org();
					if(this.getBillForm().getValue("pk_person")!=null&&!"".equals(this.getBillForm().getValue("pk_person"))){
						String pk_person= ((PersonRefVO)this.getBillForm().getValue("pk_person")).getPk();
						fromvo = (PersonVO) retireManyDraw.load(PersonVO.class, pk_person);
						if(fromvo!=null&&fromvo.getPk_org()!=null&&fromvo.getPk_org().getPk()!=null){
							pk=fromvo.getPk_org().getPk();
						}
					}
					
					String sql = "select pk_org from  sm_org  o where o.pk_org in  (select CONNECT_BY_ROOT pk_org root_org  from sm_org so  where so.pk_org='"+pk+"'"
							+" connect by prior so.pk_org= so.parent_pk) and  o.pk_org!='0001' ";
					Offset_corp_no.getRefModel().addWherePart("pk_org in ("+sql+")  ");
				}
			}
		
			
		}
	}


}
