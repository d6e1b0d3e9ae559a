/*
 * Maintains contribution types in a manager-style list and card screen. New records get normal
 * statuses and the current organisation, saves are checked by validating the code field, and the
 * list is restricted to the group organisation taken from the client environment. onEdit and
 * onAlteration both open a card built from ValueObjectUtil.cloneBean(billObject) with the code
 * field locked. They differ only in that onEdit clears the checker fields first.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ValueObjectUtil;

import nc.itf.eprk.ContrType;
import nc.vo.eprk.ContrTypeVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

public class ContrTypeUI extends BaseManagerUI{
    
    public ContrType contrType;
    
    
    public Object newFormObject() {
        
        ContrTypeVO contr_typeVO = new ContrTypeVO();
        contr_typeVO.setBillstatus(Billstatus.NORMAL.getShort());
        contr_typeVO.setDatastatus(Datastatus.NORMAL.getShort());
        
        // Uses getPk_org, not getCurOrg, for the owning organisation.
        contr_typeVO.setPk_org(this.getClientENV().getPk_org());
        
        return contr_typeVO;
        
    }
    
    public void onRefresh() {
        refresh();
    }
    
    public void init() {
        super.init();
    }
    
    /**
     * 验证方法
     */
    public void validate() throws BusinessException {
        //编码验证
        BillForm billform = this.getBillForm();
        // The entered code is passed to PublicCheck.checkCode with 6, and a failing check is
        // raised as the BusinessException this method declares.
        String code = (String)billform.getValue("code");
        PublicCheck.checkCode(code, 6);
    }
    
    /**
     * 配置主要字段
     */
    public String[] getKeyFields(){
        // The code and name fields are declared as this screen's key fields.
        return new String[]{"code","name"};
    }
    
    /**
     * 编辑
     */
    public void onEdit(){
        
        // Edits are made on the cloneBean result, not on billObject directly.
        Object newobj = ValueObjectUtil.cloneBean(this.billObject);
        
        //清空审批人、审批日期、审批时间
        set(newobj, "check_date", null);
        set(newobj, "check_time", null);
        set(newobj, "pk_checker", null);
        setCreatingNew(false);
        switchToCardView(newobj);
        getBillForm().setEditable(true);
        // The code stays read-only during edits, so an existing type keeps its code.
        getBillForm().getFormComponent("code").setEnabled(false);
    }
    
    public void onAlteration() {
        
        // Unlike onEdit, the checker, check date and check time are left as they were.
        Object newobj = ValueObjectUtil.cloneBean(this.billObject);
        setCreatingNew(false);
        switchToCardView(newobj);
        getBillForm().setEditable(true);
        getBillForm().getFormComponent("code").setEnabled(false);
    }
    
    public String getInitWhere() {
        ClientENV clientENV = this.getClientENV();
        this.getClientENV();
        // The filter compares pk_org with the group_org value quoted as a string literal.
        String group = (String)clientENV.getValue("group_org");
        String where = " pk_org =";
        where += "'"+group+"' "; 
        return where;
    }
}
