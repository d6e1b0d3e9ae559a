/*
 * Contract over Beneficiary_alterVO. Save, discard, commit and report each take and return that
 * VO, while the bulk operations work on untyped Object arrays.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.Beneficiary_alterVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface BeneficiaryAlter extends BaseBusiness {

	Beneficiary_alterVO save(Beneficiary_alterVO vo);

	void delete(Beneficiary_alterVO vo);

	Beneficiary_alterVO discard(Beneficiary_alterVO beneficiaryalter);

	Beneficiary_alterVO commit(Beneficiary_alterVO beneficiaryalter);

	Beneficiary_alterVO report(Beneficiary_alterVO beneficiaryalter);

	void deleteAll(Object[] itemVos);

	String checkMutex(PersonRefVO personvo);

	void updateBeneficiary(Object[] vos);

	/**
	 * Takes a primitive row count and answers with a string.
	 */
	String getOperCount(int uploadrows);

	/**
	 * Returns export bytes for a single corp key.
	 */
	byte[] beneficiaryExoprt(String pk_corp);


}
