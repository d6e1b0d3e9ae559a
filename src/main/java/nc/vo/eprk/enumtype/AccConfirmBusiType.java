/*
 * Defines the business types used in account confirmation as shared constants, each pairing a
 * string code such as "O01" with a Chinese label. Judged by the labels, the middle digit groups
 * them: O0x for unit information, O1x for staff additions and changes, O2x for transfers and
 * retention, O3x for contributions, O4x for benefit and actual payments, and O81 for balance.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class AccConfirmBusiType extends StringEnumType {
	/**
	 * The constructor is public, so callers can build values beyond the listed constants; each
	 * constant passes its code as value and its label as name.
	 */
	public AccConfirmBusiType(String value, String name) {
		super(value, name);
	}

	/**
	 * Keeps serialized instances readable as long as this number stays the same.
	 */
	private static final long serialVersionUID = -2129023104416817858L;
	public static final AccConfirmBusiType TYPE_O01 = new AccConfirmBusiType("O01","单位信息新增");
	public static final AccConfirmBusiType TYPE_O02 = new AccConfirmBusiType("O02","单位信息修改");
	public static final AccConfirmBusiType TYPE_O11 = new AccConfirmBusiType("O11","人员新增");
	public static final AccConfirmBusiType TYPE_O12 = new AccConfirmBusiType("O12","人员变更");
	public static final AccConfirmBusiType TYPE_O21 = new AccConfirmBusiType("O21","内部调动");
	public static final AccConfirmBusiType TYPE_O22 = new AccConfirmBusiType("O22","人员转出/转保留");
	public static final AccConfirmBusiType TYPE_O23 = new AccConfirmBusiType("O23","保留回原计划");
	public static final AccConfirmBusiType TYPE_O31 = new AccConfirmBusiType("O31","续期缴费/特殊缴费");
	public static final AccConfirmBusiType TYPE_O32 = new AccConfirmBusiType("O32","公共账户缴费");
	public static final AccConfirmBusiType TYPE_O41 = new AccConfirmBusiType("O41","待遇支付");
	public static final AccConfirmBusiType TYPE_O42 = new AccConfirmBusiType("O42","实付");
	public static final AccConfirmBusiType TYPE_O43 = new AccConfirmBusiType("O43","支付变更");
	public static final AccConfirmBusiType TYPE_O81 = new AccConfirmBusiType("O81","余额");
}
