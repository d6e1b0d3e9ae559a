/*
 * Shows system users from systemUserManager.findUser and lets the selected one be stopped. refresh
 * replaces the table contents with that call's result and is also used for the card action.
 * onRefresh runs the inherited query instead. getFinalSql builds HQL over UserCacheVO from the
 * init and custom where clauses only.
 */
package nc.ui.sm;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.vo.sm.SystemUserManagerVO;

import nc.itf.sm.SystemUserManager;

import javax.swing.JOptionPane;

public class SystemUserManagerUI extends BaseManagerUI{
	
	public SystemUserManager systemUserManager;
	@Override
	public Object newFormObject() {
		return new SystemUserManagerVO();
	}

	public void init(){
		super.init();
		
	}
	
	@Override
	public void onCard() {
		// Reloads the user list in place rather than switching to a card view.
		this.refresh();
	}
	
	public void onRefresh(){
		this.onQuery();
	}
	
	public void onStopUser(){
		if(this.getBillObject()==null){
			this.show_MSG_DLG("请选择要终止的用户!");
			return;
		}
		if(this.show_YESNO_DLG("是否确定终止用户?")==JOptionPane.YES_OPTION){
			systemUserManager.stopUser((SystemUserManagerVO) this.getBillObject());
		}
		// Runs whether or not the stop was confirmed, so the table always reflects server state
		// afterwards.
		this.refresh();
	}
	
	public void refresh(){
		this.getBillTable().clear();
		this.getBillTable().addAll(systemUserManager.findUser());
	}
	
	public void onAlterQuery(){
		
	}
	
	@Override
	public String getFinalSql(String hql){
		String finalsql=hql;
		if (finalsql==null){
			finalsql=" 1=1 ";
		}
		if (this.getInitWhere()!=null && this.getInitWhere().trim().length()>0)
			finalsql+=" and  ("+this.getInitWhere()+")";
		if (this.getCustomWhere()!=null && this.getCustomWhere().trim().length()>0)
			finalsql+=" and  ("+this.getCustomWhere()+")";
		return "from UserCacheVO vo  where "+finalsql;
	}
	
}
