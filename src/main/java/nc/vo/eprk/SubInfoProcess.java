/*
 * Carries one entry of a child-info lookup as a serializable bean holding a root key, a child
 * process key and a leaf marker.
 */
package nc.vo.eprk;

import java.io.Serializable;

/**
 * 获取一组child pk_info的接口返回信息bean
 */
public class SubInfoProcess implements Serializable {
	private static final long serialVersionUID = 1L;/** pk_info */
	private String root_pk_info;/** pk_info的child pk_info */
	private String pk_info_process;// 该pk_info是否是叶结点
	/**
	 * A primitive int, so it reads 0 until set, and the setter accepts any value.
	 */
	private int leaf;

	public String getRoot_pk_info() {
		return root_pk_info;
	}

	public void setRoot_pk_info(String root_pk_info) {
		this.root_pk_info = root_pk_info;
	}

	public String getPk_info_process() {
		return pk_info_process;
	}

	public void setPk_info_process(String pk_info_process) {
		this.pk_info_process = pk_info_process;
	}

	public int getLeaf() {
		return leaf;
	}

	public void setLeaf(int leaf) {
		this.leaf = leaf;
	}
}
