/*
 * Manager screen for internal-move log records, where pending moves are accepted or refused.
 * Accept and refuse ask for confirmation, require every selected record to be awaiting an answer,
 * then call process with the single-record action or its "All" variant and update the table with
 * the returned records. Accept-all passes null, reports the returned count and re-queries.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.vo.foundation.BusinessException;

import nc.itf.eprk.InnerMove;
import nc.vo.eprk.InnerMoveLogVO;
import nc.vo.eprk.enumtype.Movestatus;

import javax.swing.JOptionPane;

public class InnerMoveAnswerUI extends BaseManagerUI {
	
	public InnerMove innerMove;


	@Override
	public Object newFormObject() {
		return new InnerMoveLogVO();
	}

	@Override
	public BaseBusiness getBusinessProxy() {
		return innerMove;
	}

	public void onAnswer(){
		int confirm = show_YESNO_DLG("是否要确认所选记录？");
		if (confirm != JOptionPane.YES_OPTION)
			return;
		// A mismatched selection is rejected before any process call, so nothing changes. An empty
		// selection passes the check and matches neither branch, so nothing happens.
		Object[] selectedObjects = getBillTable().getSelectedObjects();
		checkSelectedObjects(selectedObjects);
		
		if( selectedObjects.length == 1){
			Object returnObject = process("answer", 
					new Object[] { selectedObjects[0] });
			this.refreshBillObject(returnObject);
		}else if( selectedObjects.length > 1 ){
			Object[] returnObject = (Object[]) process("answerAll", 
					new Object[] { selectedObjects });
			for (int i = 0; i < returnObject.length; i++) {
				getBillTable().updateTableObject(returnObject[i]);
			}
		}
		
	}
	
	public void onAnswerAll(){
		int confirm = show_YESNO_DLG("是否要同意本级以及下级所有内部调动待接收记录？");
		if (confirm != JOptionPane.YES_OPTION)
			return;
		// The result is cast to Integer and shown as the number of records accepted.
		Object returnObject = process("answerAllPage", new Object[] { null });
		int result = ((Integer)returnObject).intValue();
		this.show_MSG_DLG("本次操作共成功接收了" + result + "条记录！");
		this.onQuery();
	}
	
	public void onRefuse(){
		int confirm = show_YESNO_DLG("是否要拒绝所选记录？");
		if (confirm != JOptionPane.YES_OPTION)
			return;
		Object[] selectedObjects = getBillTable().getSelectedObjects();
		checkSelectedObjects(selectedObjects);
		
		if( selectedObjects.length == 1){
			Object returnObject = process("refuse", 
					new Object[] { selectedObjects[0] });
			this.refreshBillObject(returnObject);
		}else if( selectedObjects.length > 1 ){
			Object[] returnObject = (Object[]) process("refuseAll", 
					new Object[] { selectedObjects });
			for (int i = 0; i < returnObject.length; i++) {
				getBillTable().updateTableObject(returnObject[i]);
			}
		}
	}
	
	/**
	 * Throws on the first record whose movestatus is not TO_ANSWER. An empty array passes.
	 */
	private void checkSelectedObjects(Object[] selectedObjects) {
		for (int i = 0; i < selectedObjects.length; i++) {
			InnerMoveLogVO vo = (InnerMoveLogVO) selectedObjects[i];
			if( ! Movestatus.TO_ANSWER.getShort().equals(vo.getMovestatus()) )
				throw new BusinessException("请检查所选记录都是待接受的！");
		}
	}
	
	/**
	 * Unlike checkSelectedObjects, an empty selection returns false here.
	 */
	public boolean isAnswerable(){
		Object[] selectedObjects = getBillTable().getSelectedObjects();
		if( selectedObjects.length == 0 )
			return false;
		for (int i = 0; i < selectedObjects.length; i++) {
			InnerMoveLogVO vo = (InnerMoveLogVO) selectedObjects[i];
			if( ! Movestatus.TO_ANSWER.getShort().equals(vo.getMovestatus()) )
				return false;
		}
		return true;
	}
	
	/**
	 * Built once by the field initializer, so the org id from getClientENV is captured at
	 * construction. It keeps records whose new org is under that root in OrgSub and drops status
	 * RECORD.
	 */
	String initwhere = " vo.pk_new_org in (select sub.pk_org from OrgSub sub " +
			"where sub.root_org =  '"+getClientENV().getPk_org()+"') and " +
			" vo.movestatus != "+Movestatus.RECORD.getShort();
	
	@Override
	public String getInitWhere() {
		return this.initwhere;
	}


}
