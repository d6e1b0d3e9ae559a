package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseManagerUI;

import nc.itf.eprk.Corporation;
import nc.vo.eprk.CorporationVO;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 集团编码设置
 */
public class GroupCodeSetUI extends BaseManagerUI{

	public Corporation corporation;
	
	@Override
	public Object newFormObject() {
		return new CorporationVO();
	}

	@Override
	public BaseBusiness getBusinessProxy() {
		return corporation;
	}
	
	@Override
	public String getInitWhere() {
		// Restricts the list to the group org held in the client environment. An unset value
		// becomes the text "null".
		return  "vo.pk_org='" + StringEscapeUtils.escapeSql(String.valueOf(getClientENV().getValue("group_org"))) + "' ";
	}

	@Override
	public Object save(Object o){
		// Saving goes through groupCodeSetSave instead of the generic save.
		return corporation.groupCodeSetSave((CorporationVO)o);
	}
}
