/*
 * Product categories coded 1 to 3: annuity, welfare and social insurance.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class ProductType extends EnumType {
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor is protected, so further types can only be made from this package or a
	 * subclass.
	 */
	protected ProductType(int value, String name) {
		super(value, name);
	}

	/**年金产品*/
	public static final ProductType ANNUITY = new ProductType(1,"年金产品");
	
	/**福利类产品*/
	public static final ProductType WELFARE = new ProductType(2,"福利类产品");
	
	/**社保类产品*/
	public static final ProductType INSURANCE = new ProductType(3,"社保类产品");

	
}
