/*
 * Lookup of sm_org organisations under the client's own organisation, with billstatus equal to
 * Billstatus.BACK. The constructor reads getClientENV().getPk_org() and places it in a subquery on
 * eprk_v_suborg. That where part stays fixed for the instance, and only code and name are shown.
 */
package nc.ui.eprk.ref;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.ref.BaseRefModel;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.enumtype.Billstatus;

public class OrgQueryRef extends BaseRefModel {

		transient SimpleBusiness simpleBusiness= (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",SimpleBusiness.class);	//业务IT
		
		public OrgQueryRef() {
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
			// OrgGroupAllRef builds the same query, but takes its root from the "group_org"
			// environment value instead of the client's pk_org.
			String orgCondition = " select s.pk_org" +
					" from eprk_v_suborg s" +
					" where s.root_org = '" + getClientENV().getPk_org() +
					"' and s.billstatus = "+Billstatus.BACK.getShort();
			setWherePart(" billstatus= "+Billstatus.BACK.getShort() +" and pk_org in("+orgCondition+")" );
		}
		
		@Override
		public AbstractRefDataVO createRefDataVO() {
			return new OrgRefVO();
		}

}
