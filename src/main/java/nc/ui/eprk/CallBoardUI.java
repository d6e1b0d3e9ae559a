/*
 * Presents a master-detail form for composing notices and for reading published ones, made of a
 * notice header and three child tables: organizations allowed to view it, recurring intervals, and
 * designated dates. Behaviour splits on whether the node map has entries. With entries it is the
 * publishing view over notices of sub-organizations under the client's root. Without entries it
 * becomes a reading view limited to valid, currently effective notices addressed to the client's
 * organization. newFormObject and newChildFormObject seed defaults, onAddline fills the
 * organization table from a picker, and validate gathers date and organization errors into one
 * exception.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.sm.desktop.NoticePanel;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.NoticeType;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.sm.OrgVO;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.Notice;
import nc.ui.eprk.dialog.AddMultiOrgDialog;
import nc.vo.eprk.NoticeVO;
import nc.vo.eprk.Notice_bVO;
import nc.vo.eprk.Notice_designation_validVO;
import nc.vo.eprk.Notice_intervalVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Checktype;
import nc.vo.eprk.enumtype.Trade_period;
import nc.vo.eprk.enumtype.Validstatus;

import org.apache.commons.lang.StringUtils;

/**
 * 公告发布UI
 */
public class CallBoardUI extends BaseMasterDetailUI {

	private static final long serialVersionUID = -3168843285592179009L;

	/**
	 * Captured once when the instance is built from the client environment and returned by
	 * getCur_pk_org; it is not refreshed afterwards.
	 */
	private String cur_pk_org = this.getClientENV().getPk_org();
	/**
	 * Remote notice service, returned as the business proxy and used directly for the organization
	 * query in onAddline, so it must be assigned before either is used.
	 */
	public Notice notice;

    @Override
    public BaseBusiness getBusinessProxy() {
        return notice;
    }

    @Override
    public String getBillDefName() {
        // Same node-map test as init and getInitWhere, so the template, the layout and the query
        // filter always switch together: non-empty map gives "CallBoard", null or empty gives
        // "CallBoard2".
        if(getNodeMap() != null && getNodeMap().size() != 0){
        	return "CallBoard";
        }else{
        	return "CallBoard2";
        }

    }


    @Override
    public Object newFormObject() {
        NoticeVO vo = new NoticeVO();
        // The work date is used both as operate date and as default effect date. Status starts
        // INVALID, so a new notice is not in effect until its status changes.
        vo.setPk_org(getClientENV().getCurOrg());
        vo.setOperate_date(getClientENV().getWorkDate());
        vo.setPk_operator(getClientENV().getCurUser());
        vo.setOperate_time(getDateTime());
        vo.setNotice_type(NoticeType.ALL.getShort());
        vo.setBillstatus(Billstatus.NORMAL.getShort());
        vo.setValidstatus(Validstatus.INVALID.getShort());//生效状态
        vo.setEffect_date(getClientENV().getWorkDate());//默认生效时间 为当前时间
        // All three child sets start empty rather than null, so onAddline can clear and add rows
        // without null checks.
        Set notice_bset = new ArraySet();
        Set notice_intervalset = new ArraySet();
        Set notice_designation_validset = new ArraySet();
        vo.setNotice_bset(notice_bset);
        vo.setNotice_designation_validset(notice_designation_validset);
        vo.setNotice_intervalset(notice_intervalset);
        return vo;
    }

    @Override
    public void init() {
        super.init();


        // Reading view: the status filter is fixed to the published entry and locked, and the
        // detail panels are hidden so the list gets a 360-pixel-high area. setSelectedItem only
        // takes effect if the combo holds that exact text.
        if(getNodeMap() == null || getNodeMap().size() == 0){
        	 JComboBox valstatusComb = (JComboBox) getQueryCardPanel().getFieldJComponent("validstatus");
             if (valstatusComb != null) {
            	 valstatusComb.setSelectedItem("已发布");//默认查询已发布
            	 valstatusComb.setEnabled(false);
             }

             getListBodyPanel().setVisible(false);//隐藏列表状态模板中的下半部分子模板
             getListMainSp().setPreferredSize(new Dimension(0,360));
             getBillForm().getCardBodyPanel().setVisible(false);
        }
        // Titles are set in both views, even when the panels were just hidden.
        getBillForm().getCardBodyPanel().setTitle("公告发布设置", null);
        getListBodyPanel().setTitle("公告发布设置", null);
        ((JButton)codeToJButton.get("Addline")).setText("增行");
    }

    @Override
    public String getInitWhere(){
    	// Publishing view: notices of type ALL whose org is an OrgSub of the client's root org
    	// with billstatus BACK. Reading view: valid notices whose effect date has arrived, whose
    	// invalid date is absent or not yet passed, and that have a Notice_bVO row for the
    	// client's org.
    	if(getNodeMap() != null && getNodeMap().size() != 0){
    		String condtion = " pk_org in (";
    		condtion += "select sub.pk_org from OrgSub sub where sub.root_org =  '" + getClientENV().getPk_org() +"' and sub.billstatus = "+Billstatus.BACK.getShort();
            condtion += " ) ";
    		return "notice_type = "+NoticeType.ALL.getShort() + "and " + condtion;
    	}else{
    		return " vo.validstatus = '"+Validstatus.VALID.getShort()  +"'  and "
    		    + " vo.effect_date <= '"+getClientENV().getWorkDate() +"' and vo.notice_type = " + NoticeType.ALL.getShort()
    		    + "and (vo.invalid_date is null or vo.invalid_date >= '"+getClientENV().getWorkDate() +"')  and "
    		    + " exists ( select bvo from Notice_bVO bvo where bvo.pk_notice = vo and bvo.pk_org = '"+getClientENV().getPk_org() +"' )" ;
    	}
    }

    /**
     * 得到最终hql
     */
    @Override
    public String getFinalSql(String hql) {
    	// Delegates unchanged to the base class.
    	return super.getFinalSql(hql);
    }


    /**
     * 查看内容
     */
	public void onContent(){
		// Uses the currently selected bill object; the title is shown with a "标题：" prefix.
		NoticeVO vo = (NoticeVO)getBillObject();
		NoticePanel.show_MSG_DLG(this, vo.getContent()," 标题："+vo.getTitle());
	}

	public String getCur_pk_org() {
		return cur_pk_org;
	}

	/**
     * 附件下载
     */
    public void onDownload(){
    	NoticeVO vo = (NoticeVO)getBillObject();
		// Checked before the chooser opens, so a notice without an attachment fails without any
		// dialog.
		if(null == vo.getPk_pub_blob()){
		   throw new BusinessException("此条记录没有附件信息！");
		}
        JFileChooser jFileChooser = new JFileChooser();
        // Only directories can be picked; the attachment keeps its stored name inside the chosen
        // folder.
        jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);  //目录
        
        if (jFileChooser.showSaveDialog(this)==JFileChooser.CANCEL_OPTION){
            return;
        }
        
        if (jFileChooser.getSelectedFile()==null)
            return;

        String path=jFileChooser.getSelectedFile().getPath();
        File f = new File(path);//目标文件夹
        if (!f.exists()){
            // A typed-in folder that does not exist yet is created, including its parents.
            f.mkdirs();//当没有这路径的时候建立路径
        }
        if(null != vo.getPk_pub_blob()){
	        try {
	            String refcode = vo.getPk_pub_blob().getName();
	            File file = null;
	            file = new File(path, refcode);
	            // Rejects stored names whose canonical path leaves the chosen folder, such as one
	            // starting with "../".
	            if(!isInsideDir(f, file)) {
	                throw new BusinessException("附件名称无效！");
	            }
	            if(file.exists()) {
	                // Any answer other than OK leaves the existing file untouched.
	                int subResult= JOptionPane.showConfirmDialog(this,"文件已存在,是否覆盖?","请注意!",JOptionPane.OK_OPTION);
	                if(subResult!=JOptionPane.OK_OPTION){
	                    return;
	                }
	            }
	            FileOutputStream out2 = null;
	            try {
	                out2 = new FileOutputStream(file);
	                String pk = vo.getPk_pub_blob().getPk();
	                // Fetches the whole attachment from eprk_pub_blob by its key, reading either
	                // the "data" column or the file named by "filepath", and writes it in one
	                // call.
	                out2.write(getSimpleBusiness().getBytesFromDirOrData("eprk_pub_blob", "pk_pub_blob", "data", pk, "filepath"));
	                out2.close();
	            } catch (Exception ex) {
	                throw new RuntimeException(ex);
	            } finally {
	                if (out2 != null) {
	                    try {
	                        out2.close();
	                    } catch (java.io.IOException e) {
	                    }
	                }
	            }
	        } catch (Exception ex) {
	            // Every failure, including the invalid-name BusinessException above, reaches the
	            // caller wrapped in a RuntimeException.
	            throw new RuntimeException(ex);
	        }
	        // Shown only when the write completed without an exception.
	        show_MSG_DLG("文件下载成功!");
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The separator is appended so that a
     * dir of /tmp/a does not accept /tmp/ab/x: the base becomes "/tmp/a/", which "/tmp/ab/x" does
     * not start with.
     */
    private boolean isInsideDir(File dir, File file) throws java.io.IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private SimpleBusiness simpleBusiness;

    /**
     * Looked up remotely on first use and cached in the field for later calls.
     */
    public SimpleBusiness getSimpleBusiness(){
        if(simpleBusiness==null){
            simpleBusiness = (SimpleBusiness)RemoteObjectUtil.getRemoteObjec("simpleBusiness", SimpleBusiness.class);
        }
        return simpleBusiness;
    }

    /**
     * 新建子表实例
     */
    @Override
    public Object newChildFormObject(Object obj, int index){
        // The index is the child tab. 0 is a visible-organization row, 1 an interval starting
        // today with status INVALID, and 2 a designated date with status INVALID; any other index
        // yields null. Each row is linked back to the parent notice.
        switch(index){
        case 0 :
        	Notice_bVO vo =  new Notice_bVO();
        	vo.setPk_notice((NoticeVO) obj);
            return vo;
        case 1 :
        	Notice_intervalVO  vio = new Notice_intervalVO();
        	vio.setStart_data(getClientENV().getWorkDate());//当前日期
        	vio.setPk_notice((NoticeVO) obj);
        	vio.setValidstatus(Validstatus.INVALID.getShort());
            return vio;
        case 2 :
        	Notice_designation_validVO vdio = new Notice_designation_validVO();
        	vdio.setPk_notice((NoticeVO) obj);
        	vdio.setValidstatus(Validstatus.INVALID.getShort());
            return vdio;
        default:
            return null;
        }
    }


    @Override
    public boolean isViewChildToolsBar() {
		return true;
	}

    @Override
    public void onAddline() {
        // Only the first tab replaces the base add-line with the organization picker; other tabs
        // add a blank row as usual.
        int i = getBillForm().getTab().getSelectedIndex();
        if ( i != 0){
        	super.onAddline();
        }
        else{//增行
        	// Candidate organizations share the one_level_org stored under "group_org" in the
        	// environment, have billstatus BACK and are ordered by code.
        	List<OrgVO> orgList = notice.query(" from OrgVO vo where vo.one_level_org = '"+getClientENV().getValue("group_org")+"' and billstatus = "+Billstatus.BACK.getShort()+"   order by vo.org_code");
        	List oldlist = getBillForm().getChildBillTables()[0].getModel().getRows();
        	// Organizations already in the table are pre-ticked by primary key.
        	Set oldpk_orgSet = new HashSet();
        	for (Iterator iterator = oldlist.iterator(); iterator.hasNext();) {
				Notice_bVO bvo = (Notice_bVO) iterator.next();
				oldpk_orgSet.add(bvo.getPk_org().getPk());
			}
        	AddMultiOrgDialog obtainDialog = new AddMultiOrgDialog(this, orgList.toArray(new OrgVO[0]));
        	obtainDialog.setSelected(oldpk_orgSet);
        	ComponentUtil.center(obtainDialog);
        	obtainDialog.setVisible(true);

        	// On confirm, both the header set and the table are cleared and rebuilt from the
        	// selection. Unticked organizations are therefore removed, and kept ones come back as
        	// fresh rows with check_type reset to NOCHECKED.
        	if (obtainDialog.isExe()) {
				NoticeVO vo = (NoticeVO)getBillForm().getFormObject();
				vo.getNotice_bset().clear();
				getBillForm().getChildBillTables()[0].clear();
				List selectList = obtainDialog.getSelectedOrgs();
				List noticeblist = createNotice_bList(vo, selectList);
				vo.getNotice_bset().addAll(noticeblist);//更新表头信息
				getBillForm().getChildBillTables()[0].addAll(noticeblist);//更新表体所有信息
			}
        }
    }
    /**
     * 根据机构信息创建表体
     */
    private List createNotice_bList(NoticeVO vo, List orgList){
    	// Builds one row per organization through newChildFormObject index 0, wrapping its pk,
    	// code and name in an OrgRefVO reference.
    	List l = new ArrayList();
    	for (Iterator iterator = orgList.iterator(); iterator.hasNext();) {
			OrgVO orgvo = (OrgVO) iterator.next();
			Notice_bVO bvo = (Notice_bVO) newChildFormObject(vo, 0);
			OrgRefVO orgRefVO = new OrgRefVO();
			orgRefVO.setPk(orgvo.getPk_org());
			orgRefVO.setCode(orgvo.getOrg_code());
			orgRefVO.setName(orgvo.getOrg_name());
			bvo.setPk_org(orgRefVO);//设置机构
			bvo.setCheck_type(Checktype.NOCHECKED.getShort());
			l.add(bvo);
		}
    	return l;
    }
    /**
     * 校验生效日期 失效日期 以及 指定日期
     */
    @Override
    public void validate() throws BusinessException {

    	// Field state is refreshed first; then every rule appends a message, and a single
    	// exception carries all of them. Dates are compared as strings, which orders correctly
    	// only for a fixed-width year-first format.
    	super.setFieldState();

    	NoticeVO vo = (NoticeVO)getBillForm().getFormObject();

    	StringBuffer errMsg = new StringBuffer();
    	// 先校验 时间大小
    	if(StringUtils.isNotBlank( vo.getEffect_date() ) && getClientENV().getWorkDate().compareTo(vo.getEffect_date())>0 ){
		        errMsg.append("生效日期  应满足：生效日期>=当前系统日期！\n");
    	}
    	// validateDate runs in both branches; only the invalid-date-versus-today check depends on
    	// an invalid date being present.
    	if(StringUtils.isNotBlank( vo.getInvalid_date()) ){
	    	if (getClientENV().getWorkDate().compareTo(vo.getInvalid_date())>0) {
	    		errMsg.append("失效日期  应满足：失效日期>=当前系统日期！\n");
	    	}
	    	errMsg.append(validateDate(vo));

    	}else{
    		errMsg.append(validateDate(vo));
    	}
    	if( StringUtils.isNotBlank( vo.getInvalid_date()) && StringUtils.isNotBlank( vo.getEffect_date()) ){
    		if ( vo.getEffect_date().compareTo(vo.getInvalid_date())>0 ) {
        		errMsg.append("失效日期  应满足：失效日期>=生效日期！\n");
        	}
    	}
    	// A notice visible to no organization is rejected.
    	if(vo.getNotice_bset() == null || vo.getNotice_bset().size() == 0){
    		errMsg.append("请设置 公告可查看机构信息!\n");
    	}
    	// 如果存在校验错误信息 则有业务异常提示
    	String msg = errMsg.toString();
    	 if(StringUtils.isNotBlank(msg)){
    		 throw new BusinessException(msg);
    	 }

    }
    /**
     * 校验开始时间 终止时间 与生效日期 失效日期的大小关系
     */
    private String validateDate(NoticeVO vo){
    	// Returns an empty string when both child sets are empty. Each interval needs both dates,
    	// an end not before its start and, when an invalid date exists, an end not after it. Its
    	// start must also not precede the effect date. A row yields at most one of these messages.
    	StringBuffer errMsg = new StringBuffer();
    	Set notice_intervalset = vo.getNotice_intervalset();
    	Set notice_designation_validset = vo.getNotice_designation_validset();
    	if((notice_intervalset != null && notice_intervalset.size() != 0) || (notice_designation_validset != null && notice_designation_validset.size() != 0)){
	    	Notice_intervalVO nio ;
	    	StringBuffer intervalErrMessage = new StringBuffer();
	    	Notice_intervalVO[] intervalVOArray =  (Notice_intervalVO[]) notice_intervalset.toArray(new Notice_intervalVO[0]);
	    	for(int i=0;i<intervalVOArray.length ; i++){
	    		nio = intervalVOArray[i];

	    		 Integer t_period = nio.validDate;

	    		if(vo.getInvalid_date() != null){
		    		if(StringUtils.isNotBlank(nio.getStart_data()) && StringUtils.isNotBlank(nio.getEnd_data())){
			    		if(nio.getEnd_data().compareTo(nio.getStart_data())<0 || nio.getEnd_data().compareTo(vo.getInvalid_date())>0 ){//终止时间   应满足：起始时间<终止时间=<失效日期
			    			errMsg.append("终止时间  应满足：起始时间<终止时间=<失效日期！\n");
			    		}
			    		else
			    			if(nio.getStart_data().compareTo(nio.getEnd_data())>0 || nio.getStart_data().compareTo(vo.getEffect_date())<0 ){//起始时间 应满足：生效日期<=起始时间<=终止时间
			    				errMsg.append("起始时间  应满足：生效日期<=起始时间<=终止时间！\n");
			    			}
		    		}
		    		else
		    			errMsg.append("终止时间和起始时间不能为空！\n");
	    		}else{
	    			if(StringUtils.isNotBlank(nio.getStart_data()) && StringUtils.isNotBlank(nio.getEnd_data())){
		    			if(nio.getEnd_data().compareTo(nio.getStart_data())<0 ){
		    				errMsg.append("终止时间  应满足：起始时间<终止时间=<失效日期！\n");
		    			}
		    			else
		    				if(nio.getStart_data().compareTo(nio.getEnd_data())>0 || nio.getStart_data().compareTo(vo.getEffect_date())<0 ){//应满足：生效日期<=起始时间<=终止时间
		    					errMsg.append("起始时间  应满足：生效日期<=起始时间<=终止时间！\n");
			    			}
	    			}else{
	    				errMsg.append("终止时间和起始时间不能为空！\n");
	    			}
	    		}

	     	   	// Period limits throw immediately and discard messages already gathered. For
	     	   	// example, a quarterly interval with 95 stops validation, while 92 passes.
	     	   	if(nio.getTrade_period().shortValue() == Trade_period.MONTH.getShort().shortValue() && t_period != null && t_period.intValue() > 31)
	     	   		throw new BusinessException("当区间频率为:月,发布日期 不能大于31!");
	     	   	if(nio.getTrade_period().shortValue() == Trade_period.QUARTER.getShort().shortValue() && t_period != null && t_period.intValue() > 92)
	     	   		throw new BusinessException("当区间频率为:季,发布日期 不能大于92!");
	     	   	if(nio.getTrade_period().shortValue() == Trade_period.HALF_YEAR.getShort().shortValue() && t_period != null && t_period.intValue() > 182 )
	     	   		throw new BusinessException("当区间频率为:半年,发布日期 不能大于182!");
	     	   	if(nio.getTrade_period().shortValue() == Trade_period.YEAR.getShort().shortValue() && t_period != null && t_period.intValue() > 366 )
	     	   		throw new BusinessException("当区间频率为:年,发布日期 不能大于366!");
	    	}

	        if(intervalErrMessage != null && !"".equals(intervalErrMessage.toString())){
	        	errMsg.append(intervalErrMessage);
	        }

	    	StringBuffer ndvErrMessage = new StringBuffer();
	    	Notice_designation_validVO  designation_validVO;
	    	Notice_designation_validVO[] designation_validVOArray =  (Notice_designation_validVO[]) notice_designation_validset.toArray(new Notice_designation_validVO[0]);
	    	// Blank designated dates are skipped; any earlier than the work date is reported once
	    	// per row.
	    	for(int i=0;i<designation_validVOArray.length ; i++){
	    		designation_validVO = designation_validVOArray[i];

	     	   	if(StringUtils.isNotBlank(designation_validVO.getDesignation_data()) && getClientENV().getWorkDate().compareTo(designation_validVO.getDesignation_data())>0 ){
	     	   		ndvErrMessage.append("指定日期 应满足：指定日期>=当前系统日期！\n");
	     	   	}
	     	   
	    	}
	        if(ndvErrMessage != null && !"".equals(ndvErrMessage.toString())){
	        	errMsg.append(ndvErrMessage);
	        }
    	}
        return errMsg.toString();
    }

    /**
     * 公告撤销
     */
    public boolean beforeRevocation(){
  		// Returns true only when the user answers YES.
  		if(show_YESNO_DLG("是否确定撤销此公告?")!= JOptionPane.YES_OPTION)
	  		return false;
  		return true;
    }

    @Override
	public void onDelete() {
		// An empty selection does nothing. The prompt shows the count only when more than one row
		// is selected, and the whole array is sent to "deleteList" in one call.
		Object[] vos = getBillTable().getSelectedObjects();
		if(vos.length == 0)
		   return;
		if(show_YESNO_DLG(vos.length == 1?"是否确认删除":"是否确认删除"+vos.length+"条记录") == JOptionPane.YES_OPTION){
		   process("deleteList",new Object[]{vos});
		   // From card view it returns to the list; in list view a new query refreshes the rows.
		   if(isIscard())
		      switchToListView();
		   else onQuery();
		}
	}

    public int getCanDelete(){
    	Object[] vos = getBillTable().getSelectedObjects();
    	// Returns the selection size when every selected notice is INVALID, otherwise 0; an empty
    	// selection also gives 0. Three INVALID rows give 3, while any other status among them
    	// gives 0.
    	int f =0;
    	for(int i = 0;i<vos.length;i++){
    		NoticeVO vo = (NoticeVO)vos[i];
    		if(vo.getValidstatus().shortValue() != Validstatus.INVALID.getShort().shortValue()){
    			f = 0;
    			break;
    		}else{
    			f++;
    		}
    	}

    	return f;
    }

}
