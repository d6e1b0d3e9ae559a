/*
 * Manager screen for corporate account detail records. New forms start as empty
 * CorpAccountDetailVO objects. The default query is limited to sub-units of the client's
 * organization unless a unit is already picked on the query panel, and import opens an upload
 * dialog under node id "50".
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;

import java.util.HashMap;

import nc.itf.eprk.CorpAccountDetail;
import nc.vo.eprk.CorpAccountDetailVO;

public class CorpAccountDetailUI extends BaseManagerUI {
	String whereSql;
	public CorpAccountDetail corpAccountDetail;
	
	@Override
	public Object newFormObject() {
		return new CorpAccountDetailVO();
	}
	
	@Override
	public String getInitWhere() {
		//查询条件中已选单位时不加过滤，否则限定为当前机构的下级单位
		UIRefPane pane = (UIRefPane)this.getQueryCardPanel().getFieldJComponent("vo.pk_org");
		
		if(pane.getRefPK() != null){
			return null;
		}
		else if(whereSql == null){
			whereSql = " pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"+ getClientENV().getPk_org()+ "' )";
		}
		return whereSql;
	} 
	
	public void onImport(){
		if(tempNodeMap == null){
			tempNodeMap = new HashMap<String,String>();
		}
		tempNodeMap.put("id", "50");
		File_upUI file_upUI=new File_upUI();
		ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);
	}
	
	public void onReadExcel(){
		
	}
}
