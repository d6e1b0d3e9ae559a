/*
 * Declares one lookup returning attachment bytes for a file key.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

public interface InfoManageLog extends BaseBusiness {
	byte[] getAccessoriesFromDir(final String filePK);
}
