/*
 * Maintains rule parameters. New records start with normal bill and data status and the login
 * organization, and the formula pane is set to the Person business type. On save, the formula's
 * parameters are checked against if_sum before the base save runs. The list shows only records of
 * the login organization.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.ref.FormulaRefPane;
import gbu.util.foundation.FormulaUtils;
import gbu.vo.foundation.BusinessException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Map;

import nc.itf.eprk.RuleParameter;
import nc.vo.eprk.Rule_parameterVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.If_sum;

/**
 * 规则参数管理 界面
 */
public class RuleParameterUI extends BaseManagerUI {

    public RuleParameter ruleParameter;

    @Override
    public Object newFormObject() {

        Rule_parameterVO vo = new Rule_parameterVO();
        vo.setBillstatus(Billstatus.NORMAL.getShort());
        vo.setDatastatus(Datastatus.NORMAL.getShort());
        vo.setPk_org(this.getClientENV().getPk_org());
        return vo;
    }

    @Override
    public void init() {
        super.init();
        FormulaRefPane pane = (FormulaRefPane) this.getBillForm().getFormComponent("parameter");
        pane.setBusinesstype("Person");
        this.getBillForm().getFormModel().addPropertyChangeListener("enabled", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if(getBillForm().isEnabled()){
                    getBillForm().getFormModel().isEnabled();
                }
                
            }
        });
    }

    @Override
    public void onSave() {

        FormulaRefPane pane = (FormulaRefPane) this.getBillForm().getFormComponent("parameter");
        Rule_parameterVO vo = (Rule_parameterVO) this.getBillForm().getFormObject();
        
        String rule_str = (String) this.getBillForm().getValue("parameter");
        // The pane's properties are needed to resolve the formula text into its parameter map.
        Map propertie = pane.getPropertie() ;
        Short if_sum = (Short) this.getBillForm().getValue("if_sum");
        
        Map formularParamMap = FormulaUtils.getFormularParamMap(rule_str,propertie);
       
        // When if_sum is NO, no parameter value may start with "p_". For any other if_sum value,
        // null included, every value must start with "p_". Example: values p_age and rate fail in
        // both cases. An empty map passes both.
        if (If_sum.NO.getShort().equals(if_sum)) {
            Iterator iterator = formularParamMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) formularParamMap.get(key);
                if (value.startsWith("p_")) {
                    throw new BusinessException("不是汇总的参数规则里不能包含个人参数!");
                }
            }
        }else{
            Iterator iterator = formularParamMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) formularParamMap.get(key);
                if (!value.startsWith("p_")) {
                    throw new BusinessException("汇总的参数规则只能包含个人参数!");
                }
            }
        }
              
        // Stored before super.onSave so the saved object carries the joined key-values. A throw
        // above stops the save entirely.
        vo.setRule_key_values(FormulaUtils.joinKeyValues(formularParamMap));
        super.onSave();
    }

    @Override
    public String getInitWhere() {
        // The list is limited to records of the login organization.
        return " vo.pk_org = '" + this.getClientENV().getPk_org() + "'";
    }
}
