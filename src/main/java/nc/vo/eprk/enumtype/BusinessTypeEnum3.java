/*
 * Defines a fixed set of business types, each a constant that pairs a string code with a display
 * label, and gives them a sort order of their own. compareTo ranks two constants with a rank table
 * that it builds on every call, so sorting follows ranks 1 to 26 and not the order in which the
 * constants are declared. The table holds all 26 constants declared below. A constant added later
 * needs a rank in that table before it can be compared.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

import java.util.HashMap;
import java.util.Map;

public class BusinessTypeEnum3 extends StringEnumType {
	public BusinessTypeEnum3(String code, String label) {
		super(code, label);
	}

	/**
	 * Returns this constant's rank minus the argument's rank, so a negative result sorts this
	 * constant first. For example, TYPE_PSN (4) against TYPE_CONTR (11) gives 4 - 11 = -7, and any
	 * constant against itself gives 0. If the argument has no entry in the table, the lookup
	 * returns null and unboxing it throws NullPointerException.
	 */
	public int compareTo(Object obj) {
		// The rank table is keyed by constant. Its ranks run from 1 to 26 with no gaps, and they
		// alone set the sort order.
		Map<BusinessTypeEnum3, Integer> map = new HashMap<BusinessTypeEnum3, Integer>();
		map.put(BusinessTypeEnum3.TYPE_PSN_INFO_ALT, new Integer(1));
		map.put(BusinessTypeEnum3.TYPE_PSN_ID_ALT, new Integer(2));
		map.put(BusinessTypeEnum3.TYPE_BEN_ALT, new Integer(3));
		map.put(BusinessTypeEnum3.TYPE_PSN, new Integer(4));
		map.put(BusinessTypeEnum3.TYPE_INNER_MOVE, new Integer(5));
		map.put(BusinessTypeEnum3.TYPE_PSN_OUT, new Integer(6));
		map.put(BusinessTypeEnum3.TYPE_PSN_IN, new Integer(7));
		map.put(BusinessTypeEnum3.TYPE_KEEP, new Integer(8));
		map.put(BusinessTypeEnum3.TYPE_KEEP_RETURN, new Integer(9));
		map.put(BusinessTypeEnum3.TYPE_FREEZE_THAW, new Integer(10));
		map.put(BusinessTypeEnum3.TYPE_CONTR, new Integer(11));
		map.put(BusinessTypeEnum3.TYPE_SPECIAL_CONTR, new Integer(12));
		map.put(BusinessTypeEnum3.TYPE_KEEP_CONTR, new Integer(13));
		map.put(BusinessTypeEnum3.TYPE_CORP_CONTR, new Integer(14));
		map.put(BusinessTypeEnum3.TYPE_DRAW_DEAD, new Integer(15));
		map.put(BusinessTypeEnum3.TYPE_DRAW_RAM, new Integer(16));
		map.put(BusinessTypeEnum3.TYPE_CORPORATION, new Integer(17));
		map.put(BusinessTypeEnum3.TYPE_PAY, new Integer(18));
		map.put(BusinessTypeEnum3.TYPE_Retire_Many_Draw, new Integer(19));
		map.put(BusinessTypeEnum3.TYPE_Transfer_ALT, new Integer(20));
		map.put(BusinessTypeEnum3.TYPE_PAYMONTHS_ALT, new Integer(21));
		map.put(BusinessTypeEnum3.TYPE_CORPACCOUNTDETAIL_ALT, new Integer(22));
		map.put(BusinessTypeEnum3.TYPE_INNER_MOVE_BELONG_ALT, new Integer(23));
		map.put(BusinessTypeEnum3.TYPE_BASE_PAY, new Integer(24));
		map.put(BusinessTypeEnum3.TYPE_BASE_PAY_EDIT, new Integer(25));
		map.put(BusinessTypeEnum3.TYPE_BELONG_MAG, new Integer(26));
		Integer t = map.get(this);
		Integer m = map.get(obj);
		// Both ranks lie between 1 and 26, so the subtraction cannot overflow.
		return t.intValue() - m.intValue();
	}

	/**
	 * The declaration order below does not match the ranking: TYPE_CONTR is declared fifth but
	 * ranks 11, and TYPE_PSN_IN ranks 7, just after TYPE_PSN_OUT at 6.
	 */
	public static final BusinessTypeEnum3 TYPE_PSN_INFO_ALT = new BusinessTypeEnum3(
			"PersoninfoAlter", "员工一般信息变更");
	public static final BusinessTypeEnum3 TYPE_PSN_ID_ALT = new BusinessTypeEnum3(
			"IdentifyinfoAlter", "员工关键信息变更");
	public static final BusinessTypeEnum3 TYPE_BEN_ALT = new BusinessTypeEnum3(
			"BeneficiaryAlter", "身故受益人信息变更");
	public static final BusinessTypeEnum3 TYPE_PSN = new BusinessTypeEnum3(
			"Person", "新增人员");
	public static final BusinessTypeEnum3 TYPE_CONTR = new BusinessTypeEnum3(
			"ContrList", "续期缴费");
	public static final BusinessTypeEnum3 TYPE_KEEP_CONTR = new BusinessTypeEnum3(
			"KeepContr", "保留账户缴费");
	public static final BusinessTypeEnum3 TYPE_SPECIAL_CONTR = new BusinessTypeEnum3(
			"PaySpecial", "特殊缴费");
	public static final BusinessTypeEnum3 TYPE_DRAW_RAM = new BusinessTypeEnum3(
			"RamDraw", "退休、出国、期领改趸领申请");
	public static final BusinessTypeEnum3 TYPE_PSN_OUT = new BusinessTypeEnum3(
			"PersonOut", "人员转出");
	public static final BusinessTypeEnum3 TYPE_PSN_IN = new BusinessTypeEnum3(
			"PersonIn", "人员转入");
	public static final BusinessTypeEnum3 TYPE_INNER_MOVE = new BusinessTypeEnum3(
			"InnerMove", "人员内部调动");
	public static final BusinessTypeEnum3 TYPE_DRAW_DEAD = new BusinessTypeEnum3(
			"DeadDraw", "死亡领取");
	public static final BusinessTypeEnum3 TYPE_KEEP = new BusinessTypeEnum3(
			"Keep", "人员保留");
	public static final BusinessTypeEnum3 TYPE_CORP_CONTR = new BusinessTypeEnum3(
			"CorpContr", "公共账户缴费");
	public static final BusinessTypeEnum3 TYPE_KEEP_RETURN = new BusinessTypeEnum3(
			"KeepReturn", "保留人员回原计划");
	public static final BusinessTypeEnum3 TYPE_FREEZE_THAW = new BusinessTypeEnum3(
			"FreezeThaw", "员工续期冻结/解冻");
	/**
	 * The code "Corporation" is also used by TYPE_CORP in BusinessTypeEnum4, where it has a
	 * different label.
	 */
	public static final BusinessTypeEnum3 TYPE_CORPORATION = new BusinessTypeEnum3(
			"Corporation", "单位信息设置");
	/**
	 * TYPE_PAY ranks 18 here, ahead of TYPE_Retire_Many_Draw, while BusinessTypeEnum4 ranks its
	 * TYPE_PAY at 24.
	 */
	public static final BusinessTypeEnum3 TYPE_PAY = new BusinessTypeEnum3("Pay",
			"支付领取");
	public static final BusinessTypeEnum3 TYPE_Retire_Many_Draw = new BusinessTypeEnum3(
			"RetireManyDraw", "退休领取");
	public static final BusinessTypeEnum3 TYPE_Transfer_ALT = new BusinessTypeEnum3(
			"TransferAlter", "转账信息变更");
	public static final BusinessTypeEnum3 TYPE_PAYMONTHS_ALT = new BusinessTypeEnum3(
			"PayMonths", "待遇支付");
	public static final BusinessTypeEnum3 TYPE_CORPACCOUNTDETAIL_ALT = new BusinessTypeEnum3(
			"CorpAccountDetail", "公共账户流水");
	public static final BusinessTypeEnum3 TYPE_INNER_MOVE_BELONG_ALT = new BusinessTypeEnum3(
			"InnerMoveBelong", "人员内部调动信息(归属)");

	/**
	 * TYPE_BASE_PAY and TYPE_BASE_PAY_EDIT rank 24 and 25, just before TYPE_BELONG_MAG, which
	 * holds the highest rank, 26.
	 */
	public static final BusinessTypeEnum3 TYPE_BASE_PAY = new BusinessTypeEnum3(
			"BasePay", "支付");
	public static final BusinessTypeEnum3 TYPE_BASE_PAY_EDIT = new BusinessTypeEnum3(
			"BasePayEdit", "支付信息修改");

	public static final BusinessTypeEnum3 TYPE_BELONG_MAG = new BusinessTypeEnum3(
			"BelongMag", "归属管理");

}
