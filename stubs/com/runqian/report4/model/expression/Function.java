// Stand-in for RunQian report4's com.runqian.report4.model.expression.Function: base of report
// functions; paramList holds the call's argument Expressions in order.
package com.runqian.report4.model.expression;

import com.runqian.report4.usermodel.Context;

import java.util.ArrayList;

public abstract class Function {
	protected ArrayList paramList = new ArrayList();

	public Function() {
	}

	public abstract Object calculate(Context ctx, boolean calculateUnloaded);
}
