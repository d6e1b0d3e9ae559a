/*
 * Manages paged contribution-detail headers with their person-detail child rows, and adds a
 * contribution calculation, an error-log viewer, a linked-bill opener and a delete step on top of
 * the inherited master-detail screen. onCalculate collects parameters in a dialog and runs the
 * server task "caculateByMonth" in the background. Its callback fills the table with the returned
 * rows and passes any summary map to callBack, which builds the result message. The
 * lastExcuteButton field is shared by onCalculate, callBack, onQuery and onDeleteAllConditioned,
 * so a delete-all with conditions is refused after a calculation until a query has been run. The
 * static showBillUI opens any bill UI in a dialog, optionally preloaded with a where clause.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseTreeUI;
import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.mxgraph.editor.GraphUtils;
import gbu.ui.foundation.pagination.PageMasterDetailUI;
import gbu.ui.foundation.ref.FormulaRefPane;
import gbu.ui.foundation.util.CallResult;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.ResultCallBack;
import gbu.util.foundation.FormulaUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.asyn.ClientTaskInfo;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.sm.OrgVO;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import nc.itf.eprk.ContrDetail;
import nc.itf.eprk.RuleSet;
import nc.ui.eprk.dialog.ContrDetailCalDialog;
import nc.vo.eprk.Contr_detailVO;
import nc.vo.eprk.Contr_person_detailVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

import ognl.Ognl;
import ognl.OgnlException;

import org.apache.commons.lang.StringUtils;

public class ContrDetailUI extends PageMasterDetailUI {
    
    /**
     * Service used here for the trade-date check before calculation and for validating the
     * selection before deletion.
     */
    public ContrDetail contrDetail;
    
    public RuleSet ruleSet;
    
    //最后执行的按钮
    private String lastExcuteButton;
    
    
    /**
     * New header defaults to normal data and bill status, belongs to the current organisation, and
     * starts with an empty person-detail collection.
     */
    public Object newFormObject() {
        Contr_detailVO obj = new Contr_detailVO();
        obj.setDatastatus(Datastatus.NORMAL.getShort());
        obj.setBillstatus(Billstatus.NORMAL.getShort());
        obj.setPk_org(getClientENV().getCurOrg());
        obj.setContr_person_detailset(new ArraySet());
        return obj;
    }
    
    /**
     * The row index is ignored; the new child only gets its back-reference to the parent header.
     */
    public Object newChildFormObject(Object obj, int row) {
        Contr_person_detailVO child = new Contr_person_detailVO();
        child.setPk_contr_detail((Contr_detailVO) obj);
        return child;
    }
    
    public void init() {
    }
    
    public void onSave() {
        FormulaRefPane pane = ((FormulaRefPane) getBillForm().getFormComponent("test_rule"));
        Contr_detailVO detailvo = (Contr_detailVO)getBillForm().getFormObject();
        //设置规则参数
        String rule_str = (String)getBillForm().getValue("test_rule");
        // The rule parameters are taken from the formula text using the reference pane's property
        // map, then joined into one key-value string on the VO. This has to happen before
        // super.onSave so the persisted object carries them.
        Map propertie = pane.getPropertie();
        detailvo.setRule_key_values(FormulaUtils.joinKeyValues(FormulaUtils.getFormularParamMap(rule_str, propertie)));

        super.onSave();
        
    }
    
    
    /**
     * Limits the list to records whose sumstatus is 0 or 1 and whose organisation appears in
     * OrgSub under the current root organisation with BACK bill status.
     */
    public String getInitWhere() {
        return " vo.sumstatus in (0,1) and vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"
                + this.getClientENV().getPk_org() + "' and sub.billstatus = " + Billstatus.BACK.getShort() + ")";
    }
    
    public void onCalculate() {
        // The check runs before the dialog opens, so a failure here stops the calculation before
        // any parameters are asked for.
        contrDetail.verifyTradeDate((String) getClientENV().getValue("group_org"));
        //新建一个对话框用于设置一些缴费计算参数
        OrgVO[] orgvos = GraphUtils.getInstance().getGraphAdaptor().loadOrgs();
        ContrDetailCalDialog dialog = new ContrDetailCalDialog(this, orgvos);
        ComponentUtil.center(dialog);
        dialog.setVisible(true);
        //不点取消才继续计算
        if (dialog.isExe()) {
            //取到缴费月份
            final String contrmonths = dialog.getContrMonth();
            //取到截止日期
            String caculateDate = dialog.getCaculateDate();
            //取得选择的缴费机构列表
            final List orgs = dialog.getSelectedOrgs();
            OrgVO[] orgArray = (OrgVO[]) orgs.toArray(new OrgVO[0]);
            // The calculation is only started when a month was entered; a null or empty month ends
            // the action silently.
            if (contrmonths != null && !"".equals(contrmonths)) {
                // The task id is the current pk_org plus "_caculateByMonth". The arguments are
                // passed positionally as month, cut-off date and selected organisations.
                processLong("caculateByMonth", new Object[] {
                    contrmonths, caculateDate, orgArray}, new ClientTaskInfo(this.getClientENV().getPk_org() + "_caculateByMonth", "缴费计算"),
                        new ResultCallBack() {
                            
                            // On success the result list mixes detail rows with summary Map
                            // entries, and the maps must be taken out before the list is shown in
                            // the table.
                            public void callback(CallResult result) {
                                List list = null;
                                Map map = new HashMap();
                                if (result.isSuccess()) {
                                    list = (List) result.getCallResult();
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            Object o = list.get(i);
                                            if (o instanceof Map) {
                                                map = (Map) o;
                                                // The i-- keeps the loop on the element that slid
                                                // into the removed slot. For [row, map, row],
                                                // removing index 1 steps i back to 0, and the next
                                                // pass checks the former third element. If several
                                                // maps are present, the last one is kept.
                                                list.remove(i--);
                                            }
                                        }
                                    }
                                    // The table's contents are replaced, not merged, by the
                                    // calculated rows.
                                    getBillTable().clear();
                                    getBillTable().addAll(list);
                                    lastExcuteButton = "Calculate";
                                    // When the task finished in the background, the summary dialog
                                    // is skipped and only the table is refreshed.
                                    if (!result.isBackgroud()) {
                                        callBack(list, map, orgs);
                                    }
                                }
                                else {
                                    // On failure a Throwable goes to the standard exception
                                    // handler and any other payload is shown as text. A null
                                    // payload shows nothing.
                                    Object o = result.getCallResult();
                                    if (o != null) {
                                        if (o instanceof Throwable) {
                                            handleException((Throwable) o);
                                        }
                                        else {
                                            show_MSG_DLG(o.toString());
                                        }
                                        
                                    }
                                }
                                
                            }
                        });
                
            }
        }
    }
    
    /**
     * 汇总缴费计算结果并提示
     * 
     * @param list
     * @param map
     * @param orgs
     */
    private void callBack(List list, Map map, List orgs) {
        // A null list counts as zero successful organisations.
        int successNum = list == null ? 0 : list.size();
        String errMsg = "";
        int corp_contr_num = 0;
        int corp_contr_err_num = 0;
        Set corp_org_set = new HashSet();
        Set err_org_set = new HashSet();
        
        // A non-empty map must carry both count keys as Integers, because unboxing a missing value
        // throws. The two sets are read but do not affect the message.
        if (map != null && map.size() > 0) {
            corp_contr_num = (Integer) map.get("corp_contr_num");
            corp_contr_err_num = (Integer) map.get("corp_contr_err_num");
            corp_org_set = (Set) map.get("corp_contr_org");
            err_org_set = (Set) map.get("corp_contr_err_org");
        }
        
        if (successNum == 0) {
            if (corp_contr_num > 0) {
                errMsg = errMsg + "有" + corp_contr_num + "个机构公共账户缴费计算成功!\n";
            }
            if (corp_contr_err_num > 0) {
                errMsg = errMsg + "有" + corp_contr_err_num + "个机构公共账户缴费计算失败！\n" + "具体失败信息请查看缴费计算错误日志！\n";
            }
        }
        // With rows present, the public-account success count is added to the same sentence when
        // it is positive. Public-account failures get their own line either way.
        if (successNum > 0) {
            if (corp_contr_num > 0) {
                errMsg = errMsg + "有" + successNum + "个机构缴费计算成功," + corp_contr_num + "个机构公共账户缴费计算成功!\n";
                if (corp_contr_err_num > 0) {
                    errMsg = errMsg + "有" + corp_contr_err_num + "个机构公共账户缴费计算失败，具体失败信息请查看缴费计算错误日志！\n";
                }
            }
            else {
                errMsg = errMsg + "有" + successNum + "个机构缴费计算成功!\n";
                if (corp_contr_err_num > 0) {
                    errMsg = errMsg + "有" + corp_contr_err_num + "个机构公共账户缴费计算失败，具体失败信息请查看缴费计算错误日志！\n";
                }
            }
        }
        // Remaining failures are only reported when no public-account failure was counted.
        // Example: 5 selected organisations, 2 rows and 1 public-account success leaves 5-2-1 = 2
        // organisations reported as failed.
        if (corp_contr_err_num == 0) {
            if (orgs.size() - successNum - corp_contr_num > 0) {
                errMsg = errMsg + "有" + (orgs.size() - successNum - corp_contr_num) + "个机构缴费计算失败!\n" + "具体失败信息请查看缴费计算错误日志！\n";
            }
        }
        this.show_MSG_DLG(errMsg);
        lastExcuteButton="Calculate";
    }
    
    @Override
    protected void onLinkBill(ButtonObject bo) {
        // The target UI class comes from the button's link. The "AlterateLog" button needs a
        // constructor taking this class's name, and every other button needs a no-arg constructor.
        // Any reflection failure is rethrown unchecked.
        String linkuiname = ((BaseButton) bo).getLink();
        BaseBillUI linkui = null;
        try {
            if (bo.getCode().equals("AlterateLog")) {
                Constructor constructor = Class.forName(linkuiname).getConstructor(
                        String.class);
                linkui = (BaseBillUI) constructor.newInstance(this.getClass().getName());
            }
            else {
                linkui = (BaseBillUI) Class.forName(linkuiname).newInstance();
            }
            
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        String para = ((BaseButton) bo).getPara();
        String pk = null;
        try {
            // The button parameter is an OGNL expression evaluated against this UI to produce the
            // primary key handed to the linked bill.
            pk = (String) Ognl.getValue(para, this);
        }
        catch (OgnlException ex1) {
            throw new RuntimeException(ex1);
        }
        try {
            ComponentUtil.showBillUI(this, bo.getName(), linkui, pk);
        }
        catch (BusinessException ex2) {
            JOptionPane.showMessageDialog(this, ex2.getMessage());
        }
    }
    
    public void onCaculateErrLog() {
        
        final String contrmonths = JOptionPane.showInputDialog(this, "请输入缴费年月");
        // Cancelling the input dialog returns null and aborts, while an empty entry continues.
        if (contrmonths == null) return;
        //转义单引号，避免输入破坏查询条件
        String wherepart = " vo.period = '" + contrmonths.replace("'", "''")  + "' ";
        ContrDetailErrUI linkui = null;
        
        try {
            linkui = new ContrDetailErrUI();
            
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        
        try {
            // For blank input the where clause becomes null, so showBillUI skips its
            // parameter-driven initialisation and postInit.
            wherepart = StringUtils.isBlank(contrmonths) ? null : wherepart;
            // The query panel's period field is filled as well, so the error-log screen's own
            // query uses the same month.
            JTextField tf = (JTextField) linkui.getQueryCardPanel().getFieldJComponent("vo.period");
            tf.setText(contrmonths);
            // Opened read-only and non-modal with button permissions enabled. The next line
            // therefore runs as soon as the dialog is shown.
            this.showBillUI(this, "缴费计算错误日志", linkui, wherepart, true, false, true);
            linkui.setCustomWhere(null);
        }
        catch (BusinessException ex2) {
            JOptionPane.showMessageDialog(this, ex2.getMessage());
        }
    }
    
    /**
     * 删除 contr_detail
     */
    public void onDelete() {
        // 客户端选择需要删除的缴费信息
        Object[] vos = (this.getBillTable().getSelectedObjects());
        //验证需要删除的缴费信息是否符合要求
        contrDetail.beforeDelete(vos);
        if (vos.length == 0)
            return;
        // The confirmation text is singular for one record and includes the count otherwise.
        if (this.show_YESNO_DLG((vos.length == 1 ? ("是否确认删除该缴费信息及其全部人员缴费信息？") : "是否确认删除" + vos.length
                + "条缴费信息及其全部人员缴费信息？")) == JOptionPane.YES_OPTION) {
            // After the server delete, the list is re-queried so the removed rows disappear, and
            // the view returns to the list.
            process("deleteList", new Object[] {
                vos});
            onQuery();
            switchToListView();
        }
    }
    
    @Override
    public boolean isViewChildToolsBar() {
        return true;
    }
    
    /**
     * 返回
     */
    public void onReturn() {
        this.onCancel();
        switchToListView();
    }
    
    @Override
    public void onQuery() {
        super.onQuery();
        // Recording "Query" here re-enables the delete-all action that onDeleteAllConditioned
        // blocks after a calculation.
        this.lastExcuteButton = "Query";
        this.changeButtonState();
    }
    
    @Override
    public void onDeleteAllConditioned() {
        // After a calculation the table holds calculated rows rather than query results, so a
        // conditioned delete-all is refused until a query runs.
        if ("Calculate".equals(lastExcuteButton)) {
            show_MSG_DLG("请先查询!");
            return;
        }
        super.onDeleteAllConditioned();
    }
    
    /**
     * 获取最后执行的按钮
     * 
     * @return lastExcuteButton
     */
    public String getLastExcuteButton() {
        return lastExcuteButton;
    }
    
    /**
     * @desc:补充的显示方法
     * @param parentComponent
     * @param title
     * @param ui
     * @param wherepart
     * @param isReadOnly
     * @param isModal
     * @param bButtonPower
     */
    public static void showBillUI(Component parentComponent, String title, BaseBillUI ui, String wherepart, boolean isReadOnly,
            boolean isModal, boolean bButtonPower) {
        // A where clause switches the UI to parameter-driven initialisation, and tree UIs are
        // refreshed at once.
        if (wherepart != null) {
            ui.setInitByPara(wherepart);
            if (ui instanceof BaseTreeUI) {
                BaseTreeUI treeui = (BaseTreeUI) ui;
                treeui.onRefresh();
            }
        }
        // The dialog is 800 by 622 and is placed 100 pixels right of and below the parent's
        // window.
        final JDialog dialog = ComponentUtil.createDialog(parentComponent, title, isModal);
        dialog.setSize(800, 622);
        Window window = ComponentUtil.getWindowForComponent(parentComponent);
        dialog.setLocation(window.getLocation().x + 100, window.getLocation().y + 100);
        FramePanel fp = new FramePanel();
        dialog.getContentPane().add(fp);
        fp.setBButtonPower(bButtonPower);
        // Only the Query button is put in the filter set given to the frame panel.
        String Button_ = "Query";
        Set buttonset = new HashSet();
        if (Button_ != null) {
            String[] buttons = Button_.split(",");
            for (int i = 0; i < buttons.length; i++) {
                buttonset.add(buttons[i]);
            }
        }
        fp.setFilterButtons(buttonset);
        fp.setReadonly(isReadOnly);
        fp.add(ui);
        fp.initialize();
        fp.addClientPanel(ui);
        ui.setNodeMap(new HashMap());
        // postInit runs only after the UI has been added to and initialised inside the frame
        // panel, and only when a where clause was given.
        if (wherepart != null) {
            ui.postInit();
        }
        dialog.setVisible(true);
    }
}
