/*
 * Swing maintenance screen for plan records: a master form of PlanVO with child Invest_combVO
 * rows, built on BaseMasterDetailUI, which calls back into the overridden hooks for new objects,
 * the initial query filter, field changes, field state, save and the bill definition. Server work
 * goes through the Plan service, for lookups, data status changes, affirming, submit counts and
 * apply numbers, and through SimpleBusiness for the bill definition XML. beforeSave collects
 * validation messages and throws them together, after an optional code confirmation dialog.
 * afterSave then moves the saved record to its next data status. onSubmit exports pending plans to
 * a user-chosen xls file.
 */
package nc.ui.eprk;

import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.DateUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.itf.eprk.Plan;
import nc.vo.eprk.Invest_combVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Retiring_age_type;

import org.apache.commons.lang.StringUtils;

/**
 * 计划管理维护类
 */
public class PlanUI extends BaseMasterDetailUI {

	/**
	 * Service facade shared by every action here; it must be set before any hook or action runs,
	 * since none of the methods check it for null.
	 */
	public Plan plan;
	/**
	 * Source of the bill definition XML read once by getBillDef; being transient, it is left out
	 * of Java serialization of the panel.
	 */
	public transient SimpleBusiness simpleBusiness;

	/**
	 * Defaults for a new master record: normal data and bill status, the client's current org, and
	 * an empty child set so child rows can be added at once.
	 */
	@Override
	public Object newFormObject() {
		PlanVO vo = new PlanVO();
		vo.setDatastatus(Datastatus.NORMAL.getShort());
        vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setPk_org(getClientENV().getCurOrg());
		vo.setInvest_combSet(new ArraySet());

		return vo;
	}
	/**
	 * Links each new child row back to the master passed in as head; newLine is not read.
	 */
	@Override
	public Object newChildFormObject(Object head, int newLine) {
		Invest_combVO vo = new Invest_combVO();
		vo.setPk_plan((PlanVO) head);
		return vo;
	}
	
	/**
	 * Builds the initial query filter from the group org that the service resolves for the
	 * client's pk_org, so the list shows records owned by that group org, e.g. pk_org ='G01' when
	 * the group is G01.
	 */
	@Override
	public String getInitWhere() {
		String pk_org = getClientENV().getPk_org();
		String group  = plan.getGroup_org(pk_org);
		
		String where = " pk_org =";
		where += "'" + group + "' ";
		
		return where;
	}

	/**
	 * Reacts only to the is_group_plan field: checked makes group_plan_code editable, while
	 * unchecked or null clears it and locks it, so a stale code cannot survive unticking.
	 */
	@Override
	public void afterFieldChanger(String fieldId) {
		if(fieldId.equals("is_group_plan")){
			Boolean is_group_plan = (Boolean)getBillForm().getValue("is_group_plan");
			if(null!=is_group_plan&&is_group_plan){
				getBillForm().setFieldEditable("group_plan_code",true);
			}else{
				getBillForm().setValue("group_plan_code",null);
				getBillForm().setFieldEditable("group_plan_code",false);
			}
		}
	}
	
	/**
	 * Recomputes editability from the current form values; it repeats the group plan rule from
	 * afterFieldChanger so a loaded record gets the same state as one edited by hand.
	 */
	@Override
	public void setFieldState() {
		Boolean is_group_plan = (Boolean)getBillForm().getValue("is_group_plan");
		if(null!=is_group_plan&&is_group_plan){
			getBillForm().setFieldEditable("group_plan_code", true);
		}else{
			getBillForm().setValue("group_plan_code",null);
			getBillForm().setFieldEditable("group_plan_code",false);
		}

		// The retirement age fields are open only for the plan-appointed type; any other type
		// clears and locks them, and a null type leaves them untouched.
		Short retiring_age_type = (Short) getBillForm().getValue("retiring_age_type");
		if(retiring_age_type != null){
			if(retiring_age_type.equals(Retiring_age_type.PLAN_APPOINT.getShort())){
				getBillForm().setFieldEditable("male_retiring_age", true);
				getBillForm().setFieldEditable("female_retiring_age", true);
			}else{
				getBillForm().setValue("male_retiring_age", null);
				getBillForm().setValue("female_retiring_age", null);
				getBillForm().setFieldEditable("male_retiring_age", false);
				getBillForm().setFieldEditable("female_retiring_age", false);
			}
		}
		
		// Once a record has left INIT data status its code is locked; new records from
		// newFormObject start as NORMAL, so they also get a locked code here.
		PlanVO vo=(PlanVO)getBillObject();
		if(vo!=null&&!Datastatus.INIT.getShort().equals(vo.getDatastatus()))
			getBillForm().setFieldEditable("code", false);
		//受托方编码只检索退回状态的下级机构
		UIRefPane  trust_code = (UIRefPane)getBillForm().getFormComponent("trust_code");
		// Restricts the trust_code reference to sub-orgs under the client's org whose bill status
		// is BACK, using the eprk_v_suborg view.
		trust_code.getRefModel().addWherePart(" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ getClientENV().getPk_org()+ "' and sub.billstatus = "
				+ Billstatus.BACK.getShort() + ")");
	}

	/**
	 * Returns false to cancel the save silently and throws BusinessException with all collected
	 * messages otherwise. The form is committed first so that getBillObject and the form values
	 * agree before any check reads them.
	 */
	public boolean beforeSave() {

		this.getBillForm().commit();
		PlanVO pvo = (PlanVO)getBillObject();
		String  name_sub       = getBillForm().getValue("name")       ==null ? "" : (String)getBillForm().getValue("name");
		String  trust_code_sub = getBillForm().getValue("trust_code") ==null ? "" : ((OrgRefVO) getBillForm().getValue("trust_code")).getPk();
		String  trust_name_sub = getBillForm().getValue("trust_name") ==null ? "" : (String)getBillForm().getValue("trust_name");
		String  trustee_type_sub   =getBillForm().getValue("trustee_type")     ==null?""                :  getBillForm().getValue("trustee_type").toString();
		String  trustee_name_sub     = getBillForm().getValue("trustee_name")     ==null?""                :(String)getBillForm().getValue("trustee_name");
		String  join_plan_date_sub = getBillForm().getValue("join_plan_date") ==null ? "" : (String)getBillForm().getValue("join_plan_date");
		String  is_group_plan_sub     = getBillForm().getValue("is_group_plan")     ==null?""            :  getBillForm().getValue("is_group_plan").toString();
		String  retiring_age_type_sub = getBillForm().getValue("retiring_age_type") ==null?""            : getBillForm().getValue("retiring_age_type").toString();
		String  male_retiring_age_sub       =getBillForm().getValue("male_retiring_age")   ==null ?""       : getBillForm().getValue("male_retiring_age").toString();
		String  female_retiring_age_sub = getBillForm().getValue("female_retiring_age") ==null?""       : getBillForm().getValue("female_retiring_age").toString();
		BigDecimal last_wage_sub    =getBillForm().getValue("last_wage")    ==null?BigDecimal.ZERO  : (BigDecimal) getBillForm().getValue("last_wage");
		String  contr_mode_sub        = getBillForm().getValue("contr_mode")        ==null?""             : getBillForm().getValue("contr_mode").toString();
		String  pay_period_sub          = getBillForm().getValue("pay_period")          ==null?""           : getBillForm().getValue("pay_period").toString();
		String  pay_day_sub = getBillForm().getValue("pay_day")==null?"":getBillForm().getValue("pay_day").toString();
		String  memo_sub= getBillForm().getValue("memo")==null?"":(String)getBillForm().getValue("memo");
		String  account_admin_sub = getBillForm().getValue("account_admin") == null ? "" : (String)getBillForm().getValue("account_admin");
		String  group_plan_code_sub = getBillForm().getValue("group_plan_code") == null ? "" : (String)getBillForm().getValue("group_plan_code");
		String  draw_freq_sub = getBillForm().getValue("draw_freq") == null ? "" : (String)getBillForm().getValue("draw_freq");
		String  draw_month_sub = getBillForm().getValue("draw_month") == null ? "" : getBillForm().getValue("draw_month").toString();
		String  assign_draw_day_sub = getBillForm().getValue("assign_draw_day") == null ? "" : getBillForm().getValue("assign_draw_day").toString();
		String  individ_end_condition_sub = getBillForm().getValue("individ_end_condition") == null ? "" : (String)getBillForm().getValue("individ_end_condition");
		String  supply_start_point_sub = getBillForm().getValue("supply_start_point") == null ? "" : (String)getBillForm().getValue("supply_start_point");
		String  supply_end_condition_sub = getBillForm().getValue("supply_end_condition") == null ? "" : (String)getBillForm().getValue("supply_end_condition");
		
		
		String name = pvo.getName()==null?"":pvo.getName();
		String trust_code = pvo.getTrust_code()==null?"":pvo.getTrust_code().getPk();
		String trust_name = pvo.getTrust_name()==null?"": pvo.getTrust_name();
		String trustee_type= pvo.getTrustee_type()==null?"":pvo.getTrustee_type().toString();
		String trustee_name= pvo.getTrustee_name()==null?"":pvo.getTrustee_name();
		String join_plan_date= pvo.getJoin_plan_date()==null?"":pvo.getJoin_plan_date();
		String is_gruop_plan= pvo.getIs_group_plan()==null?"":pvo.getIs_group_plan().toString();
		String age_type= pvo.getRetiring_age_type()==null ? "":pvo.getRetiring_age_type().toString();
		String male = pvo.getMale_retiring_age()==null?"":pvo.getMale_retiring_age().toString();
		String female = pvo.getFemale_retiring_age()==null?"":pvo.getFemale_retiring_age().toString();
		BigDecimal last_wage= pvo.getLast_wage()==null?BigDecimal.ZERO:pvo.getLast_wage();
		String contr_mode=pvo.getContr_mode()==null?"":pvo.getContr_mode().toString();
		String period= pvo.getPay_period()==null?"": pvo.getPay_period().toString();
		String day=pvo.getPay_day()==null?"": pvo.getPay_day().toString();
		String memo = pvo.getMemo()==null?"":pvo.getMemo();
		String account_admin = pvo.getAccount_admin()==null?"":pvo.getAccount_admin();
		String group_plan_code_old = pvo.getGroup_plan_code () == null ? "":pvo.getGroup_plan_code ();
		String draw_freq = pvo.getDraw_freq ()==null?"":pvo.getDraw_freq ();
		String draw_month =  pvo.getDraw_month ()==null?"":pvo.getDraw_month ().toString();
		String assign_draw_day =  pvo.getAssign_draw_day ()==null?"":pvo.getAssign_draw_day ().toString();
		String individ_end_condition = pvo.getIndivid_end_condition ()==null?"":pvo.getIndivid_end_condition ();
		String supply_start_point = pvo.getSupply_start_point ()==null?"":pvo.getSupply_start_point ();
		String supply_end_condition = pvo.getSupply_end_condition ()==null?"":pvo.getSupply_end_condition ();
		if(  !name_sub.equals(name)
		   ||!trust_code_sub.equals(trust_code)
		   ||!trust_name_sub.equals(trust_name)
		   ||!trustee_type_sub.equals(trustee_type)
		   ||!trustee_name_sub.equals(trustee_name)
		   ||!join_plan_date_sub.equals(join_plan_date)
		   ||!is_group_plan_sub.equals(is_gruop_plan)
		   ||!retiring_age_type_sub.equals(age_type)
		   ||!male_retiring_age_sub.equals(male)
		   ||!female_retiring_age_sub.equals(female)
		   ||!(last_wage_sub.compareTo(last_wage)==0)
		   ||!pay_period_sub.equals(period)
		   ||!pay_day_sub.equals(day)
		   ||!memo_sub.equals(memo)
		   ||!account_admin_sub.equals(account_admin)
		   ||!group_plan_code_sub.equals(group_plan_code_old)
		   ||!draw_freq_sub.equals(draw_freq)
		   ||!draw_month_sub.equals(draw_month)
		   ||!assign_draw_day_sub.equals(assign_draw_day)
		   ||!individ_end_condition_sub.equals(individ_end_condition)
		   ||!supply_start_point_sub.equals(supply_start_point)
		   ||!supply_end_condition_sub.equals(supply_end_condition)
		  )
		{
		}
		
		// Messages are collected in one buffer so the user sees every problem at once rather than
		// one per save attempt.
		StringBuffer errMsg = new StringBuffer();
        Short retiring_age_type = (Short) getBillForm().getValue("retiring_age_type");
        Integer male_retiring_age = (Integer) getBillForm().getValue("male_retiring_age");
        Integer female_retiring_age = (Integer) getBillForm().getValue("female_retiring_age");
        Boolean is_group_plan = (Boolean) getBillForm().getValue("is_group_plan");
        String group_plan_code = (String) getBillForm().getValue("group_plan_code");
        String code = (String) getBillForm().getValue("code");
		
		// A group plan needs a non-empty group_plan_code; null or "" both fail.
		if(null!=is_group_plan&&is_group_plan &&(null == group_plan_code || group_plan_code.equals("")))
			errMsg.append("\u5f53\u8ba1\u5212\u4e3a\u96c6\u5408\u8ba1\u5212\u65f6\uff0c\u96c6\u5408\u8ba1\u5212\u53f7\u4e0d\u80fd\u4e3a\u7a7a\n");
		    
		// An empty join date is not checked; otherwise the date must not be after the client work
		// date, and since after() is strict a join date equal to the work date passes.
		if (!"".equals(join_plan_date_sub))
       {
			UFDate plan_date = DateUtil.getUFDate(join_plan_date_sub);
			UFDate  sys_date = DateUtil.getUFDate (getClientENV ().getWorkDate());
			if (plan_date.after(sys_date)) {
				errMsg.append ("[\u53c2\u52a0\u8ba1\u5212\u65e5\u671f]\u5e94\u6ee1\u8db3\uff1a\u53c2\u52a0\u8ba1\u5212\u65e5\u671f\uff1c\uff1d\u5f53\u524d\u65e5\u671f\n");
			}
		}
		// Retirement age limits are enforced only when the service returns an empty list for the
		// record's org; with any entries the age checks are skipped.
		List orgs = plan.HasUnBackRetirePay(((PlanVO) getBillObject()).getPk_org().getPk());
      if( orgs.size() == 0)
      {
    	  // Each age is accepted only in the range 18 to 95 inclusive; the else-if chain gives one
    	  // message per field, e.g. 17 fails the lower bound, 96 the upper bound, and null reports
    	  // the empty value.
    	  if(null != retiring_age_type && retiring_age_type.equals(Retiring_age_type.PLAN_APPOINT.getShort())){
			if(null == male_retiring_age){
				errMsg.append("[\u7537\u9000\u4f11\u5e74\u9f84]\u4e0d\u80fd\u4e3a\u7a7a\n");
			}else if(male_retiring_age>95){
				errMsg.append("[\u7537\u9000\u4f11\u5e74\u9f84]\u4e0d\u80fd\u5927\u4e8e95\n");
			}else if(male_retiring_age<18){
				errMsg.append("[\u7537\u9000\u4f11\u5e74\u9f84]\u4e0d\u80fd\u5c0f\u4e8e18\n");
			}
			if(null == female_retiring_age){
				errMsg.append("[\u5973\u9000\u4f11\u5e74\u9f84]\u4e0d\u80fd\u4e3a\u7a7a\n");
			}else if(female_retiring_age>95){
				errMsg.append("[\u5973\u9000\u4f11\u5e74\u9f84]\u4e0d\u80fd\u5927\u4e8e95\n");
			}else if(female_retiring_age<18){
				errMsg.append("[\u5973\u9000\u4f11\u5e74\u9f84]\u4e0d\u80fd\u5c0f\u4e8e18\n");
			}
			
		}
      }
      if(orgs.size()>0){
    	  PlanVO old_planvo = (PlanVO) plan.load(PlanVO.class, getBillObject().getPrimaryKey());
      }
		// A record still in INIT status with a code must have that code typed again by the user
		// before saving.
		PlanVO vo = (PlanVO) getBillObject();
		if (Datastatus.INIT.getShort().equals (vo.getDatastatus ()) && !(null == code || "".equals (code))) {
			JTextField field = new JTextField ();
			JPanel panel = new JPanel ();
			panel.setOpaque (false);
			field.setPreferredSize (new Dimension (200, 25));
			panel.add (field);
			// Cancelling or closing the dialog aborts the save with false and no message.
			if (JOptionPane.showConfirmDialog (this, panel, " \u8bf7\u786e\u8ba4\u8ba1\u5212\u7f16\u53f7", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
				return false;
			}
			// Keeps re-prompting while the typed text is empty; a cancel inside the loop also
			// aborts.
			while (field.getText ().equals ("")) {
				show_MSG_DLG ("\u8bf7\u786e\u8ba4\u8ba1\u5212\u7f16\u53f7!");
				if (JOptionPane.showConfirmDialog (this, panel, " \u8bf7\u786e\u8ba4\u8ba1\u5212\u7f16\u53f7", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
					return false;
				}
			}
			// The re-typed value must equal the form code exactly, so "P01" against "p01" fails
			// and returns false.
			if (!field.getText ().equals (code)) {
				show_MSG_DLG ("\u8ba1\u5212\u7f16\u53f7\u4e0d\u4e00\u81f4,\u8bf7\u4fee\u6539!");
				return false;
			}
		}
		// Validation errors are thrown only after the confirmation dialog, so a user can confirm
		// the code and still be refused.
		if (errMsg.toString().length() > 0) {
			throw new BusinessException(errMsg.toString());
		}
		return true;
	}

	/**
	 * Shows the notice only for NORMAL records; every save then has the service change the data
	 * status and puts the returned record back on screen.
	 */
	public void afterSave() {

		PlanVO vo = (PlanVO) getBillObject();
        if(Datastatus.NORMAL.getShort().intValue()==vo.getDatastatus().intValue())
		show_MSG_DLG("\u6839\u636e\u8ba1\u5212\u57fa\u672c\u4fe1\u606f\u53d8\u66f4\u9879\u76ee\uff0c\u8bf7\u8054\u7cfb\u8d26\u6237\u7ba1\u7406\u4eba\u662f\u5426\u9700\u8981\u63d0\u4ea4\u8ba1\u5212\u53d8\u66f4\u7533\u8bf7\uff01");
		// The service returns the updated record, which replaces the one on screen so its status
		// matches the server.
		vo = plan.changeDataStatus(vo);
		refreshBillObject(vo);
	}

	/**
	 * Only an explicit YES proceeds; the server-returned affirmed record then replaces the
	 * displayed one.
	 */
	public void onAffirm() {
		if (show_YESNO_DLG("\u8d26\u7ba1\u4eba\u662f\u5426\u5df2\u5c06\u8ba1\u5212\u57fa\u672c\u4fe1\u606f\u66f4\u65b0\uff01") != JOptionPane.YES_OPTION)
			return;
		PlanVO vo = (PlanVO) getBillObject();
		vo = plan.affirm(vo);
		refreshBillObject(vo);
	}

	/**
	 * Built lazily and cached in billDef, so the XML is fetched and parsed only on the first call;
	 * the org, bill name and business type in use at that time fix the definition for the life of
	 * the panel.
	 */
	@Override
	public BillDef getBillDef(){
		if(billDef==null){
			XStream xs=BillDefXStreamFactory.getBillDefXStream();
			String xml=simpleBusiness.getBillDef(getBillDefName(), getBusinesstype(), getClientENV().getPk_org());
			billDef=(BillDef)xs.fromXML(new StringReader(xml));
			// Each field definition source builds its field lookup map once the XML is parsed,
			// before the definition is returned.
			for(int i=0;i<billDef.getFieldDefSources().length;i++)
			{
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
		}
		return billDef;
	}
	/**
	 * Checks that there is something to export, asks the user for a target file, has the server
	 * build the file content, writes it, then re-queries the list.
	 */
	public void onSubmit(){
		//导出前先检查是否有需要导出的数据
		int needSubmitPlanNum = plan.getSubmitPlanNum(getClientENV().getPk_org());
		if(needSubmitPlanNum == 0){
			show_MSG_DLG("\u6ca1\u6709\u9700\u8981\u5bfc\u51fa\u7684\u8ba1\u5212\u4fe1\u606f\uff01");
			return;
		}
		// The apply number names both the default file and the server request, so the two stay
		// matched.
		String apply_no = plan.getApply_no();
		
		// Default name is a fixed prefix plus apply_no with an xls extension, e.g.
		// prefix_A123.xls.
		String dest_path = getDestPath("\u8ba1\u5212\u4fe1\u606f\u7ef4\u62a4_"+apply_no , "xls");
		
		// getDestPath returns "" when the chooser is cancelled and null when overwrite is
		// declined; isBlank covers both and stops the export.
		if (StringUtils.isBlank(dest_path))
			return;
		
		FileOutputStream fos = null;
		try {
			// The server call is expected to return the file content as a byte array; any other
			// type fails the cast and ends up in the catch dialog.
			Object newobj = process("submit",new Object[]{getClientENV().getPk_org(),apply_no});
			byte[] b =  (byte[])  newobj;

			fos = new FileOutputStream(dest_path);
			fos.write(b);
			fos.flush();
			fos.close();
			show_MSG_DLG("\u4e0b\u8f7d\u6210\u529f!");
			this.onQuery();
			
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage());
		}finally {
			// Close in finally covers the case where write throws before the close in the try
			// block.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same count that onSubmit checks before exporting.
	 */
	public int getSubmitCorpNum(){
		
		return plan.getSubmitPlanNum(getClientENV().getPk_org());
	}
	
	/**
	 * Lets the user pick a save path, starting in the remembered export directory with the given
	 * default name and an extension filter. It returns the path with the extension ensured, "" if
	 * the chooser was not approved, or null if the user said NO to overwriting.
	 */
	private String getDestPath(String fileName, String type) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		fileChooser.setSelectedFile(new File(fileName + "." + type));
		fileChooser.setFileFilter(new ExportFilter(type));
		int result = fileChooser.showSaveDialog(this);
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		// The extension is enforced after selection, so the existence check tests the real target
		// name.
		if ((file != null) && (result == JFileChooser.APPROVE_OPTION)) {
			File tFile = new File(addSuffix(file, type));

			// Only when the user agrees to overwrite is the chosen file remembered as the export
			// directory; a fresh file is not remembered here.
			if (tFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, "\u6587\u4ef6\u5df2\u5b58\u5728,\u662f\u5426\u8986\u76d6?", "\u8bf7\u6ce8\u610f!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
					fPath = tFile.getPath();
					ClientENV.getInstance().setUserExportDir(tFile);
				} else if (subResult == JOptionPane.NO_OPTION) {
					// Closing the overwrite dialog without YES or NO leaves fPath as "", which
					// callers also treat as cancel.
					fPath = null;
				}
			} else {
				fPath = tFile.getPath();
			}
		}

		return fPath;
	}

	/**
	 * Appends the extension unless the path already ends with it, compared case-insensitively, so
	 * "report" becomes "report.xls" while "REPORT.XLS" is kept as is.
	 */
	private String addSuffix(File file, String type) {
		if (!file.getPath().toLowerCase().endsWith("." + type)) {
			return file.getPath() + "." + type;
		}
		return file.getPath();
	}
}
