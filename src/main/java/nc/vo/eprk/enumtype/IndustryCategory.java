/*
 * String-coded set of national economic industry categories. It has eighteen constants with single
 * capital-letter codes "A" to "R" in order, each labelled with its sector name in Chinese; for
 * example, "C" is manufacturing and "J" is finance. Stored values are compared as one-letter
 * strings, so lower-case or multi-letter codes match no constant here.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

/**
 * 国民经济行业类别
 */
public class IndustryCategory extends StringEnumType {

	/**
	 * The constructor is public and passes code and label unchanged to StringEnumType. Codes
	 * outside "A" to "R" can be created through it, since nothing here checks them.
	 */
	public IndustryCategory(String code, String label) {
		super(code, label);

	}

	/**
	 * 农、林、牧、渔业
	 */
	public final static IndustryCategory AG_WD_HD_FH = new IndustryCategory(
			"A", "农、林、牧、渔业");
	/**
	 * 采矿业
	 */
	public final static IndustryCategory MINING = new IndustryCategory("B",
			"采矿业");
	/**
	 * 制造业
	 */
	public final static IndustryCategory MANUFACTURING = new IndustryCategory(
			"C", "制造业");
	/**
	 * 电力、燃气及水的生产和供应业
	 */
	public final static IndustryCategory PW_GS_WT = new IndustryCategory("D",
			"电力、燃气及水的生产和供应业");
	/**
	 * 建筑业
	 */
	public final static IndustryCategory CONSTRUCTION = new IndustryCategory(
			"E", "建筑业");
	/**
	 * 交通运输、仓储和邮政业
	 */
	public final static IndustryCategory TC_ST_PT = new IndustryCategory("F",
			"交通运输、仓储和邮政业");
	/**
	 * 信息传输、计算机服务和软件业
	 */
	public final static IndustryCategory INFO_CMT_SW = new IndustryCategory(
			"G", "信息传输、计算机服务和软件业");
	/**
	 * 批发和零售业
	 */
	public final static IndustryCategory BAT_RETAIL = new IndustryCategory("H",
			"批发和零售业");
	/**
	 * 住宿和餐饮业 I
	 */
	public final static IndustryCategory RESTAURANT = new IndustryCategory("I",
			"住宿和餐饮业");
	/**
	 * 金融业 J
	 */
	public final static IndustryCategory FINANCE = new IndustryCategory("J",
			"金融业");
	/**
	 * 房地产业
	 */
	public final static IndustryCategory TENEMENT = new IndustryCategory("K",
			"房地产业");
	/**
	 * 租赁和商务服务业
	 */
	public final static IndustryCategory TENANCY_BUSINESS_SVC = new IndustryCategory(
			"L", "租赁和商务服务业");
	/**
	 * 科学研究、技术服务和地质勘查业
	 */
	public final static IndustryCategory SR_TS_GP = new IndustryCategory("M",
			"科学研究、技术服务和地质勘查业");
	/**
	 * N 水利、环境和公共设施管理业
	 */
	public final static IndustryCategory WT_ENT_PUBEST = new IndustryCategory(
			"N", "水利、环境和公共设施管理业");
	/**
	 * O 居民服务和其他服务业
	 */
	public final static IndustryCategory CIT_OTHER_SVC = new IndustryCategory(
			"O", "居民服务和其他服务业");
	/**
	 * P 教育
	 */
	public final static IndustryCategory EDUCATION = new IndustryCategory("P",
			"教育");
	/**
	 * Q 卫生、社会保障和社会福利业
	 */
	public final static IndustryCategory SA_SS_SW = new IndustryCategory("Q",
			"卫生、社会保障和社会福利业");
	/**
	 * R 文化、体育和娱乐业
	 */
	public final static IndustryCategory CLT_SPS_ENT = new IndustryCategory(
			"R", "文化、体育和娱乐业");
}
