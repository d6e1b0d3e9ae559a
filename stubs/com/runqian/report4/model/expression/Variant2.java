// Stand-in for RunQian report4's com.runqian.report4.model.expression.Variant2: value helpers.
package com.runqian.report4.model.expression;

public class Variant2 {
	/**
	 * The plain value of a calculated result. This stand-in's expressions already give plain
	 * values, so the value is returned as is; the two flags (vendor options) change nothing here.
	 */
	public static Object getValue(Object o, boolean b1, boolean b2) {
		return o;
	}
}
