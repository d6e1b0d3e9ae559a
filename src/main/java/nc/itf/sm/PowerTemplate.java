package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.PowerTemplateBVO;
import gbu.vo.sm.PowerTemplateVO;

import java.util.List;

public interface PowerTemplate extends BaseBusiness {

	public PowerTemplateVO save(PowerTemplateVO powertemplatevo);

	public void delete(PowerTemplateVO powertemplatevo);

	/**
	 * Pairs one PowerTemplateBVO with an array of menu ids and returns nothing.
	 */
	public void powerdefault(PowerTemplateBVO bvo, String[] pk_functions);
	
	/**
	 * Applies one template to an array of group keys.
	 */
	public void setGroupTemplate(PowerTemplateVO vo, String[] pk_groups);

	public OrgVO[] queryAllGroupOrgs();

	public OrgVO[] queryAllGroupEnabled(String template_id);

	/**
	 * 重置指定组权限
	 * 
	 * @param pk_group
	 * @param isCopy
	 *            是否复制模板权限 true 先删除集团下各机构权限再按模板复制 false 不复制
	 */
	public void cancelPowerTempate(String pk_group, String pk_power_template,
			boolean isCopy);
	
	/**
	 * Unlike the raw Lists elsewhere here, this List is typed, and each element is a String.
	 */
	public List<String> getDefaultPowers(String pk_power_template_b);

}
