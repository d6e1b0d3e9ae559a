/*
 * Reference record adding a memo string and a BigDecimal weight. Both start null, and nothing here
 * validates the weight or checks its range.
 */
package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

import java.math.BigDecimal;

/**
 * 自定义参照字段
 * @scene 团险业务
 */
public class Custom_refdataRefVO extends AbstractRefDataVO {
	public String memo; // 备注参照
	public BigDecimal weight; // 权重参照

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}
}
