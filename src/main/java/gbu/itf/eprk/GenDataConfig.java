/*
 * One void method taking a map of current configs and a Business_sumVO.
 */
package gbu.itf.eprk;

import java.util.Map;

import nc.vo.eprk.Business_sumVO;

public interface GenDataConfig {
	 public void modifyDefaultConfig(Map currentConfigs, Business_sumVO vo);
}
