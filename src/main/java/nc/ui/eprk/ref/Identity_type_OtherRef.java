/*
 * Adds identity_code <> '0' to the inherited filter, using that condition alone when the inherited
 * filter is blank.
 */
package nc.ui.eprk.ref;

/**
 * 其他证件类型参照，不包括编码为“0”的证件类型
 * 
 */
public class Identity_type_OtherRef extends Identity_typeRef {

	@Override
	public String getWherePart() {
		String where = super.getWherePart();
		if (where == null || where.trim().length() == 0) {
			return " identity_code <> '0'";
		}
		return where + " and identity_code <> '0'";
	}

}
