/*
 * Sets up the list and form for calculation records, limiting both the organisation and the person
 * references to the sub-organisations of the client's organisation. init builds the shared filter
 * strings condtion and condState that afterFieldChanger and setFieldState reuse. afterFieldChanger
 * keeps organisation and person consistent with each other, and ties the editability of
 * receive_limit to receive_way. Import opens a File_upUI dialog and then re-queries. Export writes
 * an .xls built by file_up from the list that infoManage returns.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.eprk.refvo.OrgRefVO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.Calculate;
import nc.itf.eprk.File_up;
import nc.itf.eprk.InfoManage;
import nc.vo.eprk.CalculateVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Receive_way;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

public class CalculateUI extends BaseManagerUI {
	public Calculate calculate;
	public InfoManage infoManage;
	public File_up file_up;
	
	//所管理的组织
	String condtion = "";
	/**
	 * Person-status filter: only EFFECT and PLAN_KEEP persons may be chosen. It stays empty until
	 * init runs.
	 */
	String condState = "";
	@Override
	public Object newFormObject() {
		CalculateVO vo = new CalculateVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());//组织可用
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		return vo;
	}
	
	@Override
	public void init(){
		super.init();
		// condtion starts empty and this appends to it, so each init call adds one more subquery
		// text. It selects the sub-organisations of the client's organisation whose billstatus is
		// BACK.
		condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+getClientENV().getPk_org() + "' and sub.billstatus = "+Billstatus.BACK.getShort();
		condState = " person_status in ( " + PersonStatus.EFFECT.getShort() + "," + PersonStatus.PLAN_KEEP.getShort() + ") ";
		UIRefPane orgRef = (UIRefPane)this.getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart("pk_org in ("+ condtion +")");
		UIRefPane personRef = (UIRefPane)this.getBillForm().getFormComponent("pk_person");
		// The person reference gets the same organisation limit plus the status filter.
		personRef.getRefModel().addWherePart("pk_org in ("+ condtion +") and "+condState);
	}

	@Override
	public String getInitWhere() {
		// Restricts the list query the same way as the references, written against the OrgSub
		// entity instead of the eprk_v_suborg view.
		return "vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"+getClientENV().getPk_org() + "' and sub.billstatus = "+Billstatus.BACK.getShort()+") ";
	}
	
	//字段修改后联动处理
	@Override
	public void afterFieldChanger(String fieldName) {
		if(fieldName.equals("pk_org")){
			UIRefPane personRef = (UIRefPane)getBillForm().getFormComponent("pk_person");
			OrgRefVO org = (OrgRefVO)getBillForm().getValue("pk_org");
			PersonRefVO pk_person = (PersonRefVO)getBillForm().getValue("pk_person");
			if(org!=null){
				// Narrows the person reference to the chosen organisation alone. A person already
				// picked from another organisation is then cleared.
				personRef.getRefModel().addWherePart("pk_org = '"+org.getPk()+"' and "+condState);
				if(pk_person!=null&&!pk_person.getPk_org().getPk().equals(org.getPk()))
					getBillForm().setValue("pk_person", null);
			}
		}
		//根据人员找到所在组织，带出
		if("pk_person".equals(fieldName)){
			if(getBillForm().getValue("pk_person")!=null){
			PersonRefVO pk_person = (PersonRefVO)getBillForm().getValue("pk_person");
			// Picking a person fills in that person's organisation.
			getBillForm().setValue("pk_org", pk_person.getPk_org());}
		}
		
		//领取方式改变，按月领取时领取期限可编辑
		if (fieldName.equals("receive_way")) {
			Short receiveWay = (Short)getBillForm().getValue("receive_way");
			// Only the MONTH way makes receive_limit editable. A null or any other way locks the
			// field and clears its value.
			if(receiveWay!=null && receiveWay.equals(Receive_way.MONTH.getShort())){
				this.getBillForm().setFieldEditable("receive_limit", true);
			}else{
				this.getBillForm().setFieldEditable("receive_limit", false);
				this.getBillForm().setValue("receive_limit", null);
			}
			
		}
	}
	
	
	public void onImport() {
		if(tempNodeMap == null){
			tempNodeMap = new HashMap<String,Object>();
		}
		// Uses id "60", the same id that onExport passes to infoExport.
		tempNodeMap.put("id", "60");
		File_upUI file_upUI = new File_upUI("Calculate");
		ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);
		// Re-queries after the import dialog so that the list reflects the imported rows.
		onQuery();
	}

	@Override
	public void onExport() {
		infoExport("辅助工具", "60", "Calculate");
	}
	
	/**
	 * Proposes title + ".xls" in the user's export directory. A cancel, no file or a blank path
	 * returns silently, and an existing file is replaced only after confirmation. Any exception
	 * shows an error message instead of propagating.
	 */
	public void infoExport(String title, String id, String type) {
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(this.getClientENV().getUserExportDir());
		jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(),  title + ".xls"));
		int result = jFileChooser.showSaveDialog(this);
		if(result == JFileChooser.CANCEL_OPTION) {	
			return ;
		}
		if(jFileChooser.getSelectedFile() == null){
			return ;
		}	
		String dest_path = jFileChooser.getSelectedFile().getPath();
		if(StringUtils.isBlank(dest_path)){
			return ;
		}
		File fs;
		try {
			fs = new File(dest_path);
			if (fs.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult != JOptionPane.YES_OPTION && subResult != JOptionPane.YES_OPTION) {
					return;
				}
			}

			FileOutputStream fos = new FileOutputStream(fs);
			try {
				// Fetches every export row for the type (null first argument) and writes the bytes
				// that file_up builds from them.
				List list = infoManage.getExportList(null, type);
				fos.write(file_up.getExportByte(title, id, type, list));// 往文件里面写
				fos.flush();
			} finally {
				// Closes the stream in finally, even if the fetch or the write fails.
				fos.close();
			}
			this.show_MSG_DLG("导出成功!");
			// The export directory is remembered only after a successful write.
			this.getClientENV().setUserExportDir(fs.getParentFile());
		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("导出时发生异常!");
		}
	}
	
	
	@Override
	public void setFieldState(){
		
		OrgRefVO org = (OrgRefVO)getBillForm().getValue("pk_org");//组织
		PersonRefVO pRefvo = (PersonRefVO)getBillForm().getValue("pk_person");//人员
		// With no organisation chosen, the person reference is widened back to all managed
		// organisations, undoing the narrowing made in afterFieldChanger.
		if(org==null){
			UIRefPane personRef = (UIRefPane)getBillForm().getFormComponent("pk_person");
			personRef.getRefModel().addWherePart("pk_org in ("+ condtion +") and "+condState);
		}
	}
}
