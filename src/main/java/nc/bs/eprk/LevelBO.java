/*
 * Saves level records with level_code checked by saveCode and deletes them through deleteUnused
 * keyed on pk_level.
 */
package nc.bs.eprk;

import nc.itf.eprk.Level;
import nc.vo.eprk.LevelVO;

/**
 * 级别（人员类别）
 */
public class LevelBO extends CodeListBO implements Level {

	public LevelVO save(LevelVO obj) {
		return (LevelVO) saveCode(obj, "level_code", "级别编码");
	}

	public void delete(LevelVO obj) {
		deleteUnused(obj, "pk_level");
	}
}
