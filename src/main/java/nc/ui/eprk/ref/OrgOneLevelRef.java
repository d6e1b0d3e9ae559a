/*
 * Lookup of sm_org organisations whose parent_pk is the literal '0001' and whose billstatus equals
 * Billstatus.BACK. The filter is built once, in the constructor, and is the same for every client.
 * Only code and name are shown; the key is hidden.
 */
package nc.ui.eprk.ref;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.ref.BaseRefModel;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.enumtype.Billstatus;

/**
 * 查询一级机构
 *
 */
public class OrgOneLevelRef extends BaseRefModel {

	transient SimpleBusiness simpleBusiness= (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",SimpleBusiness.class);	//业务IT
	
	public OrgOneLevelRef() {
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
		// The subquery and the outer where part both test billstatus against BACK, so a row is
		// listed only if it passes both tests.
		String orgCondition = " select s.pk_org" +
				" from sm_org s" +
				" where s.parent_pk = '0001' and s.billstatus = "+Billstatus.BACK.getShort();
		// Because init runs in the constructor, this where part is set before the model is used.
		setWherePart(" billstatus= "+Billstatus.BACK.getShort() +" and pk_org in("+orgCondition+")" );
	}
	
	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new OrgRefVO();
	}

}
