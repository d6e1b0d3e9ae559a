/*
 * Employment status of an enrolled member, coded 1 to 4: normal, retired, resigned and early
 * internal retirement; no constant uses code 0.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class JoinStatus extends EnumType {

	public JoinStatus(int value,String name){
		super(value, name);
	}
	
	public static final JoinStatus NORMAL = new JoinStatus(1, "正常");
	
	public static final JoinStatus RETIREMENT = new JoinStatus(2, "退休");
	
	public static final JoinStatus DIMISSION = new JoinStatus(3, "离职");
	
	/**内退**/
	public static final JoinStatus EARLY_RETIREMENT = new JoinStatus(4, "内退");
	
}
