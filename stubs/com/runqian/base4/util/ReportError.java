// Stand-in for RunQian report4's com.runqian.base4.util.ReportError (commercial report engine, no
// registry serves it): the engine's unchecked error.
package com.runqian.base4.util;

public class ReportError extends RuntimeException {
	public ReportError(String message) {
		super(message);
	}
}
