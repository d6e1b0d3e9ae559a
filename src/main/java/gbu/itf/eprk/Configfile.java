/*
 * Extends BaseBusiness with list operations: upload and download return lists, delete returns
 * nothing.
 */
package gbu.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

public interface Configfile extends BaseBusiness {

	public List upload(List list);

	public void delete(List list);

	public List download(List list);
}
