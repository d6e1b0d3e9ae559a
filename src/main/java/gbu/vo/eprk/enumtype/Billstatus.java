/*
 * Bill history status type with no predefined constants, so callers construct each value
 * themselves.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 单据历史状态
 */
public class Billstatus extends EnumType {

	public Billstatus(int value, String desc) {
		super(value, desc);
	}

}
