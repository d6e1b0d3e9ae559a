/*
 * Maintains identity types as a code list: save passes the identity_code field and its caption to
 * saveCode, and delete passes pk_identity_type to deleteUnused.
 */
package nc.bs.eprk;

import nc.itf.eprk.IdentityType;
import nc.vo.eprk.Identity_typeVO;

/**
 * 证件类型
 */
public class IdentityTypeBO extends CodeListBO implements IdentityType {

	public Identity_typeVO save(Identity_typeVO vo) {
		return (Identity_typeVO) saveCode(vo, "identity_code", "证件类型编码");
	}

	public void delete(Identity_typeVO vo) {
		deleteUnused(vo, "pk_identity_type");
	}
}
