/*
 * Lookup of every sm_org row whose billstatus equals Billstatus.BACK. Code and name are shown and
 * the key is hidden. QueryOrgRef extends this class and supplies its own SQL.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.enumtype.Billstatus;

public class OrgRef extends BaseRefModel {

		public OrgRef() {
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
			// The filter is a bare status test with no organisation scope, so every organisation
			// with that status is listed.
			setWherePart(" billstatus= "+Billstatus.BACK.getShort() +" ");
		}
		
		@Override
		public AbstractRefDataVO createRefDataVO() {
			return new OrgRefVO();
		}

}
