/*
 * Maintains contribution-list detail records (Contr_listVO) beneath an info-collection package
 * (Info_manageVO) shown in the master table. init narrows the organization, person and account
 * pickers to sub-organizations of the client's root organization. afterFieldChanger and
 * setFieldState keep dependent pickers and totals in step as fields change. validate, beforeSave
 * and isCompare gate save, commit and report, while the import, obtain and month-fetch actions
 * fill the detail table through contrList and then re-query details and reload the package.
 * condtion, condState and businessSetVo are set in init and read later, so init must run before
 * the field handlers, setFieldState or isCompare.
 */
package nc.ui.eprk;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.def.TableDef;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.sm.desktop.DeskTop;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.FuncRegisterVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.itf.eprk.ContrList;
import nc.ui.eprk.dialog.ObtainContrDetaiTableDialog;
import nc.ui.eprk.dialog.ObtainContrDetailDialog;
import nc.vo.eprk.AccounttypeVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Contrtype_status;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.richclient.table.ColumnToSort;
import org.springframework.richclient.table.SortOrder;
import org.springframework.richclient.table.TableSortIndicator;

/**
 * Detail rows are Contr_listVO objects; the master rows read from getInfoBillTable and
 * getInfoBillObject are Info_manageVO packages.
 */
public class ContrListUI extends BaseManagerUI {

	/**
	 * Not assigned in this class, yet init already calls it, so it has to be in place before init
	 * runs.
	 */
	public ContrList contrList;//业务类接口
	/**
	 * Person loaded on the last pk_person pick; the pk_org branch compares its organization with
	 * the form's and clears person and account when they differ. It starts as an empty instance so
	 * that branch can call it before any person is picked.
	 */
	PersonVO fromvo = new PersonVO();
	/**
	 * Subquery text selecting the sub-organizations of the client's root organization; init
	 * appends to it, and the person and organization picker filters embed it inside "pk_org in
	 * (...)".
	 */
	String condtion;
	/**
	 * Person-status clause appended with "and" to every person picker filter, in init,
	 * afterFieldChanger and setFieldState.
	 */
	String condState="";
	String pkInfo = "";
	/**
	 * Business settings for the client organization, loaded once in init; isCompare reads whether
	 * a contribution type is mandatory and setFieldState reads whether the account picker is
	 * limited to four fixed codes.
	 */
	Business_setVO businessSetVo;
	{
		// Starts condtion as empty text so the += in init yields only the subquery.
		condtion = "";
	}
		
		/**
		 * Person and organization are the two fields handed to the base screen as key fields.
		 */
		public String[] getKeyFields() {
			return new String[]{"pk_person", "pk_org"};
		}
		/**
		 * super.init runs first so the form components exist before their reference models are
		 * narrowed.
		 */
		public void init() {
			super.init();
			UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
			// Gives, for example, "select sub.pk_org from eprk_v_suborg sub where sub.root_org =
			// 'X' and sub.billstatus = n", with X the client organization key and n the short
			// value of Billstatus.BACK.
			condtion += "select sub.pk_org "
			+ "from eprk_v_suborg sub "
			+ "where sub.root_org =  '" + this.getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort();
			// Only persons whose status is EFFECT or PLAN_KEEP can be picked.
			condState =" person_status in ( "+PersonStatus.EFFECT.getShort()+","+PersonStatus.PLAN_KEEP.getShort()+") ";
			orgRef.getRefModel().addWherePart("pk_org in (" +condtion+")");

			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
			// Persons must belong to one of those sub-organizations and also pass the status
			// clause.
			personRef.getRefModel().addWherePart("pk_org in (" +condtion+") and "+condState);

			//初始化对应的账户参照的条件
			 UIRefPane accounttypeRef =(UIRefPane) getBillForm().getFormComponent("pk_accounttype");
			 // "pk_org in ('')" makes the account picker match no organization until one is
			 // chosen; the pk_org branch of afterFieldChanger and setFieldState replace the filter
			 // with the chosen organization. Accounts must also be linked (pk_account_acc not
			 // null) and have codes starting with 3 or 4.
			 accounttypeRef.getRefModel().addWherePart("pk_org in ('') and pk_account_acc is not null and substr(code,0,1) in (3,4) ");
			 // Loaded once per screen; later reads in isCompare and setFieldState dereference it
			 // directly.
			 businessSetVo = contrList.getBusinessSet(this.getClientENV().getPk_org());
			
		}
		/**
		 * A new detail record starts with NORMAL bill status, INIT data status and the CONTRLIST
		 * contribution type.
		 */
		public Object newFormObject() {
			Contr_listVO vo = new Contr_listVO();
			vo.setBillstatus(Billstatus.NORMAL.getShort());
			vo.setDatastatus(Datastatus.INIT.getShort());
			vo.setContr_type(Contrtype_status.CONTRLIST.getShort());
			return vo;
		}
		
		/**
		 * tempNodeMap is created on first use, and the "id" entry is overwritten by each import
		 * action. The upload screen is bound to the current package. Once showBillUI returns, the
		 * details are re-queried and the package is reloaded from infoManage, so its recorded
		 * counts and totals reflect the import.
		 */
		public void onImport() {
			if (tempNodeMap == null) {
				tempNodeMap = new HashMap();
			}
			tempNodeMap.put("id", "18");
			File_up_backUI fileupui = new File_up_backUI(getBusinesstype());
			fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());

			ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);
			onQueryNoDialog();
			Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
			this.refreshInfoBillObject(vo);
		}
		
		/**
		 * Same flow as onImport, but through File_upUI, with a different id value and dialog
		 * title.
		 */
		public void onCMBImport()
		{
			if (tempNodeMap == null) {
				tempNodeMap = new HashMap();
			}
			tempNodeMap.put("id", "28");
			File_upUI fileupui = new File_upUI(getBusinesstype());
			fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
			ComponentUtil.showBillUI(this, "招行清单导入", fileupui, null, false, true);
			onQueryNoDialog();
			Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
			this.refreshInfoBillObject(vo);
			
		}
		/**
		 *	多账户缴费清单导入
		 * */
	public void onContrTempImport()
		{
			if (tempNodeMap == null) {
				tempNodeMap = new HashMap();
			}
			// Differs from onCMBImport only in the id stored in tempNodeMap and the dialog title.
			tempNodeMap.put("id", "32");
			File_upUI fileupui = new File_upUI(getBusinesstype());
			fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
			ComponentUtil.showBillUI(this, "多账户缴费清单导入", fileupui, null, false, true);
			onQueryNoDialog();
			Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
			this.refreshInfoBillObject(vo);
			
		}
	/**
	 * Same flow as onImport with File_up_backUI; only the id stored in tempNodeMap and the title
	 * differ.
	 */
	public void onClectricityImport()
	{
		if (tempNodeMap == null) {
			tempNodeMap = new HashMap();
		}
		tempNodeMap.put("id", "29");
		File_up_backUI fileupui = new File_up_backUI(getBusinesstype());
		fileupui.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "缴费清单导入", fileupui, null, false, true);
		onQueryNoDialog();
		Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
		this.refreshInfoBillObject(vo);
		
	}


		
		/**
		 * Offers a default .zip name in the user's last export folder, confirms any overwrite, and
		 * only then asks contrList for the bytes. Any exception is printed and reported with a
		 * single failure message.
		 */
		public void onDownloadContrlist() {
			JFileChooser jFileChooser = null;

			jFileChooser = new JFileChooser();
			jFileChooser.setCurrentDirectory(getClientENV().getUserExportDir());
			jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(), "缴费人员信息.zip"));

			// Cancelling the save dialog ends the action before any server call is made.
			if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
				return;
			}

			if (jFileChooser.getSelectedFile() == null) return;
			String dest_path = jFileChooser.getSelectedFile().getPath();
			if (StringUtils.isBlank(dest_path)) return;

			try {
				File fs = new File(dest_path);
				if (fs.exists()) {
					int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
					// OK_OPTION and YES_OPTION are both 0 in JOptionPane, so any answer other than
					// yes leaves the existing file untouched.
					if ((JOptionPane.OK_OPTION != subResult) && (JOptionPane.YES_OPTION != subResult)) {
						return;
					}
				}
				// The content is produced before the output stream opens, so an export failure
				// here does not truncate an existing file.
				byte[] bytes = contrList.ExportContrlistPerson("缴费人员信息","Contrlist_Person");
				FileOutputStream fos = new FileOutputStream(fs);
				try {
					fos.write(bytes);
					fos.flush();
				} finally {
					fos.close();
				}
				show_MSG_DLG("导出成功!");
				// The chosen folder becomes the starting folder for the next file chooser, but
				// only after a successful write.
				getClientENV().setUserExportDir(fs.getParentFile());
				} catch (Exception e) {
				e.printStackTrace(); show_MSG_DLG("导出时发生异常!");
				}
			}
		public void onExport() {
				// Exports the master packages through the base infoExport with a title, an id and
				// a bill key.
				infoExport("续期缴费","18","ContrList");
			}
		/**
		 * Gathers messages in errMsg and throws them together as one BusinessException at the end.
		 * The only exception is a payment account with no linked ledger account, which throws at
		 * once because the loop needs its code.
		 */
		public void validate() throws BusinessException {
			StringBuffer errMsg = new StringBuffer();//错误信息
			Contr_listVO vo = (Contr_listVO) getBillForm().getFormObject();
			Info_manageVO infovo = (Info_manageVO) getBillForm().getValue("pk_info_manage");
			AccounttypeRefVO acc = (AccounttypeRefVO) getBillForm().getValue("pk_accounttype");
			
			String account_type = infovo.getAccount_type();//获取该任务涉及到的账户类型
			//一笔业务中同一类别（首位相同）的账管账户只能有一种
			List<Map<String, Object>> list =contrList.getAccByContrInfoManage(infovo.getPk_info_manage());
			AccounttypeVO accVO =contrList.getAccAccountVOByPk(acc.getPk());
			if(accVO==null)throw new BusinessException("所选择的缴费账户没有关联到账管账户，请联系管理员！");
			for(Map<String, Object> map : list){
				String code = (String) map.get("CODE");
				BigDecimal accounttype = (BigDecimal) map.get("ACCOUNT_TYPE");
				// A conflict means the same first digit of account type but a different code.
				// Example: the chosen account has code 3111 and type 3xxx, and the package already
				// holds code 3211 with type 3yyy; both types start with "3" and the codes differ,
				// so an error is added. A matching code is not a conflict. The loop stops at the
				// first conflict.
				if(!accVO.getCode().equals(code) && accVO.getAccount_type().toString().substring(0,1).equals(accounttype.toString().substring(0,1))){
					errMsg.append("录入的缴费账户对应的账管账户编号为"+accVO.getCode()+"，该信息采集包中已存在编号为"+code
							+"的账管账户，一笔业务中只有一种员工企业账户和一种员工个人账户！");
					break;	
				}	
			}
			//校验4开头账户不能录入税前金额和税金额
			if(acc.getCode().substring(0, 1).equals("4") && (
			 getBillForm().getValue("cash_before") != null || getBillForm().getValue("cash_tax") != null)){
				errMsg.append("个人缴费账户不能填写税前金额和税金额！");
			}
			
			// An empty buffer means every check passed and nothing is thrown.
			if(!"".equals(errMsg.toString())){
				throw new BusinessException(errMsg.toString());
			}
		
		}
		public boolean beforeInfoSave() {
			if(!super.beforeInfoSave())return false;
			return true;
		}
		/**
		 * A negative amount stops the save. A zero amount returns the user's yes/no answer
		 * directly, so the paused-status prompt below is reached only when the amount is null or
		 * positive.
		 */
		public boolean beforeSave() {
			super.beforeSave();
			BigDecimal corp_contr = (BigDecimal) getBillForm().getValue("cash");
			if(corp_contr != null){
				if(corp_contr.compareTo(BigDecimal.ZERO)<0){
					show_MSG_DLG("[缴费金额(元)]不能小于0!");
					return false;
				}else if(corp_contr.compareTo(BigDecimal.ZERO) == 0){
					if(show_YESNO_DLG("您是否确认[缴费金额(元)]为0!") == JOptionPane.YES_OPTION){
						return true;
					}else{
						return false;
					}
				}
			}
			//关联员工的续期缴费状态为冻结时提示
			PersonRefVO  pvo = (PersonRefVO) getBillForm().getValue("pk_person");
			// A person whose contribution status is PAUSE needs an explicit yes before the save
			// goes on.
			if(pvo!= null && ContrStatus.PAUSE.getShort().equals(pvo.getContr_status())){
				if(show_YESNO_DLG("该账户续期缴费状态为冻结状态，请确认是否进行缴费！") == JOptionPane.YES_OPTION)return true;
				return false;
			}
			return true;			
		}

		public boolean beforeCommit() {
			// The number of selected packages goes to contrList.getOperCount; a non-empty reply is
			// shown as a message and blocks the commit, otherwise isCompare decides.
			int i = getInfoBillTable().getTable().getSelectedRowCount();
			String str = contrList.getOperCount(i);
			if(!str.equals("")){
				show_MSG_DLG(str);
				return false;
			}else {
				return isCompare();
			}	
		}
		
		/**
		 * 信息采集包上报前校验
		 * */
		public boolean beforeReport() {
			// Runs the same selection-count check and isCompare as beforeCommit.
			int i = getInfoBillTable().getTable().getSelectedRowCount();
			String str = contrList.getOperCount(i);
			if(!str.equals("")){
				show_MSG_DLG(str);
				return false;
			}else {
				return isCompare();
			}
		}
	
	/**
	 * 信息采集包校验
	 */
	public boolean isCompare() {
		Object[] obj = getInfoBillTable().getSelectedObjects();
		String error = "";
		String zeroError = "";
		StringBuffer sb = new StringBuffer(100);
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infovo = (Info_manageVO) obj[i];
			// Each map in the list carries a "mes" text; these become the lines of the CSV offered
			// for download.
			List zero = contrList.getZeroPerson(infovo.getPk_info_manage());
			if(zero != null && zero.size()>0){
				zeroError += "采集流水号: "+infovo.getSerial_no()+" 中有"+zero.size()+"人的缴费金额合计为零! \n";
				Iterator it = zero.iterator();
				while(it.hasNext()){
					Map m = (Map) it.next();
					sb.append(m.get("mes")+"\n");
				}
			}
			// The null check comes first because the Boolean setting is unboxed by the == true
			// comparison.
			if(businessSetVo.getIs_must_contr_type()!= null && businessSetVo.getIs_must_contr_type() == true 
					&& infovo.getPk_contr_type() == null){//判断是否必须填写缴费类型
				error+="采集流水号:"+infovo.getSerial_no()+ " 的[缴费类型]不能为空! \n";
			}
			// A zero applicant count is reported on its own; the count mismatch is reported only
			// when the count is non-zero.
			if (infovo.getApply_persons().intValue() == 0) {
				error+= "采集流水号: "+infovo.getSerial_no()+ " 的[申请人数]不能为0! \n" ;
			}else if (!infovo.getApply_persons().equals(infovo.getRecord_persons())) {
				error+= "采集流水号:"+infovo.getSerial_no()+ "的[申请人数]与[已录入人数]不一致! \n";
			}
			// A null recorded total counts as zero; for example, total_cash 100 with record_cash
			// null compares 100 with 0 and is reported. compareTo ignores scale, so 100.00 and 100
			// match.
			if (infovo.getTotal_cash().compareTo(infovo.getRecord_cash() == null ? BigDecimal.ZERO : infovo.getRecord_cash()) != 0) {
				error+= "采集流水号:"+infovo.getSerial_no()+ "的[缴费总额]与[已录入缴费总额]不一致! \n";
			}
			if (infovo.getPcacc_cash().compareTo(infovo.getRecord_pcacc_cash() == null ? BigDecimal.ZERO :
				infovo.getRecord_pcacc_cash()) != 0) {
				error+= "采集流水号:"+infovo.getSerial_no() +"的[个人缴费总额]与[已录入个人缴费总额]不一致! \n";
			}
			if (infovo.getCorpacc_cash().compareTo(infovo.getRecord_corpacc_cash() == null ? BigDecimal.ZERO :
				infovo.getRecord_corpacc_cash()) != 0) {
				error+= "采集流水号:"+infovo.getSerial_no() +"的[单位缴费总额]与[已录入单位缴费总额]不一致! \n";
			}
			// A four-character account type starting with 3 is reported as missing the 4***
			// personal account, and one starting with 4 as missing the 3*** enterprise account.
			// Values of other lengths pass this check.
			if(infovo.getAccount_type() != null){
				if(infovo.getAccount_type().length() == 4 && infovo.getAccount_type().startsWith("3")){
					error+= "采集流水号:"+infovo.getSerial_no() +"缺少员工个人账户(4***)的缴费信息! \n";
				}
				if(infovo.getAccount_type().length() == 4 && infovo.getAccount_type().startsWith("4")){
					error+= "采集流水号:"+infovo.getSerial_no() +"缺少员工企业账户(3***)的缴费信息! \n";
				}
			}
		}
		// Zero-contribution findings take priority. All messages are shown with OK/Cancel, OK
		// offers the CSV download, and the result is false either way.
		if(!zeroError.equals("")){		
			error+= zeroError+"请点击确定后下载零缴费明细！";	
			if(show_OKCANCEL_DLG(error)==JOptionPane.OK_OPTION){
				zeroPersonExport("零缴费人员明细",sb.toString());
			}
			return false;			
		}else if(!error.equals("")){
			show_MSG_DLG(error);
			return false;
		}		
        return true;
	}
			
			/**
			 * Called with the name of the changed field; each branch below is tested independently
			 * against that name.
			 */
			public void afterFieldChanger(String fieldName){
				// total_cash is recomputed as pcacc_cash plus corpacc_cash, with a missing other
				// part taken as 0. Example: corp 300 and pc null gives a total of 300. Clearing
				// the changed field copies the other field as is, which may be null.
				if (fieldName.equals("corpacc_cash")) {
					if (getInfoBillForm().getValue("corpacc_cash") != null) {
						BigDecimal corpacc_cash = (BigDecimal) getInfoBillForm().getValue("corpacc_cash");
						BigDecimal pcacc_cash = (BigDecimal) getInfoBillForm().getValue("pcacc_cash");
						if (pcacc_cash == null)pcacc_cash=new BigDecimal(0);
						getInfoBillForm().setValue("total_cash", pcacc_cash.add(corpacc_cash));
					} else {
						BigDecimal pcacc_cash = (BigDecimal) getInfoBillForm().getValue("pcacc_cash");
						getInfoBillForm().setValue("total_cash", pcacc_cash);
					}
				}
				if (fieldName.equals("pcacc_cash")) {
					if (getInfoBillForm().getValue("pcacc_cash") != null) {
						BigDecimal corpacc_cash = (BigDecimal) getInfoBillForm().getValue("corpacc_cash");
						BigDecimal pcacc_cash = (BigDecimal) getInfoBillForm().getValue("pcacc_cash");
						if (corpacc_cash == null){
							corpacc_cash=new BigDecimal(0);
						}
						getInfoBillForm().setValue("total_cash", pcacc_cash.add(corpacc_cash));
					} else {
						BigDecimal corpacc_cash = (BigDecimal) getInfoBillForm().getValue("corpacc_cash");
						getInfoBillForm().setValue("total_cash", corpacc_cash);
					}
				}
				//选择人员后对应的组织
				if ("pk_person".equals(fieldName)) {
					// The picked person's PersonVO is kept in fromvo and its organization is
					// written to the form, so org and person stay consistent.
					if(getBillForm().getValue("pk_person") != null){
						String pk_person = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk();
						fromvo = (PersonVO) contrList.load(PersonVO.class, pk_person);
						getBillForm().setValue("pk_org", fromvo.getPk_org());
						
						//员工状态存在互斥 提供提示
						PersonRefVO  personRefVO = (PersonRefVO) getBillForm().getValue("pk_person");
						if(personRefVO != null){
							// checkMutex returns a message when the person's statuses conflict; a
							// non-empty message is shown and the person is cleared again.
							String error = contrList.checkMutex(personRefVO);
							if(!error.equals("")&&error != null){
								show_MSG_DLG(error);
								getBillForm().setValue("pk_person",null);
							}
						}
						
					} else {
						// Clearing the person also clears the account.
						getBillForm().setValue("pk_accounttype",null);
					}
				}
				// When the organization changes, both pickers are rebuilt for that single
				// organization, or person and account are cleared when it is emptied.
				if(fieldName.equals("pk_org")){
					UIRefPane personRef = (UIRefPane) getBillForm()
							.getFormComponent("pk_person");					
					UIRefPane accounttypeRef = (UIRefPane) getBillForm()
					.getFormComponent("pk_accounttype");
					if (getBillForm().getValue("pk_org") != null) {
						personRef.getRefModel().addWherePart("pk_org = '"
								+ getBillForm().getValue("pk_org") + "' and " +condState);
						accounttypeRef.getRefModel().addWherePart("pk_org = '"
								+ getBillForm().getValue("pk_org") + "' and pk_account_acc is not null and substr(code,0,1) in (3,4) ");
					} else {
						getBillForm().setValue("pk_person",null);
						getBillForm().setValue("pk_accounttype",null);
					}
					// When the form's organization no longer matches the last loaded person's, the
					// person and account are cleared; an emptied organization compares as "" and
					// so always clears them.
					if(fromvo.getPk_org() != null){
						String org_pre = fromvo.getPk_org().getPk();
						String org_sub = "";
						if(getBillForm().getValue("pk_org") != null){
							org_sub = getBillForm().getValue("pk_org").toString();
						}
						if(!org_pre.equals(org_sub)){
							getBillForm().setValue("pk_person",null);
							getBillForm().setValue("pk_accounttype",null);
						}				
					}
				}
				// Duplicate check for one account per person within the package. A new record (no
				// bill object) is always checked. An existing record is checked only when the
				// account differs from its stored one, so re-selecting its own account is not
				// flagged. When notAccounttype returns false, the message is shown and the account
				// is cleared.
				if(fieldName.equals("pk_accounttype")){
					Object obj = getBillObject();	
					if(getBillForm().getValue("pk_accounttype") != null  && getBillForm().getValue("pk_person") != null)	 {
						String pk_info_manage = this.getInfoBillObject().getPk_info_manage();	
						String pk_person = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk();
						String pk_accounttype = ((AccounttypeRefVO) getBillForm().getValue("pk_accounttype")).getPk();	
						if(obj == null){
						if(!contrList.notAccounttype(pk_person,pk_info_manage,pk_accounttype)){
							show_MSG_DLG("同一个账户在同一个任务中不能存在多次缴费信息! \n");
							getBillForm().setValue("pk_accounttype",null);
						}
						}else if(!pk_accounttype.equals(((Contr_listVO) obj).getPk_accounttype().getPk())){
//							 账户变更后校验该账户在同一任务中是否已存在
							if(!contrList.notAccounttype(pk_person,pk_info_manage,pk_accounttype)){
							show_MSG_DLG("同一个账户在同一个任务中不能存在多次缴费信息! \n");
							getBillForm().setValue("pk_accounttype",null);
						}
						}
					}
					
				}
					
				}
		
		/**
		 * Prompts for a year-month such as 200808, re-prompting while it is blank or while
		 * contrList.getCompareDate returns anything other than "true". Cancel at any prompt leaves
		 * everything unchanged. The same panel and field are reused across prompts.
		 */
		public void onGetMonthContr(){
			JTextField field = new JTextField();
			JPanel panel = new JPanel(new BorderLayout(0, 5));
			panel.setOpaque(false);
			field.setPreferredSize(new Dimension(200, 25));
			panel.add(field, BorderLayout.CENTER);
			if(JOptionPane.showConfirmDialog(this, panel, " 请输入要选择的年月(例200808) ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)return;
			while(field.getText().trim().equals("")) {
				show_MSG_DLG("选择年月不能为空！");
				if(JOptionPane.showConfirmDialog(this, panel, " 请输入要选择的年月(例200808) ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)return;
			}
			String yearmonth = field.getText();
			String message = contrList.getCompareDate(yearmonth);
			//校验当前任务和其他的缴费任务之间的日期
			while(!message.equals("true")){
				show_MSG_DLG(message);
				field.setText("");
				if(JOptionPane.showConfirmDialog(this, panel, " 请输入要选择的年月(例200808) ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)return;
				yearmonth = field.getText();
				message = contrList.getCompareDate(yearmonth);
			}
			// Counts packages for that month: more than one is refused, exactly one fetches rows,
			// and none reports no records.
			int count = contrList.getInfoManageCount(yearmonth);	
			if(count>1){
				show_MSG_DLG("所属年月存在多个信息采集包！");
			}else if(count==1){		
				//如果存在数据先删除，根据当前的任务id
				if(billTable.getTable().getRowCount() > 0){
					if(show_YESNO_DLG("如果再次获取,将把该任务中的数据全部删除,并重新获取新的数据!") != JOptionPane.YES_OPTION){
						return;
					}
					contrList.deleteMonth(getInfoBillObject().getPk_info_manage());
					Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
					refreshInfoBillObject(vo);
					onQueryNoDialog();
				}
				// getMonthContr receives the current package as well as the month.
				List list = contrList.getMonthContr(yearmonth,getInfoBillObject());	
				getQueryDialog().initData();
				if(list != null && list.size() != 0 ){
					billTable.getTable().removeAll();
					billTable.addAll(list);
				}else{
					show_MSG_DLG("所属年月没有缴费记录！");
				}
			}else if(count<1){
				show_MSG_DLG("所属年月没有缴费记录！");
			}
			//刷新主子表
			onQueryNoDialog();
			Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
			refreshInfoBillObject(vo);
		}
		/**
		 * Re-obtaining first requires confirmation to delete the existing rows; declining ends the
		 * action.
		 */
		public void onObtain() {
			if(getBillTable().getTable().getModel().getRowCount() != 0){
				if(show_YESNO_DLG("如果再次获取,将把该任务中的数据全部删除,并重新获取新的数据") == JOptionPane.YES_OPTION){
					contrList.deleteObtain(getInfoBillObject().getPk_info_manage());
					Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
					refreshInfoBillObject(vo);
					onQueryNoDialog();
				}else {
					return;
				}
				
			}
			ObtainContrDetailDialog obtainDialog = new ObtainContrDetailDialog(this);
			ComponentUtil.center(obtainDialog);
			obtainDialog.setVisible(true);
			String error = "";
			// Both dialogs must be confirmed (isExe) before the server "obtain" step runs, with
			// the package, the chosen organizations and their chosen months. Its result is a
			// warning text, empty when there is none.
			if(obtainDialog.isExe()){
				List list = obtainDialog.getSelectedOrgs();
				ObtainContrDetaiTableDialog tableDialog =
						new ObtainContrDetaiTableDialog(ContrListUI.this,list);
				ComponentUtil.center(tableDialog);
				tableDialog.setVisible(true);
				if(tableDialog.isExe()){
					error = (String) process("obtain",new Object[]{
							getInfoBillObject(), list,tableDialog.getOrgSelectMonthes() });
					// Dropping SQLWhere makes the following query unfiltered, so all rows of the
					// package are listed.
					SQLWhere = null;
					getQueryDialog().initData();
					if (isPagination()) {
						paginationQueryNoDialog(SQLWhere);
					} else {
						List billlist = query(SQLWhere);
						billTable.clear();
						billTable.addAll(billlist);
					}
				}
			}
			// The package reload and re-query below also run when either dialog was cancelled.
			if(error != null && error.length() > 0){
				this.show_WARNING_DLG(error+"详情请查询关联操作日志：获取缴费账单人员明细提示");
			}
			
			Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class, getInfoBillObject().getPk_info_manage());
			refreshInfoBillObject(vo);
			onQueryNoDialog();
		}
		//控制录入项不能小于0
		public void setFieldState() {
			
			// Sets a lower bound of zero on each money field in both forms.
			UITextField corpacc_cash = (UITextField) getInfoBillForm()
					.getFormComponent("corpacc_cash");
			corpacc_cash.setMinValue(BigDecimal.ZERO);
			UITextField pcacc_cash = (UITextField) getInfoBillForm()
			.getFormComponent("pcacc_cash");
			pcacc_cash.setMinValue(BigDecimal.ZERO);
			UITextField cashText = (UITextField) getBillForm()
			.getFormComponent("cash");
			cashText.setMinValue(BigDecimal.ZERO);
			UITextField cash_before = (UITextField) getBillForm()
			.getFormComponent("cash_before");
			cash_before.setMinValue(BigDecimal.ZERO);
			UITextField cash_tax = (UITextField) getBillForm()
			.getFormComponent("cash_tax");
			cash_tax.setMinValue(BigDecimal.ZERO);
			//控制账户的参照条件
			OrgRefVO org = (OrgRefVO) getBillForm().getValue("pk_org");
			UIRefPane accounttypeRef = (UIRefPane) getBillForm().getFormComponent("pk_accounttype");
			PersonRefVO pRefvo = (PersonRefVO) getBillForm().getValue("pk_person");
			int ps = -1;
			if(pRefvo != null){
				ps = pRefvo.getPerson_status().intValue();
			}
			
			if (org == null) {//当组织为空时
				UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
					personRef.getRefModel().addWherePart("pk_org in (" +condtion+") and "+condState);
				accounttypeRef.getRefModel().addWherePart(
						"pk_org in ('') and pk_account_acc is not null and substr(code,0,1) in (3,4)  ");
			}
			else {
				// The setting is unboxed here, so businessSetVo from init must be loaded.
				if(businessSetVo.getIs_only_200_300_contrlist()){
					accounttypeRef.getRefModel().addWherePart(
							"pk_org = '" + getBillForm().getValue("pk_org")
									+ "' and code in ('3111','3211','4111','4211')");
				}else{
					accounttypeRef.getRefModel().addWherePart(
							"pk_org = '" + getBillForm().getValue("pk_org")
									+ "' and pk_account_acc is not null and substr(code,0,1) in (3,4)");
				}
				
			}
			
		}
		//删除
		public void onInfoDelete() {
			Object[] obj = getInfoBillTable().getSelectedObjects();
			String pk_info_manage = "";
			for (int i = 0; i < obj.length; i++) {
				Info_manageVO vo = (Info_manageVO) obj[i];
				if (i!=0) {
					pk_info_manage += ",";
				}
				pk_info_manage += "'"+vo.getPk_info_manage()+"'";
			}
			
			
			// In the single-record view, only the current package is deleted after confirmation.
			// Otherwise every selected package is sent to "deleteAll" together with its data, and
			// each one is removed from the table.
			if (currentView == "VIEW") {
				if(this.show_YESNO_DLG("是否确定删除任务?")!=JOptionPane.YES_OPTION){
					return;	
				}
				this.process(infoManage,
						"delete",
						new Object[]{infoBillObject});
				this.getInfoBillTable().handleDeletedObject(infoBillObject);						
			}				
			else {			
				Object[] selectObject = getInfoBillTable().getSelectedObjects();				
                    if(this.show_YESNO_DLG("是否确定删除"+selectObject.length+"条任务以及任务下所有的数据?")!=JOptionPane.YES_OPTION){
                    	return;	
		             }
			this.process(infoManage,
					"deleteAll",
					new Object[]{selectObject});
			for (int i = 0; i < selectObject.length; i++) {			
                this.getInfoBillTable().handleDeletedObject(selectObject[i]);
			}
              
		}
	   // Both paths end in the list view with buttons refreshed, except when the user declines.
	   this.switchToListView();
	   this.changeButtonState();	
	}
		/**
		 * 确认后作废当前单据并刷新.
		 */
		public void onDiscard() {
			
			if(this.show_YESNO_DLG("是否确定作废") != JOptionPane.YES_OPTION)return;
			// The server returns the updated record, which replaces the shown one.
			Object newobj = process("discard", new Object[]{getBillObject()});
			this.refreshBillObject(newobj);
		}
		/**
		 * Discarding a package requires a non-blank opinion; blank input re-prompts until it is
		 * filled or the user cancels.
		 */
		public void onInfoDiscard() {
			UITextField field = new UITextField();
			JPanel panel = new JPanel();
			panel.setOpaque(false);
			field.setPreferredSize(new Dimension(200, 25));
			panel.add(field);
//             提供作废意见填写
			Object[] obj = getInfoBillTable().getSelectedObjects();
			String pk_info_manage = "";
			for (int i = 0; i < obj.length; i++) {
				Info_manageVO vo = (Info_manageVO) obj[i];
				if (i!=0) {
					pk_info_manage += ",";
				}
				pk_info_manage += "'"+vo.getPk_info_manage()+"'";
			}
			if (currentView == "VIEW") {
				if(JOptionPane.showConfirmDialog(null, panel, " 请填写作废意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)
		                 	!= JOptionPane.OK_OPTION)return;
				while(field.getText().trim().equals("")) {
					show_MSG_DLG("请填写作废意见!");
					if(JOptionPane.showConfirmDialog(null, panel, " 请填写作废意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)
			                 	!= JOptionPane.OK_OPTION)return;
				}
				// In the single view the opinion is stored on the current package before "discard"
				// runs.
				this.getInfoBillObject().setProcess_opinion(field.getText().trim());
				Object newobj = process(infoManage, "discard", new Object[]{getInfoBillObject()});
				this.refreshInfoBillObject((Info_manageVO) newobj);
			}				
			else {			
				Object[] selectObject = getInfoBillTable().getSelectedObjects();
				// Column 1 is a fixed 14dlu margin and column 2 holds the content. Rows 1 and 3
				// hold the opinion field and the warning, separated by a 7dlu gap row.
				panel.setLayout(new FormLayout("fill:14dlu,fill:pref,","fill:max(14dlu;pref), fill:max(7dlu;pref), fill:max(14dlu;pref)"));
				panel.remove(field);
				CellConstraints cc = new CellConstraints();
				JLabel warnLabel = new JLabel();
				warnLabel.setText(" 是否确定所选的"+selectObject.length+"条任务作废 ? ");
				panel.add(field, cc.xy(2, 1));
				panel.add(warnLabel, cc.xy(2, 3));
				if(JOptionPane.showConfirmDialog(null, panel, " 请填写作废意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)
	                 	!= JOptionPane.OK_OPTION)return;	
				while(field.getText().trim().equals("")) {
					show_MSG_DLG("请填写作废意见!");
					if(JOptionPane.showConfirmDialog(null, panel, " 请填写作废意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)
			                 	!= JOptionPane.OK_OPTION)return;
				}
				// Every selected package carries the same opinion into "discardAll".
				for (int i = 0; i < selectObject.length; i++) {
					Info_manageVO vo = (Info_manageVO) selectObject[i];
					vo.setProcess_opinion(field.getText().trim());
				}
			
				
				Object[] returnObject = (Object[]) process(infoManage, "discardAll", new Object[]{selectObject});
				// The returned array is read by the same indices as the selection, one updated
				// package per selected row in the same order.
				for (int i = 0; i < selectObject.length; i++) {	
					this.getInfoBillTable().updateTableObject(returnObject[i]);
				}
				// Only a single discarded package becomes the current package object.
				if(returnObject.length == 1){
					this.refreshInfoBillObject((Info_manageVO)returnObject[0]);
				}
				this.getInfoBillTable().getTable().updateUI();
		           
			}
		}
		public void onContrQuery() {
			FuncRegisterVO rgvo = new FuncRegisterVO();
			rgvo.setClassName("gbu.ui.foundation.querymodel.QueryModelUI");
			rgvo.setFunCode("00012501");
			// Opens the query-model screen through the desktop menu handler under that function
			// code.
			DeskTop.desktop.onMenuitem_opennew(rgvo);
			// The newly opened screen is taken to be the last frame in the desktop's open-frame
			// list.
			final JFrame frame = (JFrame) DeskTop.desktop.getOpenning_frame().get(DeskTop.desktop.getOpenning_frame().size() - 1);
			// The frame stays on top only until it first gains focus, so it appears above this
			// screen and then behaves normally.
			frame.setAlwaysOnTop(true);
			frame.addFocusListener(new FocusAdapter() {
				
				@Override
				public void focusGained(FocusEvent e) {
					
					frame.setAlwaysOnTop(false);
				}
			});
			}
			public void afterContrQuery() {
			}
		  private Object queryExportList()
			  {
				// Starts from the final SQL for the current filter and, if the table has sort
				// levels, appends an order by clause in level order.
				String sql = getFinalSql(SQLWhere);
				TableSortIndicator sortIndicator = (TableSortIndicator) getBillTable().getTable().getClientProperty("TableSortIndicator");
				if (sortIndicator != null) {
					ColumnToSort[] sorters = sortIndicator.getColumnSortList().getSortLevels();
					if (sorters.length > 0) {
						// Sorting by level puts the primary sort column first in the order by
						// list.
						Arrays.sort(sorters, new Comparator() {

							public int compare(Object arg0, Object arg1) {
								ColumnToSort sortA = (ColumnToSort) arg0;
								ColumnToSort sortB = (ColumnToSort) arg1;
								return sortA.getLevel() - sortB.getLevel();
							}
						});
						sql += " order by ";
						TableDef tabledef = getBillDef().getTableDefs()[0];
						for (int i = 0; i < sorters.length; i++) {
							ColumnToSort sorter = sorters[i];
							String order = sorter.getSortOrder() == SortOrder.DESCENDING ? " desc" : "";
							if (i > 0)sql += ",";
							// Column indices map to properties of the first table definition.
							// Example: column 0 at level 0 and column 2 at level 1 descending give
							// " order by vo.p0, vo.p2 desc".
							sql += ("vo." + tabledef.getProperties()[sorter.getColumnIndex()] + order);
						}

					}
				}
				return (List) invoke("query", getBusinessProxy(), new Object[]{sql});
			}
		  
			/**
			 * Returns, without running it, a union of three selects of person keys. The first
			 * takes persons in pk_org's sub-organizations, and the other two take persons in move
			 * records whose old or new organization is pk_org, split by package info_status, with
			 * the literal filter values as written.
			 */
			public String getMorePerson(String pk_org){
			  
			  String sqlWhere = "" +
			  		" (select distinct ep.pk_person from eprk_person ep                 inner join eprk_v_suborg sub on ep.pk_org = sub.pk_org        where sub.root_org = '"+pk_org+"' and sub.billstatus = 5          " +
			  		"  and ep.person_status in (0, 1))                             " +
			  		" union                                                        " +
			  		"   (select distinct eim.pk_person                                 " +
			  		"    from eprk_inner_move eim                                  " +
			  		"   inner join eprk_info_manage info                           " +
			  		"      on eim.pk_info_manage = info.pk_info_manage             " +
			  		"   inner join eprk_person ep on ep.pk_person = eim.pk_person  " +
			  		"   where eim.movestatus = 1                                   " +
			  		"     and (eim.pk_old_org = '"+pk_org+"' or eim.pk_new_org = '"+pk_org+"') " +
			  		"     and info.info_status = 4                                 " +
			  		"     and ep.person_status in (0, 1))                          " +
			  		"   union                                                      " +
			  		" (select distinct eim.pk_person                                   " +
			  		"    from eprk_inner_move eim                                  " +
			  		"   inner join eprk_info_manage info                           " +
			  		"      on eim.pk_info_manage = info.pk_info_manage             " +
			  		"   inner join eprk_person ep on eim.pk_person = ep.pk_person  " +
			  		"   where eim.movestatus = 1                                   " +
			  		"     and eim.pk_new_org = '"+pk_org+"'                              " +
			  		"     and info.info_status != 4                                " +
			  		"     and ep.person_status in (0, 1))                          ";
			  		return sqlWhere;
		  }
		/**
		 * Same three-part union as getMorePerson, but it returns organization keys: the
		 * sub-organizations themselves, plus the current organizations of persons in matching move
		 * records.
		 */
		public String getMoreOrg(String pk_org){
			  
			  String sqlWhere = ""+
				"(select sub.pk_org                                                      from eprk_v_suborg sub                                             inner join sm_org so on so.pk_org = sub.pk_org                      where sub.root_org = '"+pk_org+"'                                      " +
				"     and sub.billstatus = 5                                         " +
				"  )                                                                 " +
				"  union                                                             " +
				" (select distinct vo.pk_org                                         " +
				"          from eprk_inner_move eim                                  " +
				"         inner join eprk_info_manage info                           " +
				"            on eim.pk_info_manage = info.pk_info_manage             " +
				"         inner join eprk_person vo on vo.pk_person = eim.pk_person  " +
				"         where eim.movestatus = 1                                   " +
				"           and (eim.pk_old_org = '"+pk_org+"'  or eim.pk_new_org = '"+pk_org+"' ) " +
				"           and info.info_status = 4                                 " +
				"           and vo.person_status in (0, 1))                          " +
				" union                                                              " +
				"(select  distinct vo.pk_org                                         " +
				"          from eprk_inner_move eim                                  " +
				"         inner join eprk_info_manage info                           " +
				"            on eim.pk_info_manage = info.pk_info_manage             " +
				"         inner join eprk_person vo on vo.pk_person = eim.pk_person  " +
				"         where eim.movestatus = 1                                   " +
				"           and eim.pk_new_org = '"+pk_org+"'                               " +
				"           and info.info_status != 4                                " +
				"           and vo.person_status in (0, 1))                          ";
			  		return sqlWhere;
		  }
		public void onCommit() {
			for(int i =0;i<getInfoBillTable().getSelectedObjects().length;i++){
				Info_manageVO vo = (Info_manageVO) getInfoBillTable().getSelectedObjects()[i];
				// The package check rejects a null recorded total or one whose integer part is 0.
				// Example: record_cash 0.50 gives intValue 0 and is rejected. The
				// BusinessException is thrown before the base commit runs.
				if(vo.getRecord_cash() == null || vo.getRecord_cash().intValue() == 0){
					throw new BusinessException("已录入缴费总额不能为0！");
				}
			}
			super.onCommit();
		}
		/**
		 * 零缴人员导出
		 * @param title 文件名
		 * @param mes 导出内容
		 * */
		public void zeroPersonExport(String title,String mes) {
			JFileChooser jFileChooser = null;

			jFileChooser = new JFileChooser();
			jFileChooser.setCurrentDirectory(getClientENV().getUserExportDir());
			jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(), title+".csv"));

			if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
				return;
			}

			if (jFileChooser.getSelectedFile() == null) return;
			String dest_path = jFileChooser.getSelectedFile().getPath();
			if (StringUtils.isBlank(dest_path)) return;

			try {
				File fs = new File(dest_path);
				if (fs.exists()) {
					int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
					if ((JOptionPane.OK_OPTION != subResult) && (JOptionPane.YES_OPTION != subResult)) {
						return;
					}
				}
				FileOutputStream fos = new FileOutputStream(fs);
				// getBytes() uses the platform default charset, so the CSV encoding follows the
				// client machine. Otherwise the save dialog and overwrite confirmation work as in
				// onDownloadContrlist.
				fos.write(mes.getBytes());
				fos.flush();
				fos.close();
				show_MSG_DLG("下载成功!");
				getClientENV().setUserExportDir(fs.getParentFile());
				} catch (Exception e) {
				e.printStackTrace(); show_MSG_DLG("下载时发生异常!");
				}
		}

}
