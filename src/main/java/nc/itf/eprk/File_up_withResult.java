/*
 * Extends File_up with execute, which takes the same parameter types as exec but returns an Object
 * instead of a String.
 */
package nc.itf.eprk;

import java.util.HashMap;

import nc.vo.eprk.File_upVO;

public interface File_up_withResult extends File_up {

	Object execute(File_upVO file, String id, HashMap map);

}
