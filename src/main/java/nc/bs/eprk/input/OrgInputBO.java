/*
 * Creates one org per row under the parent named by the row's parent key. The registration and
 * contact columns are copied, the lock, login and data-status flags and operator stamps are filled
 * in, and OrgBO saves the org. The new org's key is then written back to the row. Discarding walks
 * the sub-orgs of the given org, deepest level first, and deletes only those whose bill status is
 * NORMAL.
 */
package nc.bs.eprk.input;

import gbu.vo.eprk.enumtype.Datastatus;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.sm.OrgVO;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import nc.bs.sm.OrgBO;
import nc.vo.eprk.ImportOrgTempVO;
import nc.vo.eprk.enumtype.Billstatus;

import org.apache.commons.lang.StringUtils;

/**
 * 机构信息导入（导入编号 2）：每行 ImportOrgTempVO 作为上级机构下的新机构，由 OrgBO 保存
 * （机构名称、机构编号在集团内不能重复，同时保存单位档案）
 */
public class OrgInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		ImportOrgTempVO temp = (ImportOrgTempVO) vo;
		// A blank parent key stops the row before any lookup.
		if (StringUtils.isBlank(temp.getParent_pk())) {
			throw new BusinessException("[上级机构编号]填写错误");
		}
		// The parent is loaded by key; its key and bank org are used below.
		OrgVO parent = getHibernateTemplate().get(OrgVO.class, temp.getParent_pk());
		OrgVO org = new OrgVO();
		org.setOrg_code(temp.getOrg_code());
		org.setOrg_name(temp.getOrg_name());
		org.setParent_pk(new OrgRefVO(parent.getPk_org()));
		org.setLocked_tag(Boolean.FALSE);
		org.setLogin_tag(Boolean.FALSE);
		org.setDatastatus(Datastatus.NORMAL.getShort());
		// 与界面新增相同：操作员的银行机构优先，否则沿用上级机构的
		org.setPk_bank_org(getClientENV().getCurUser().getPk_bank_org() != null ? getClientENV().getCurUser()
				.getPk_bank_org() : parent.getPk_bank_org());
		org.setCorp_reg_code(temp.getCorp_reg_code());
		org.setIndustry_category(temp.getIndustry_category());
		org.setCorp_property(temp.getCorp_property());
		org.setLegal_person(temp.getLegal_person());
		org.setLinkman(temp.getLinkman());
		org.setMobile(temp.getMobile());
		org.setPhone(temp.getPhone());
		org.setAddress(temp.getAddress());
		org.setPostcode(temp.getPostcode());
		org.setEmail(temp.getEmail());
		org.setFax(temp.getFax());
		org.setAccount_corp_no(temp.getAccount_corp_no());
		org.setPk_operator(getClientENV().getCurUser());
		org.setOperate_date(getClientENV().getWorkDate());
		org.setOperate_time(getDateTime());
		new OrgBO().save(org);
		// Copied after save so the row carries the new org's key.
		temp.setPk_org(org.getPk_org());
	}

	/**
	 * 作废导入：删除 pk_org 下仍未确认（录入状态）的下级机构
	 */
	public void inputdiscard(String pk_org) {
		OrgBO orgBO = new OrgBO();
		OrgVO[] subs = orgBO.queryAllSubOrgs(pk_org);
		// 下级在前，删除时上级已不再被引用
		Arrays.sort(subs, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((OrgVO) o2).getOrg_level().compareTo(((OrgVO) o1).getOrg_level());
			}
		});
		for (int i = 0; i < subs.length; i++) {
			// Orgs in any other bill status are kept.
			if (Billstatus.NORMAL.getShort().equals(subs[i].getBillstatus())) {
				orgBO.delete(subs[i]);
			}
		}
	}
}
