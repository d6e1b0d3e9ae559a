package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

/**
 * Batch contract over untyped Object arrays. Two confirm variants and a success query each return
 * an Object array, alongside a bulk delete and a file read.
 */
public interface BusinessBatchconfirm extends BaseBusiness {

	void readFileinfos();

	Object[] batchConfirm(Object[] objs);
	
	Object[] batchConfirm2(Object[] objs);

	Object[] querySeccessConfirmed(Object[] objs);

	void deleteAll(Object[] objs);

}
