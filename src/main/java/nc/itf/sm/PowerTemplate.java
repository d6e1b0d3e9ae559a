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
	public void powerdefault(PowerTemplateBVO b, String[] menuids);
	
	/**
	 * Applies one template to an array of organisation keys.
	 */
	public void setGroupTemplate(PowerTemplateVO g, String[] orgs);

	public OrgVO[] queryAllGroupOrgs();

	public OrgVO[] queryAllGroupEnabled(String filter);

	/**
	 * 重置指定组权限
	 * 
	 * @param usegroups
	 * @param delAll
	 *            是否删除所有组权限 true 删除 false 删除和模板相关的组权限
	 */
	public void cancelPowerTempate(String pk_template, String usegroups,
			boolean delAll);
	
	/**
	 * Unlike the raw Lists elsewhere here, this List is typed, and each element is a String.
	 */
	public List<String> getDefaultPowers(String pk_template);

}
