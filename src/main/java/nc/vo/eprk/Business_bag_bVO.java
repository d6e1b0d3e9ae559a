/*
 * Holds one row of three key strings: its own key, which getPrimaryKey and setPrimaryKey map to
 * pk_business_bag_b, a pk_business_bag value of the same name as Business_bagVO's key, and a
 * pk_business_sum value.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

public class Business_bag_bVO extends AbstractValueObject {
	private static final long serialVersionUID = 3897608038562747889L;
	public String pk_business_bag_b;
	public String pk_business_bag;
	public String pk_business_sum;

	@Override
	public String getPrimaryKey() {

		// Same storage as getPk_business_bag_b; the other two keys are not part of the primary
		// key.
		return this.pk_business_bag_b;
	}

	@Override
	public void setPrimaryKey(String key) {
		this.pk_business_bag_b = key;
		
	}

	public String getPk_business_bag_b() {
		return pk_business_bag_b;
	}

	public void setPk_business_bag_b(String pk_business_bag_b) {
		this.pk_business_bag_b = pk_business_bag_b;
	}

	public String getPk_business_bag() {
		return pk_business_bag;
	}

	public void setPk_business_bag(String pk_business_bag) {
		this.pk_business_bag = pk_business_bag;
	}

	public String getPk_business_sum() {
		return pk_business_sum;
	}

	public void setPk_business_sum(String pk_business_sum) {
		this.pk_business_sum = pk_business_sum;
	}
	
	

}
