/*
 * Declares a single changeWorkday operation that takes and returns a WorkdayVO.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.vo.eprk.WorkdayVO;

public interface Workday extends BaseBusiness {

	public WorkdayVO changeWorkday(WorkdayVO workdayVO);	
}
