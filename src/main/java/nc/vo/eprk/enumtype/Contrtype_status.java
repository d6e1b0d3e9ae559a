/*
 * Contribution kinds as int codes 0 to 3: renewal, special, retained-account and public-account
 * payment.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Contrtype_status extends EnumType{
	public Contrtype_status(int code, String label) {
		super(code, label);
	}

	/**
	 * The labels match BusinessTypeEnum3's TYPE_CONTR, TYPE_SPECIAL_CONTR, TYPE_KEEP_CONTR and
	 * TYPE_CORP_CONTR, which use string codes instead.
	 */
	public static final Contrtype_status CONTRLIST	 		 = new Contrtype_status(0, "续期缴费");
	public static final Contrtype_status PAYSPECIAL			 = new Contrtype_status(1, "特殊缴费");
	public static final Contrtype_status KEEPCONTR			 = new Contrtype_status(2, "保留账户缴费");
	public static final Contrtype_status CORPCONTR      = new Contrtype_status(3, "公共账户缴费");
	}
