/*
 * Single void callback method that receives an Info_manageVO head.
 */
package gbu.itf.eprk;

import nc.vo.eprk.Info_manageVO;

public interface BeforeInfoCommit {
	public void beforeInfoCommit(Info_manageVO head);
}
