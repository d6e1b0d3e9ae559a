/*
 * Backs the keep plan form. New records start with normal bill and data statuses and the current
 * org, and the list is filtered to the group org that keepPlan resolves for the client org. Two
 * dependent fields follow their controlling fields: other_acc_bank opens only when the in_acc_bank
 * reference is named 其他, and group_plan_code opens only when is_group_plan is true. afterAdd locks
 * both fields, afterFieldChanger reacts to a single change and clears the value when it locks, and
 * afterEdit recomputes the locks from stored values. validate enforces the same two pairings at
 * save time.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.foundation.BusinessException;

import nc.itf.eprk.KeepPlan;
import nc.vo.eprk.KeepPlanVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.refvo.BankRefVO;

public class KeepPlanUI extends BaseManagerUI {
    /**
     * Used only by getInitWhere to turn the client org into its group org, so it must be assigned
     * before the list is initialised.
     */
    public KeepPlan keepPlan;

    @Override
    public Object newFormObject() {
        KeepPlanVO vo = new KeepPlanVO();
        vo.setBillstatus(Billstatus.NORMAL.getShort());
        vo.setDatastatus(Datastatus.NORMAL.getShort());
        vo.setPk_org(getClientENV().getCurOrg());
        return vo;
    }

    @Override
    public String getInitWhere() {
        // For example, if getGroup_org returns G1, the result is " pk_org ='G1' ".
        String pk_org = getClientENV().getPk_org();
        String group = keepPlan.getGroup_org(pk_org);
        String where = " pk_org =";
        where += "'" + group + "' ";
        return where;
    }

    @Override
    public void validate() throws BusinessException {
        // Messages are collected so that both checks are reported together in one exception.
        StringBuffer errMessage = new StringBuffer();
        KeepPlanVO outVO = (KeepPlanVO) getBillForm().getFormObject();
        // Free-text bank is required only when the chosen bank's name is exactly 其他, and an empty
        // string counts as missing.
        if (outVO.getIn_acc_bank() != null) {
            if (outVO.getIn_acc_bank().getName() != null
                && "其他".equals(outVO.getIn_acc_bank().getName())) {
                if (outVO.getOther_acc_bank() == null || "".equals(outVO.getOther_acc_bank())) {
                	errMessage.append("[转入计划开户银行]为其他时，[其他开户银行]不能为空！\n");
                }
            }
        }
        // Read from the form rather than the VO, and null is treated as not a group plan.
        Boolean is_group_plan = (Boolean) getBillForm().getValue("is_group_plan");
        String group_plan_code = (String) getBillForm().getValue("group_plan_code");
        if (is_group_plan!=null && is_group_plan) {
            if (group_plan_code == null || group_plan_code.equals("")) {
                errMessage.append("当计划为集合计划时，集合计划号不能为空\n");
            }
        }
        // Throws only when at least one message was appended.
        if (errMessage != null && !"".equals(errMessage.toString())) {
            throw new BusinessException(errMessage.toString());
        }
    }

    /**
     * A new record starts with both dependent fields locked until afterFieldChanger unlocks them.
     */
    public void afterAdd() {
        getBillForm().setFieldEditable("other_acc_bank", false);
        getBillForm().setFieldEditable("group_plan_code", false);
    }

    @Override
    public void afterFieldChanger(String fieldName) {
        if (fieldName.equals("in_acc_bank")) {
            String name = null;
            if (getBillForm().getValue("in_acc_bank") != null) {
                name = ((BankRefVO) getBillForm().getValue("in_acc_bank")).getName();
            }
            String otherName = (String) getBillForm().getValue("other_acc_bank");
            if ("其他".equals(name)) {
                getBillForm().setFieldEditable("other_acc_bank", true);
            }
            // For any bank other than 其他, including a cleared one, the free text is emptied and
            // locked again.
            if (!"其他".equals(name) && (otherName != null || !"".equals(otherName))) {
                getBillForm().setValue("other_acc_bank", null);
                getBillForm().setFieldEditable("other_acc_bank", false);
            }
        }
        if (fieldName.equals("is_group_plan")) {
            Boolean is_group_plan = (Boolean) getBillForm().getValue("is_group_plan");
            if (is_group_plan !=null && is_group_plan) {
                getBillForm().setFieldEditable("group_plan_code", true);
            } else{
            	// Clearing the code here keeps validate from demanding it for a non-group plan.
            	getBillForm().setValue("group_plan_code", null);
                getBillForm().setFieldEditable("group_plan_code", false);
            }
        }
    }

    /**
     * Sets editability for an existing record from its stored values and, unlike
     * afterFieldChanger, never clears a value.
     */
    public void afterEdit() {
        String name = null;
        if (getBillForm().getValue("in_acc_bank") != null) {
            name = ((BankRefVO) getBillForm().getValue("in_acc_bank")).getName();
        }
        if ("其他".equals(name)) {
            getBillForm().setFieldEditable("other_acc_bank", true);
        } else {
            getBillForm().setFieldEditable("other_acc_bank", false);
        }
        Boolean is_group_plan = (Boolean) getBillForm().getValue("is_group_plan");
        if (is_group_plan !=null && is_group_plan) {
            getBillForm().setFieldEditable("group_plan_code", true);
        } else {
            getBillForm().setFieldEditable("group_plan_code", false);
        }
    }

    @Override
    public void onDelete() {
        super.onDelete();
    }
}
