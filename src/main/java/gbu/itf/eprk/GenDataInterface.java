package gbu.itf.eprk;

import java.util.Map;

import nc.vo.eprk.Business_sumVO;

/**
 * Builds a map of apply data for the business sum pkBusinessSum from basinfoMap.
 */
public interface GenDataInterface {
	public Map createApplyData(String pkBusinessSum, Map basinfoMap);

	/** 专项缴费的申请数据；未单独生成的按 createApplyData。 */
	public default Map getPaySpecialData(String pkBusinessSum, Map basinfoMap, String pk_businesstype) {
		return createApplyData(pkBusinessSum, basinfoMap);
	}

	/** 生成前按业务申请调整默认配置 baseConfig；默认配置不需调整时不改。 */
	public default void modifyDefaultConfig(Map baseConfig, Business_sumVO sumvo) {
	}
}
