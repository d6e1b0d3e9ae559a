/*
 * Reference model over eprk_invest_comb listing investment funds by fund code and name, with the
 * pk_invest_comb key hidden. getTableName selects the key, organization, plan and fund columns
 * into a derived table, and getVO copies them into an InvestCombRefVO, wrapping the organization
 * and plan keys in OrgRefVO and PlanRefVO.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.InvestCombRefVO;
import nc.vo.eprk.refvo.PlanRefVO;

/**
 * 投资组合
 * 
 */
public class InvestCombRef extends BaseRefModel {

    public InvestCombRef(){
        super();
        this.setDefaultFieldCount(2);
        this.init();
    }
    
    private void init(){
        this.setHiddenFieldCode(new String[] { this.getPkFieldCode()});
    }
    
    @Override
    public AbstractRefDataVO createRefDataVO() {
        return new InvestCombRefVO();
    }
    
    /**
     * Code and name fields point at the fund columns so they match getFieldCode.
     */
    @Override
    public String getRefCodeField() {
    	return "fund_code";
    }
   
    @Override
    public String getRefNameField() {
    	return "fund_name";
    }

    @Override
    public String[] getFieldCode() {
        return new String[]{"fund_code","fund_name"};
    }

    @Override
    public String[] getFieldName() {
        return new String[]{"投资基金代码","投资基金名称"};
    }

    @Override
    public String getPkFieldCode() {
        return "pk_invest_comb";
    }

    @Override
    public String getRefTitle() {
        return "投资组合参照信息表";
    }

    @Override
    public String getTableName() {
        // pk_org and pk_plan are selected but not displayed so getVO can read them; no
        // organization filter is applied here.
        String table = "(select t.pk_invest_comb," +
        		"     t.pk_org," +
        		"     t.pk_plan," +
        		"     t.fund_code," +
        		"     t.fund_name" +
        		" from eprk_invest_comb t )";
        return table;
    }

    
    @Override
    public AbstractRefDataVO getVO() {
    	if(this.getPkValue()!=null){
            InvestCombRefVO refvo = new InvestCombRefVO();
            refvo.setPk(this.getPkValue());
            refvo.setPk_invest_comb((String) this.getValue("pk_invest_comb"));;
            // Only the key is set on the nested organization and plan objects; their code and name
            // are not filled.
            OrgRefVO pk_org=new OrgRefVO();
            pk_org.setPk((String) this.getValue("pk_org"));
            refvo.setPk_org(pk_org);;
            PlanRefVO pk_plan=new PlanRefVO();
            pk_plan.setPk((String) this.getValue("pk_plan"));;
            refvo.setPk_plan(pk_plan);
            refvo.setName((String) this.getValue("fund_name"));
            refvo.setCode((String) this.getValue("fund_code"));
            return refvo;
        }
    	return null;
    }

    
}
