/*
 * Single void callback that takes a data type string and untyped data.
 */
package gbu.itf.eprk;

public interface ApplyConfirmInterface {
	
	public void confirm(String dataType, Object data);
}
