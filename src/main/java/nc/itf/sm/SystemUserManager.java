/*
 * Declares stopping a user by SystemUserManagerVO and listing users as a raw List.
 */
package nc.itf.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.sm.SystemUserManagerVO;

import java.util.List;

public interface SystemUserManager extends BaseBusiness  {
	public void stopUser(SystemUserManagerVO vo);
	
	public List findUser();
	
	
}
