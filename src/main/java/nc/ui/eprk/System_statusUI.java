/*
 * Lists system status records through the injected simpleBusiness, which serves as the business
 * proxy. The initial filter leaves out task 0 and the highest task ID from systemTask. query adds
 * ordering by task, results are not paged, and init widens the description column and adds a
 * day-end flow button to the query panel.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseManagerUI;

import java.util.List;

import javax.swing.JTable;

import nc.itf.eprk.SystemTask;
import nc.vo.eprk.System_statusVO;

public class System_statusUI extends BaseManagerUI {
	
	public SimpleBusiness simpleBusiness;

	public Object newFormObject() {
		
		return new System_statusVO();
	}
	
	public BaseBusiness getBusinessProxy() {
		return simpleBusiness;
	}
	
	public String getInitWhere() {
		//排除任务ID为0及最大任务ID的记录
		return "vo.system_task != 0 and vo.system_task != "+systemTask.getMaxSystemTaskID();
	}
	
	public List query(String hql) {

		String sql = getFinalSql(hql);
		//按系统任务排序
		sql = sql + " order by vo.system_task ";
		// The order by clause is appended after getFinalSql has built the full query.
		return (List) invoke("query", getBusinessProxy(), new Object[] { sql });
	}
	
	public SystemTask systemTask;

	public void init() {
		super.init();
		//取消表头自动扩展，表头大小以实际大小为准
		getBillTable().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
		getBillTable().getTable().getColumnModel().getColumn(getBillTable().getPorpAtIndex("system_task_desc")).setPreferredWidth(280);
		addButtonToQueryPanel(DayEndFlow.openButton(this));
	}

	public boolean isPagination() {
		return false;
	}



}
