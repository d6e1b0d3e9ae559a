// Stand-in for RunQian report4's com.runqian.report4.model.expression.Expression: an argument
// expression of a report function. In this stand-in it is either a constant or a function call.
package com.runqian.report4.model.expression;

import com.runqian.report4.usermodel.Context;

public class Expression {
	private final Object value;

	/** value: a constant, or a Function (with its paramList filled) to be calculated. */
	public Expression(Object value) {
		this.value = value;
	}

	public Object calculate(Context ctx, boolean calculateUnloaded) {
		return value instanceof Function ? ((Function) value).calculate(ctx, calculateUnloaded) : value;
	}
}
