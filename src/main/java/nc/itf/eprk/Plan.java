package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.PlanVO;

/**
 * Plan operations. save, affirm and changeDataStatus each take and return a PlanVO, while submit
 * returns raw bytes rather than a VO.
 */
public interface Plan extends BaseBusiness  {

	public PlanVO save(PlanVO plan);

	public PlanVO affirm(PlanVO planVO);

	public List HasUnBackRetirePay(String pk_org);

	public PlanVO changeDataStatus(PlanVO planVO);

	public PlanVO queryPlanVO(String pk_org);
	
	public int getSubmitPlanNum(String pk);

	public String getApply_no();

	public boolean isCallShoutuo(String formerApplyNo);

	public void startCallShoutuo(String formerApplyNo, String applyNo ,String userName);
	

	/**
	 * Both the org key and the sheet name are passed as strings, and the result is a byte array, not a
	 * PlanVO.
	 */
	public byte[] submit(String pk_org, String sheetName);

	public boolean confirm(Map map, String applyNo);

}
