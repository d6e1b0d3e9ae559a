/*
 * Callback interface that receives a CallResult.
 */
package gbu.ui.foundation.util;

public interface ResultCallBack {
	void callback(CallResult crs);
}
