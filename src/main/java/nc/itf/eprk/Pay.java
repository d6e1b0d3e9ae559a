/*
 * Declares the service for PayVO and PayBackVO records. It covers save and delete, batch
 * operations on untyped Object arrays, and lookups by string keys or a where-clause.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.PayBackVO;
import nc.vo.eprk.PayVO;

public interface Pay extends BaseBusiness {
	public PayVO save(final PayVO vo);

	public void delete(final PayVO vo);

	public void deleteAll(final Object[] vos);

	public List getPaynfo(final String infomanagePK);

	public void updateBackFlag(final Object[] objs, final String status);

	public Object payEdit(final PayBackVO vo);

	/**
	 * Takes a file name and an Object array and returns bytes.
	 */
	public byte[] sum(final String fileName, final Object[] objs);

	public String checkMutex(final String pk_person);

	public Map getPersonByNameId(final String person_name, final String id_code);
	
	public PayBackVO savePayEdit(final PayBackVO vo);
	
	public List find(final String whereSql);

}
