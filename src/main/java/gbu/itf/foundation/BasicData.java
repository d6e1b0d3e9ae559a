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
	 * @param refNodeName 参照节点名称
	 * @param pk_corp 集团
	 * @param isAll 是否带出所有字段,包括隐藏字段
	 * @return
	 */
	public ReftableVO findByNode(final String refNodeName, final String pk_corp, final UFBoolean isAll);
	public Vector queryMain(AbstractRefModel model);
	public String getRefSQL(AbstractRefModel model);
	/**
	 * 取得分类数据。
	 * @return java.util.Vector
	 */
	public Vector queryClassData(AbstractRefGridTreeModel model);
}
