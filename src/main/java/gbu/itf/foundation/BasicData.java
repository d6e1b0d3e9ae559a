package gbu.itf.foundation;

import gbu.ui.bd.ref.AbstractRefGridTreeModel;
import gbu.ui.bd.ref.AbstractRefModel;
import gbu.vo.bd.ref.ReftableVO;
import gbu.vo.foundation.lang.UFBoolean;

import java.util.Vector;

/**
 * The reference models are passed in themselves, so what these methods return depends on the
 * model's state at the time of the call.
 */
public interface BasicData extends BaseBusiness {
	/**
	 * 通过给出的值查找参照数据
	 * @param pk_refdoc         参照的主键或者普通参照的code
	 * @param codeOrNameOrOther 查找的条件字段的值（一般为编码或名称）
	 * @param isExact           根据codeOrNameOrOther字段，是精确查询还是模糊查询，只有精确查询才能获得唯一解
	 * @return
	 */
	public ReftableVO findByNode(final String pk_refdoc, final String codeOrNameOrOther, final UFBoolean isExact);
	public Vector queryMain(AbstractRefModel model);
	public String getRefSQL(AbstractRefModel model);
	/**
	 * 取得分类数据。
	 * @return java.util.Vector
	 */
	public Vector queryClassData(AbstractRefGridTreeModel model);
}
