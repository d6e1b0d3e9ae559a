/*
 * Defines a second set of business types with string codes and display labels. It shares most
 * codes with BusinessTypeEnum3, has no general person-info change or transfer-in type, and adds
 * plan info. compareTo orders the constants by a rank table rebuilt on each call. Ranks run from 2
 * to 27 with 1 and 7 unused, and all 25 declared constants have one. Shared types keep
 * BusinessTypeEnum3's ranks except TYPE_PAY, TYPE_BASE_PAY, TYPE_BASE_PAY_EDIT and
 * TYPE_BELONG_MAG.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

import java.util.HashMap;
import java.util.Map;

public class BusinessTypeEnum4 extends StringEnumType {
	public BusinessTypeEnum4(String code, String label) {
		super(code, label);
	}

	/**
	 * The result is this rank minus the argument's rank. For example, TYPE_KEEP (8) against
	 * TYPE_PSN_OUT (6) gives 2, so TYPE_KEEP sorts after it. The gaps at 1 and 7 change only the
	 * size of a difference, so only the sign has meaning. An argument without an entry returns
	 * null from the lookup and throws NullPointerException on unboxing.
	 */
	public int compareTo(Object obj) {
		Map<BusinessTypeEnum4, Integer> map = new HashMap<BusinessTypeEnum4, Integer>();
		map.put(BusinessTypeEnum4.TYPE_PSN_ID_ALT, new Integer(2));
		map.put(BusinessTypeEnum4.TYPE_BEN_ALT, new Integer(3));
		map.put(BusinessTypeEnum4.TYPE_PSN, new Integer(4));
		map.put(BusinessTypeEnum4.TYPE_INNER_MOVE, new Integer(5));
		map.put(BusinessTypeEnum4.TYPE_PSN_OUT, new Integer(6));
		map.put(BusinessTypeEnum4.TYPE_KEEP, new Integer(8));
		map.put(BusinessTypeEnum4.TYPE_KEEP_RETURN, new Integer(9));
		map.put(BusinessTypeEnum4.TYPE_FREEZE_THAW, new Integer(10));
		map.put(BusinessTypeEnum4.TYPE_CONTR, new Integer(11));
		map.put(BusinessTypeEnum4.TYPE_SPECIAL_CONTR, new Integer(12));
		map.put(BusinessTypeEnum4.TYPE_KEEP_CONTR, new Integer(13));
		map.put(BusinessTypeEnum4.TYPE_CORP_CONTR, new Integer(14));
		map.put(BusinessTypeEnum4.TYPE_DRAW_DEAD, new Integer(15));
		map.put(BusinessTypeEnum4.TYPE_DRAW_RAM, new Integer(16));
		// TYPE_PLAN and TYPE_CORP take ranks 17 and 18, which in BusinessTypeEnum3 belong to
		// TYPE_CORPORATION and TYPE_PAY.
		map.put(BusinessTypeEnum4.TYPE_PLAN, new Integer(17));
		map.put(BusinessTypeEnum4.TYPE_CORP, new Integer(18));
		map.put(BusinessTypeEnum4.TYPE_Retire_Many_Draw, new Integer(19));
		map.put(BusinessTypeEnum4.TYPE_Transfer_ALT, new Integer(20));
		map.put(BusinessTypeEnum4.TYPE_PAYMONTHS_ALT, new Integer(21));
		map.put(BusinessTypeEnum4.TYPE_CORPACCOUNTDETAIL_ALT, new Integer(22));
		map.put(BusinessTypeEnum4.TYPE_INNER_MOVE_BELONG_ALT, new Integer(23));
		// TYPE_PAY ranks 24 here, after the account and transfer types, instead of 18 as in
		// BusinessTypeEnum3.
		map.put(BusinessTypeEnum4.TYPE_PAY, new Integer(24));
		map.put(BusinessTypeEnum4.TYPE_BASE_PAY, new Integer(25));
		map.put(BusinessTypeEnum4.TYPE_BASE_PAY_EDIT, new Integer(26));
		map.put(BusinessTypeEnum4.TYPE_BELONG_MAG, new Integer(27));
		Integer t = map.get(this);
		Integer m = map.get(obj);
		// Ranks lie between 2 and 27, so the subtraction cannot overflow.
		return t.intValue() - m.intValue();
	}

	public static final BusinessTypeEnum4 TYPE_PSN_ID_ALT = new BusinessTypeEnum4(
			"IdentifyinfoAlter", "员工关键信息变更");
	public static final BusinessTypeEnum4 TYPE_BEN_ALT = new BusinessTypeEnum4(
			"BeneficiaryAlter", "身故受益人信息变更");
	/**
	 * The code "Person" is the same as in BusinessTypeEnum3, but here the label means person
	 * information rather than new person.
	 */
	public static final BusinessTypeEnum4 TYPE_PSN = new BusinessTypeEnum4(
			"Person", "人员信息");
	public static final BusinessTypeEnum4 TYPE_CONTR = new BusinessTypeEnum4(
			"ContrList", "续期缴费");
	public static final BusinessTypeEnum4 TYPE_KEEP_CONTR = new BusinessTypeEnum4(
			"KeepContr", "保留账户缴费");
	public static final BusinessTypeEnum4 TYPE_SPECIAL_CONTR = new BusinessTypeEnum4(
			"PaySpecial", "特殊缴费");
	public static final BusinessTypeEnum4 TYPE_DRAW_RAM = new BusinessTypeEnum4(
			"RamDraw", "退休、出国、期领改趸领申请");
	public static final BusinessTypeEnum4 TYPE_PSN_OUT = new BusinessTypeEnum4(
			"PersonOut", "人员转出");
	public static final BusinessTypeEnum4 TYPE_INNER_MOVE = new BusinessTypeEnum4(
			"InnerMove", "人员内部调动");
	public static final BusinessTypeEnum4 TYPE_DRAW_DEAD = new BusinessTypeEnum4(
			"DeadDraw", "死亡领取");
	public static final BusinessTypeEnum4 TYPE_KEEP = new BusinessTypeEnum4(
			"Keep", "人员保留");
	public static final BusinessTypeEnum4 TYPE_CORP_CONTR = new BusinessTypeEnum4(
			"CorpContr", "公共账户缴费");
	public static final BusinessTypeEnum4 TYPE_KEEP_RETURN = new BusinessTypeEnum4(
			"KeepReturn", "保留人员回原计划");
	public static final BusinessTypeEnum4 TYPE_FREEZE_THAW = new BusinessTypeEnum4(
			"FreezeThaw", "员工续期冻结/解冻");
	public static final BusinessTypeEnum4 TYPE_PLAN = new BusinessTypeEnum4(
			"PlanInfo", "计划信息");
	/**
	 * TYPE_CORP uses the same code as BusinessTypeEnum3's TYPE_CORPORATION, with a label meaning
	 * basic corporate information.
	 */
	public static final BusinessTypeEnum4 TYPE_CORP = new BusinessTypeEnum4(
			"Corporation", "单位基本信息");

	public static final BusinessTypeEnum4 TYPE_Retire_Many_Draw = new BusinessTypeEnum4(
			"RetireManyDraw", "退休领取");

	public static final BusinessTypeEnum4 TYPE_Transfer_ALT = new BusinessTypeEnum4(
			"TransferAlter", "转账信息变更");

	public static final BusinessTypeEnum4 TYPE_PAYMONTHS_ALT = new BusinessTypeEnum4(
			"PayMonths", "待遇支付");
	public static final BusinessTypeEnum4 TYPE_CORPACCOUNTDETAIL_ALT = new BusinessTypeEnum4(
			"CorpAccountDetail", "公共账户流水");
	public static final BusinessTypeEnum4 TYPE_INNER_MOVE_BELONG_ALT = new BusinessTypeEnum4(
			"InnerMoveBelong", "人员内部调动信息(归属)");

	public static final BusinessTypeEnum4 TYPE_PAY = new BusinessTypeEnum4("Pay",
			"支付领取");

	public static final BusinessTypeEnum4 TYPE_BASE_PAY = new BusinessTypeEnum4(
			"BasePay", "支付");

	public static final BusinessTypeEnum4 TYPE_BASE_PAY_EDIT = new BusinessTypeEnum4(
			"BasePayEdit", "支付信息修改");

	public static final BusinessTypeEnum4 TYPE_BELONG_MAG = new BusinessTypeEnum4(
			"BelongMag", "归属管理");
}
