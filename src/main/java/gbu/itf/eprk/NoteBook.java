/*
 * Extends BaseBusiness with save, which returns a NoteBookVO, and delete.
 */
package gbu.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.eprk.NoteBookVO;

public interface  NoteBook extends BaseBusiness{

	public NoteBookVO save(NoteBookVO nbvo);

	public void delete(NoteBookVO nbvo);
}
