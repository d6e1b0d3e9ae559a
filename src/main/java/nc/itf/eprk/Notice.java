/*
 * Declares the service for NoticeVO records, whose release and revocation each take and return a
 * VO, plus saving Notice_bVO lines.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.NoticeVO;
import nc.vo.eprk.Notice_bVO;

public interface Notice extends BaseBusiness {
	public  NoticeVO save(final NoticeVO vo);
	public  void delete(final NoticeVO vo);
	public  NoticeVO release(final NoticeVO vo);
	public  NoticeVO revocation(final NoticeVO vo);
	public  void deleteList(final Object[] o);
	
	public  Notice_bVO saveNoticeb(final Notice_bVO notice_b);
	
		
}
