/*
 * Holds a graph node's operation reference, its organization and an insertion-ordered property
 * map, and builds a display label from them in toString. Property reads turn a missing entry into
 * an empty string or a caller default. The object has no primary key of its own.
 */
package gbu.ui.foundation.mxgraph.vo;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.sm.OrgVO;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.vo.eprk.refvo.TradeOperateRefVO;

/**
 * 节点的动作和机构
 */
public class CellModelVO extends AbstractValueObject {

	TradeOperateRefVO operate;

	OrgVO pk_org;
	// 节点属性
	Map properties = new LinkedHashMap();

	public Map getProperties() {
		return properties;
	}

	public void setProperties(Map properties) {
		this.properties = properties;
	}

	public void setProperty(String name, String value) {
		getProperties().put(name, value);
	}

	/**
	 * Absent keys and null values both give ""; any other value is returned through its toString,
	 * since setProperties can store non-string values.
	 */
	public String getUserProperty(String name) {
		Object obj = getProperties().get(name);
		return obj == null ? "" : obj.toString();
	}

	public String getUserProperty(String name, String defaultValue) {
		Object obj = getProperties().get(name);
		return obj == null ? defaultValue : obj.toString();
	}

	@Override
	public String getPrimaryKey() {
		return null;
	}

	@Override
	public void setPrimaryKey(String key) {
	}

	public TradeOperateRefVO getOperate() {
		return operate;
	}

	public void setOperate(TradeOperateRefVO operate) {
		this.operate = operate;
	}

	@Override
	public String toString() {
		String orgName = getPk_org() == null ? "" : getPk_org().getOrg_name();
		String operName = getOperate() == null ? "" : " (" + getOperate().getName() + ")";
		// Example: an org named A with need_sum TRUE and an operation named B give "A(审核汇总) (B)".
		// With no org the result is just " (B)".
		if (!"".equals(orgName) && Boolean.TRUE.equals(getPk_org().getNeed_sum())) {
			// 有机构 并且勾选需要汇总的情况
			orgName += "(审核汇总)";
		}

		return orgName + operName;
	}

	public OrgVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgVO pk_org) {
		this.pk_org = pk_org;
	}
}
