/*
 * Reference record that holds only the inherited key; the copying constructor takes just the other
 * record's primary key.
 */
package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 缴费类型
 * @description 缴费类型
 */
public class ContrTypeRefVO extends AbstractRefDataVO {
	public ContrTypeRefVO() {
		
	}
	public ContrTypeRefVO(String pk) {
		this.setPk(pk);
	}
	public ContrTypeRefVO(ContrTypeRefVO vo) {
		this.setPk(vo.getPrimaryKey());
	}
	
}
