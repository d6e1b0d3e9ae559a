/*
 * Lists account administrators as string codes with display names: one insurer's account
 * management unit and several banks, each a public constant built through the public constructor.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class AccountAdminEnum extends StringEnumType {
	public AccountAdminEnum(String value, String name) {
		super(value, name);
	}
	/**
	 * Codes run from "100" to "109" but skip "104", so code order is not a dense index and no
	 * lookup may assume every number in that range has a constant.
	 */
	public static final AccountAdminEnum ADMIN_BC = new AccountAdminEnum("100","中国人寿养老保险股份有限公司账户管理人");
	public static final AccountAdminEnum ADMIN_ICBC = new AccountAdminEnum("101","中国工商银行");
	public static final AccountAdminEnum ADMIN_CCB = new AccountAdminEnum("102","中国建设银行");   
	public static final AccountAdminEnum ADMIN_CMB = new AccountAdminEnum("103","中国招商银行");   
	public static final AccountAdminEnum ADMIN_BOC = new AccountAdminEnum("105","中国银行");   
	public static final AccountAdminEnum ADMIN_BCM = new AccountAdminEnum("106","交通银行");   
	public static final AccountAdminEnum ADMIN_ABC = new AccountAdminEnum("107","中国农业银行");   
	public static final AccountAdminEnum ADMIN_CSG = new AccountAdminEnum("108","光大银行");   
	public static final AccountAdminEnum ADMIN_CLPC_ABC = new AccountAdminEnum("109","中国人寿(农行)");
}
