/*
 * Contract that takes SQL text and a parameter map and returns a string.
 */
package gbu.bs.foundation.querymodel;

import java.util.Map;

public interface ParamRepair {
	 public String repair(String sql,Map par);
}
