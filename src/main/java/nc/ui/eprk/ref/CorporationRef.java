/*
 * Reference model for corporations. getTableName selects five columns from eprk_corporation, of
 * which two are shown and three are hidden. getVO turns a non-blank selected key into a
 * CorporationRefVO that carries corp_no both as its code and as its own field, plus the hidden
 * account_corp_no.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.CorporationRefVO;

import org.apache.commons.lang.StringUtils;

public class CorporationRef extends BaseRefModel {

	public CorporationRef() {
		setDefaultFieldCount(3);
		// Passes back this class's own override, so the hidden set is fixed by getHiddenFieldCode
		// below.
		setHiddenFieldCode(getHiddenFieldCode());
	}

	public String getTableName() {
		return "(select name,     corp_no,     pk_org,     pk_corporation,"
				+ "\t\taccount_corp_no     from eprk_corporation) ";
	}

	public String[] getFieldCode() {
		return new String[] { "corp_no", "name" };
	}

	public String[] getFieldName() {
		return new String[] { "机构编号", "单位名称", "账管机构编号" };
	}

	public String getPkFieldCode() {
		return "pk_corporation";
	}

	public String getRefTitle() {
		return "企业基本信息";
	}

	@Override
	public String[] getHiddenFieldCode() {
		return new String[] { "pk_corporation", "pk_org", "account_corp_no" };
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new CorporationRefVO();
	}

	@Override
	public AbstractRefDataVO getVO() {
		// StringUtils.isNotBlank treats null, empty and whitespace-only keys alike, and getVO
		// returns null for each of them.
		if (StringUtils.isNotBlank(getPkValue())) {
			CorporationRefVO vo = new CorporationRefVO();
			vo.setPk(getPkValue());
			vo.setCode((String) getValue("corp_no"));
			vo.setName((String) getValue("name"));
			vo.setCorp_no((String) getValue("corp_no")); // 机构编号
			vo.setAccount_corp_no((String) getValue("account_corp_no")); // 账管机构编号
			return vo;
		} else {
			return null;
		}
	}

}
