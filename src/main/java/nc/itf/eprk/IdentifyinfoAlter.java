/*
 * Declares the service for Identifyinfo_alterVO records on top of BaseBusiness. Single-record
 * calls take the VO and, except delete, return one. Batch calls take untyped Object arrays. The
 * checkSame and getSame lookups take org, identity type, number and person keys as strings, and
 * return either raw Lists or booleans.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.Identifyinfo_alterVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface IdentifyinfoAlter extends BaseBusiness {
	public Identifyinfo_alterVO save(final Identifyinfo_alterVO vo);
	public void delete(final Identifyinfo_alterVO vo);
	public Identifyinfo_alterVO discard(final Identifyinfo_alterVO vo);
	public Identifyinfo_alterVO commit(final Identifyinfo_alterVO vo);
	public Identifyinfo_alterVO report(final Identifyinfo_alterVO vo);
	/**
	 * Takes a PersonRefVO rather than a key string, unlike the check methods below.
	 */
	public String checkMutex(final PersonRefVO ref);
	public void deleteAll(final Object[] objs);
	public void updatePerson(final Object[] vos);
	/**
	 * Returns a raw List, so callers must cast elements; checkSameIdentityNo below has the same
	 * signature minus name.
	 */
	public List checkSamePerson(final String pk_org, final String name, final String pk_identity_type,
			final String identityNO17,final String pk_person);
	public String getOperCount(final int uploadrows);
	
	public boolean getSameInfo(final String name,final String pk_identity_type,
			final String identity_no,final String pk_identifyinfo_alter);
	
	public boolean getSameIdentityNoPerson(final String pk_identity_type,
			final String identity_no,final String pk_identifyinfo_alter);
	
	public List checkSameIdentityNo(final String pk_org, final String pk_identity_type, final String identityNO17,
			final String pk_person);
}
