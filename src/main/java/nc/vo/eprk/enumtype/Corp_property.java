package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 单位性质 (corp_property of orgs and corporations; EnumUtils turns an imported label into its
 * code). Codes 1 to 7 and 99 for any other kind.
 */
public class Corp_property extends EnumType {
	public Corp_property(int type, String name) {
		super(type, name);
	}

	public static Corp_property STATE_OWNED = new Corp_property(1, "国有企业");
	public static Corp_property COLLECTIVE = new Corp_property(2, "集体企业");
	public static Corp_property PRIVATE = new Corp_property(3, "私营企业");
	public static Corp_property JOINT_VENTURE = new Corp_property(4, "合资企业");
	public static Corp_property FOREIGN = new Corp_property(5, "外资企业");
	public static Corp_property INSTITUTION = new Corp_property(6, "事业单位");
	public static Corp_property GOVERNMENT = new Corp_property(7, "机关");
	public static Corp_property OTHER = new Corp_property(99, "其他");
}
