/*
 * Reference record for a funding level, with its own pk_level string, a weight and an owning
 * organisation.
 */
package nc.vo.eprk.refvo;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 筹资级别参照vo
 */
public class LevelRefVO extends AbstractRefDataVO {
	
	/**
	 * 筹资级别主键
	 */
	public String pk_level;
	/**
	 * 权重值
	 */
	public String level_weight;
	/**
	 * 所属组织
	 */
	public OrgRefVO pk_org;
	
	public LevelRefVO() {
		
	}
	public LevelRefVO(String pk) {
		this.setPk(pk);
	}
	/**
	 * Copies only the primary key, not pk_level, level_weight or pk_org.
	 */
	public LevelRefVO(LevelRefVO vo) {
		this.setPk(vo.getPrimaryKey());
	}

	public String getPk_level() {
		return pk_level;
	}
	public void setPk_level(String pk_level) {
		this.pk_level = pk_level;
	}
	/**
	 * Returns the weight as stored text; nothing here parses it or checks that it is a number.
	 */
	public String getLevel_weight() {
		return level_weight;
	}
	public void setLevel_weight(String level_weight) {
		this.level_weight = level_weight;
	}
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
}
