/*
 * Defines the UI for a plan record with child rows that each assign an investment portfolio and a
 * percentage. New child rows are filled from the client environment and the planInvest service.
 * The list is limited to the group org of the login org. init narrows the portfolio picker to
 * certain sub-orgs. validate collects every problem in the child rows into one BusinessException
 * before saving.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.vo.foundation.BusinessException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nc.itf.eprk.PlanInvest;
import nc.vo.eprk.Invest_planVO;
import nc.vo.eprk.PlanInvestVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

@SuppressWarnings({ "unchecked", "restriction" })
public class PlanInvestUI extends BaseMasterDetailUI {

	// Service used for the server date-time and the group-org lookup; nothing in this class
	// assigns it, so it must be set before rows are added or the list is loaded.
	public PlanInvest planInvest;

	/* 
	 * 新增时，产生的聚合VO对象
	 */
	@Override
	public Object newFormObject() {
		// 得到当前FORM所属的VO类
		return new PlanInvestVO();
	}
	
	/*
	 * 新增孩子时，产生的聚合VO对象
	 * @see gbu.ui.foundation.base.BaseMasterDetailUI#newChildFormObject(java.lang.Object, int)
	 */
	@Override
	public Object newChildFormObject(Object obj,int nTableIndex) {
		//得到当前TABLE所属的VO类
		Invest_planVO vo = new Invest_planVO();
		vo.setPk_operator(this.getClientENV().getCurUser());
		vo.setOperate_date(this.getClientENV().getWorkDate());
		vo.setOperate_time(planInvest.getDateTime());
		vo.setPk_org(this.getClientENV().getCurOrg());
		// Links the new row back to its parent plan so it belongs to that plan's assignment set.
		vo.setPk_plan((PlanInvestVO)obj);
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		return vo;
	}
	
	/*
	 * 显示当前登录集团的列表数据
	 * @see gbu.ui.foundation.base.BaseMasterDetailUI#getInitWhere()
	 */
	@Override
	public String getInitWhere() {
		String pk_org = this.getClientENV().getPk_org();
		String group_org=planInvest.getGroup_org(pk_org);
		// Lists records of the group org rather than the login org itself.
		return "vo.pk_org = '" + group_org + "'";
	}
	
	@Override
	protected String[] getFilterCardButton() {
		return new String[]{
				"Query", 
				"Card", 
				"Addline", 
				"Deleteline"};
	}
	
	@Override
	protected String[] getFilterListButton() {
		return new String[]{
				"Query", 
				"Addline", 
				"Deleteline", 
				"Cancel",
				"Return",
				"Save", 
				"AlterSave", 
				"Edit",
				"Link"};
	}
	
	@Override
	public void init() {
		super.init();
		String condition = "";
		// Subquery yielding the orgs under the login org's root whose billstatus equals BACK.
		condition += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" 
				  + getClientENV().getPk_org() 
				  + "' and sub.billstatus = " + Billstatus.BACK.getShort();
		
		// Column pk_invest_comb of child table 0 is the portfolio reference; its picker is
		// filtered by the subquery.
		UIRefPane investCombRef = (UIRefPane) getBillForm().getSubTableComponent(0,"pk_invest_comb");
        investCombRef.getRefModel().addWherePart("pk_org in (" + condition + ")");
		
	}
	
	@Override
	public void validate() throws BusinessException {
		StringBuffer errMessage = new StringBuffer();
		PlanInvestVO vo = (PlanInvestVO) getBillForm().getFormObject();

		Set invest = vo.getInvest_assignset();
		BigDecimal investSum = new BigDecimal(0);
		List codes = new ArrayList();
		// With no child rows all checks are skipped and validation passes.
		if (invest != null && invest.size() > 0) {
			Invest_planVO[] invests = (Invest_planVO[]) invest
					.toArray(new Invest_planVO[0]);
			for (int i = 0; i < invests.length; i++) {
				String code = invests[i].getPk_invest_comb().getCode();
				String name = invests[i].getPk_invest_comb().getName();
				// Codes are matched, but names are reported; the first occurrence is accepted and
				// each later repeat adds a message.
				if (codes.contains(code)) {
					errMessage.append("投资组合[" + name + "]重复!\n");
				}else {
					codes.add(code);
				}			
				// Percent is stored as a fraction, so it must satisfy 0 < p ≤ 1 (0.25 means 25%).
				if(invests[i].getInvest_percent().compareTo(BigDecimal.ZERO)==-1 || invests[i].getInvest_percent().compareTo(BigDecimal.ONE)==1 || invests[i].getInvest_percent().compareTo(BigDecimal.ZERO)==0){
					errMessage.append("投资组合["+ name + "]的投资比例应满足："+ "0＜投资比例＜＝100%！\n");
				}
				investSum = investSum.add(invests[i].getInvest_percent());
			}
			// 投资比例总和须为100%，整数时按整数显示
			investSum = investSum.multiply(new BigDecimal(100)).stripTrailingZeros();
			investSum = investSum.setScale(Math.max(2, investSum.scale()));
			// Text after the decimal point, at least two digits here. For example, 99.50 gives "50",
			// so the total is shown as 99.5%.
			String num = investSum.toString().substring(investSum.toString().indexOf(".")+1);
			if(num.equals("00")||num.equals("0")){
				if(investSum.compareTo(new BigDecimal(100))!=0){
					errMessage.append("投资比例总和应为100%！\n当前投资比例总和为" + investSum.intValue() + "%\n");
				}
			}else {
					if(investSum.compareTo(new BigDecimal(100))!=0){
				errMessage.append("投资比例总和应为100%！\n当前投资比例总和为" + investSum.doubleValue() + "%\n");
					}
			}
		}
		
		// Every message is gathered first so one exception reports all problems together.
		if (errMessage == null || "".equals(errMessage.toString())) {
			return;
		} else {
			throw new BusinessException(errMessage.toString());
		}
	}
}
