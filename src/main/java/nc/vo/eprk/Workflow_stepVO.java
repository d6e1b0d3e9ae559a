/*
 * Holds one step of a workflow definition, with a back reference to its Workflow_defineVO, the
 * trade operation that Workflow_defineVO.getStep matches on, and a link to the next step kept both
 * as a string key and as an object. Nothing here keeps those two next-step fields in step with
 * each other, and a private newStep flag is kept beside the public fields.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.CorporationRefVO;
import nc.vo.eprk.refvo.TradeOperateRefVO;

public class Workflow_stepVO extends AbstractValueObject{
	public String pk_workflow_step;
	/**
	 * Holds the definition object itself, while that definition's step set holds this step, so any
	 * traversal that follows both links loops unless it tracks what it has visited.
	 */
	public Workflow_defineVO pk_workflow_define;
	public String pk_org;
	public CorporationRefVO pk_corporation;
	/**
	 * Workflow_defineVO.getStep reads this reference's code and name, so a step without it cannot
	 * be scanned by that method.
	 */
	public TradeOperateRefVO pk_trade_operate;
	/**
	 * next_step and next_step_vo are set independently, and neither setter updates the other.
	 */
	public String next_step;
	/**
	 * An Integer wrapper that may be null, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	public Integer step_count;
	public String billdefname;
	public String trade_code;
	public Workflow_stepVO next_step_vo;
	
	
	
	/**
	 * @return the newStep
	 */
	public boolean isNewStep() {
		return newStep;
	}

	/**
	 * @param newStep the newStep to set
	 */
	public void setNewStep(boolean newStep) {
		this.newStep = newStep;
	}

	/**
	 * Unlike the public fields this flag is private, so only its accessors reach it, and it starts
	 * false.
	 */
	private boolean newStep;
	
	public String getPrimaryKey() {
		return pk_workflow_step;
	}

	public void setPrimaryKey(String key) {
		this.pk_workflow_step=key;

	}
	
	public String getPk_workflow_step() {
		return pk_workflow_step;
	}

	public void setPk_workflow_step(String pk_workflow_step) {
		this.pk_workflow_step = pk_workflow_step;
	}

	public Workflow_defineVO getPk_workflow_define() {
		return pk_workflow_define;
	}

	public void setPk_workflow_define(Workflow_defineVO pk_workflow_define) {
		this.pk_workflow_define = pk_workflow_define;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pkOrg) {
		pk_org = pkOrg;
	}	

	public CorporationRefVO getPk_corporation() {
		return pk_corporation;
	}

	public void setPk_corporation(CorporationRefVO pk_corporation) {
		this.pk_corporation = pk_corporation;
	}
	
	public TradeOperateRefVO getPk_trade_operate() {
		return pk_trade_operate;
	}

	public void setPk_trade_operate(TradeOperateRefVO pkTradeOperate) {
		pk_trade_operate = pkTradeOperate;
	}

	public String getNext_step() {
		return next_step;
	}

	public void setNext_step(String next_step) {
		this.next_step = next_step;
	}
	

	public Integer getStep_count() {
		return step_count;
	}

	public void setStep_count(Integer step_count) {
		this.step_count = step_count;
	}

	public String getBilldefname() {
		return billdefname;
	}

	public void setBilldefname(String billdefname) {
		this.billdefname = billdefname;
	}

	public String getTrade_code() {
		return trade_code;
	}

	public void setTrade_code(String trade_code) {
		this.trade_code = trade_code;
	}

	public Workflow_stepVO getNext_step_vo() {
		return next_step_vo;
	}

	public void setNext_step_vo(Workflow_stepVO next_step_vo) {
		this.next_step_vo = next_step_vo;
	}

	

}
