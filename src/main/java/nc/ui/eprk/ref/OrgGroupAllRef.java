/*
 * Lookup of sm_org organisations that sit under the client's group root and whose billstatus
 * equals Billstatus.BACK. The root key is read from the client environment under "group_org" while
 * the constructor runs. It is written into a subquery on eprk_v_suborg. The resulting where part
 * is fixed for the life of the instance. Only code and name are shown.
 */
package nc.ui.eprk.ref;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.ref.BaseRefModel;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.enumtype.Billstatus;

/**
 * 查询集团下可用机构
 *
 */
public class OrgGroupAllRef extends BaseRefModel {

	/**
	 * A remote service is looked up for each new instance, before the constructor body runs.
	 */
	transient SimpleBusiness simpleBusiness= (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",SimpleBusiness.class);	//业务IT
	
	public OrgGroupAllRef() {
		super();
		init();
	}

	public String[] getFieldCode() {
		return new String[] { "org_code", "org_name" };
	}

	public String[] getFieldName() {
		return new String[] { "机构编号", "机构名称" };
	}

	public String getPkFieldCode() {
		return "pk_org";
	}

	public String getRefTitle() {
		return "机构";
	}

	public String getTableName() {
		return "sm_org";
	}

	private void init(){
		setHiddenFieldCode(new String [] {getPkFieldCode()});
		// The group_org value goes into the SQL as a quoted literal. Both the view rows and the
		// outer sm_org rows must carry the same BACK status.
		String orgCondition = " select s.pk_org" +
				" from eprk_v_suborg s" +
				" where s.root_org = '" + getClientENV().getValue("group_org") +
				"' and s.billstatus = "+Billstatus.BACK.getShort();
		setWherePart(" billstatus= "+Billstatus.BACK.getShort() +" and pk_org in("+orgCondition+")" );
	}
	
	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new OrgRefVO();
	}

}
