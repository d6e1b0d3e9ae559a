/*
 * A plain holder for one result object plus two independent boolean flags, success and backgroud,
 * both false until set; nothing ties the three values together.
 */
package gbu.ui.foundation.util;

public class CallResult {
	private Object callResult;
	private boolean success;
	private boolean backgroud;

	public Object getCallResult() {
		return callResult;
	}
	public void setCallResult(Object callResult) {
		this.callResult = callResult;
	}
	public boolean isSuccess() {
		return success;
	}
	public boolean isBackgroud() {
		return backgroud;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setBackgroud(boolean backgroud) {
		this.backgroud = backgroud;
	}
	

}
