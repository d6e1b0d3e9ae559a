/*
 * Two void operations, each taking only a pk_sum key string.
 */
package gbu.itf.eprk;

public interface BusinessSubmitInterface {
	public void afterSubmit(final String pk_sum);
	public void updateBusinessEffect(final String pk_sum);
}
