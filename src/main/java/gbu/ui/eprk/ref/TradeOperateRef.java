/*
 * Configures a lookup model over eprk_trade_operate that shows operate_code and operate_name with
 * labels in matching order, keyed by pk_trade_operate. The constructor registers the key as a
 * hidden field through init, and createRefDataVO supplies TradeOperateRefVO instances.
 */
package gbu.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.TradeOperateRefVO;

public class TradeOperateRef extends BaseRefModel {

	public TradeOperateRef() {
		super();
		init();
	}

	private void init() {

		setHiddenFieldCode(new String[] { getPkFieldCode() });
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new TradeOperateRefVO();
	}

	public String[] getFieldCode() {
		return new String[] { "operate_code", "operate_name" };
	}

	public String[] getFieldName() {
		return new String[] { "操作编码", "操作名称" };
	}

	public String getPkFieldCode() {
		return "pk_trade_operate";
	}

	public String getRefTitle() {
		return "业务操作";
	}

	public String getTableName() {
		return "eprk_trade_operate";
	}

}
