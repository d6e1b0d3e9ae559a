/*
 * Drives a single-form management screen for Invest_assignVO records, which assign a percentage of
 * an investment combination under the group plan. The injected investAssign service supplies the
 * group plan and group org, detects duplicates and sums existing percentages. validate combines
 * these checks and throws all failures together. getBillForm is overridden to build the form
 * lazily so that fields marked Percent carry isPercent metadata.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.itf.eprk.InvestAssign;
import nc.vo.eprk.Invest_assignVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.refvo.PlanRefVO;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.support.BeanPropertyAccessStrategy;
import org.springframework.binding.validation.support.RulesValidator;

public class InvestAssignUI  extends BaseManagerUI {
	public InvestAssign investAssign;
	PersonVO fromvo = new PersonVO();
	String condtion = "";
	@Override
	public Object newFormObject() {
		Invest_assignVO vo = new Invest_assignVO();
		OrgRefVO orgRefVO = new OrgRefVO();
		// Copies the pk, code and name of the current org into a new reference object.
		orgRefVO.setPk(getClientENV().curOrg.getPk());
		orgRefVO.setCode(getClientENV().curOrg.getCode());
		orgRefVO.setName(getClientENV().curOrg.getName());
		vo.setPk_org(orgRefVO);
		
		PlanRefVO planRefVO = new PlanRefVO();
		// The service's group plan reference replaces the freshly created one.
		planRefVO = investAssign.getGroupPlanRef();
		vo.setPk_plan(planRefVO);

		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		
		return vo;
	}
	@Override
	public void init() {
		super.init();
		//过滤参照 对应的单位
		condtion+="select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + getClientENV().getPk_org()
                + "' and sub.billstatus = " + Billstatus.BACK.getShort();
              UIRefPane investCombRef = (UIRefPane) getBillForm().getFormComponent("pk_invest_comb");
              investCombRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
        
	}
	
	
	@Override
	public void validate() throws BusinessException {
		StringBuffer errMessage = new StringBuffer();
		
		Invest_assignVO vo = (Invest_assignVO)getBillForm().getFormObject();
		// The stored percent is a fraction, so valid values run from 0 to 1 inclusive, shown to
		// the user as 0 to 100%.
		if(vo.getInvest_percent().compareTo(BigDecimal.ZERO) == -1 || vo.getInvest_percent().compareTo(BigDecimal.ONE) == 1){
			errMessage.append("投资比例应满足：0＜＝投资比例＜＝100%！\n");
		}
		if(investAssign.isExistInvestComb(vo)){
			errMessage.append("该投资组合比例已经存在!\n");
		}
		// Adds this row to the existing total from the service and scales the result to percent,
		// so a stored 0.7 plus 0.4 gives 1.1, which becomes 110 and is reported.
		BigDecimal investSum =(BigDecimal) investAssign.getSumPercent(vo);
		investSum = investSum.add(vo.getInvest_percent());
		investSum = investSum.multiply( new BigDecimal(100));
		if(investSum.compareTo(BigDecimal.ZERO) == -1 || investSum.compareTo(new BigDecimal(100)) == 1){
			errMessage.append("投资比例总和应满足：0＜＝投资比例总和＜＝100%！\n当前投资比例总和为"+investSum+"\n");
		}
      // Errors are collected first so that one exception lists every failed rule.
      if(errMessage != null && !"".equals(errMessage.toString())){
			throw new BusinessException(errMessage.toString());
		}
	
	}

		
	@Override
	public String getInitWhere() {
		
		StringBuffer initSql = new StringBuffer();
		initSql.append("vo.pk_org = '");
		// Filters on vo.pk_org using the group org of the current org.
		initSql.append(investAssign.getGroup_org(getClientENV().curOrg.getPk()));
		initSql.append("'");
		return initSql.toString();
	}
	
	@Override
	public BillForm getBillForm() {
		// Built once, and later calls return the cached form.
		if(billForm == null)
		{
			final FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = null;
			initObject = (AbstractValueObject)newFormObject();
			// Sets a placeholder primary key on the initial object before it is bound to the form
			// model.
			initObject.setPrimaryKey("temp");
			
			DefaultFormModel formModel = new DefaultFormModel(new BeanPropertyAccessStrategy(initObject) {
				@Override
				protected Object getUserMetadataFor(String propertyPath, String key)
	            {
	                // Fields whose definition parameter is Percent report isPercent as true, and
	                // every other lookup falls back to the default metadata.
	                if("Percent".equals(fds.getFieldDef(propertyPath).getParameter()) && "isPercent".equals(key))
	                	return Boolean.TRUE;
	                else
	                	return super.getUserMetadataFor(propertyPath, key);
	            }
			}, true);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			// Validation rules come from the same first field definition source.
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return billForm;
	}
}
