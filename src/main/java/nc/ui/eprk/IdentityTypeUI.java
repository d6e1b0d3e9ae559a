/*
 * Maintains identity-type records. New records start with normal bill and data status and with
 * fixed length switched off. Non-admin users see only types of their group org or types with no
 * org. Saving is blocked when fixed length is on but no length is given, and each length that is
 * given goes through PublicCheck.checkIdentity_length. Records are keyed by identity_code.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;

import nc.itf.eprk.IdentityType;
import nc.vo.eprk.Identity_typeVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

/**
 * UI界面：证件类型
 */
public class IdentityTypeUI extends BaseManagerUI{

	public IdentityType identityType;

	@Override
	public Object newFormObject() {
		Identity_typeVO identity_typeVO= new Identity_typeVO();
		identity_typeVO.setBillstatus(Billstatus.NORMAL.getShort());
		identity_typeVO.setDatastatus(Datastatus.NORMAL.getShort());
		// Fixed length starts off, so validate's rule that at least one length is required does
		// not apply to a fresh record.
		identity_typeVO.setIf_fixedlength(new Boolean(false));
		return identity_typeVO;
	}

	@Override
	public void init() {
        refresh();
	}

	@Override
	public String getInitWhere() {
		// Admins get an empty condition and so see every row. Others see their group org's rows
		// plus shared rows with a null org.
		if(getClientENV().isAdmin())
			return "";
		return "(pk_org='"+getClientENV().getValue("group_org").toString() +"' or pk_org is null)";
	}

	@Override
	public void validate() throws BusinessException {
		Integer identity_length1 = (Integer)getBillForm().getValue("identity_length1");
		Integer identity_length2 = (Integer)getBillForm().getValue("identity_length2");
		Integer identity_length3 = (Integer)getBillForm().getValue("identity_length3");
		Boolean If_fixedlength = (Boolean)getBillForm().getValue("if_fixedlength");
		// Fails only when fixed length is ticked and all three lengths are empty. For example,
		// length1=18 alone passes on to the range check.
		if(If_fixedlength && identity_length1 == null && identity_length2 == null && identity_length3 == null)
			throw new BusinessException("[证件号码]长度至少要输入一个！");
		if(identity_length1 != null)
			PublicCheck.checkIdentity_length(identity_length1);
		if(identity_length2 != null)
			PublicCheck.checkIdentity_length(identity_length2);
		if(identity_length3 != null)
			PublicCheck.checkIdentity_length(identity_length3);
	}

	@Override
	public String[] getKeyFields() {
		return new String[]{"identity_code"};
	}

}
