/*
 * Single void callback method that receives an Info_manageVO head.
 */
package gbu.itf.eprk;

import nc.vo.eprk.Info_manageVO;

public interface AfterInfoCommit {
	public void afterInfoCommit(Info_manageVO head);
}
