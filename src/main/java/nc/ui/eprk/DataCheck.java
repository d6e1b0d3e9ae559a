/*
 * Checks the query dialog's parameters before a query runs. It finds the start and end fact-date
 * parameters by their codes and rejects the query when the start date is later than the end date;
 * otherwise it returns the map unchanged.
 */
package nc.ui.eprk;

import gbu.ui.foundation.querymodel.repair.ParamRepair;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.foundation.querymodel.ParamVO;

import java.util.Iterator;
import java.util.Map;

public class DataCheck extends ParamRepair {

	@Override
	public Map repair(Map params) {
		ParamVO startparamvo = this.getParamValue(params, "fact_date_start");
		ParamVO endparamvo = this.getParamValue(params, "fact_date_end");

		Object start = params.get(startparamvo);
		Object end = params.get(endparamvo);

		if (start != null && end != null) {
			UFDate startDate = new UFDate((String) start);
			UFDate endDate = new UFDate((String) end);
			// Equal dates give compareTo 0 and pass, so only a start strictly after the end is
			// rejected.
			if (startDate.compareTo(endDate) > 0) {
				throw new BusinessException("开始日期必须早于或等于截止日期!");
			}
		}
		return params;
	}

	/**
	 * 根据参数编码获得对应查询框参数
	 */
	private ParamVO getParamValue(Map params, String paramCode) {
		Iterator iterator = params.keySet().iterator();
		while (iterator.hasNext()) {
			// Every key is cast to ParamVO, and the first key whose code matches is returned.
			ParamVO paramvo = (ParamVO) iterator.next();
			if (paramvo.getCode().equals(paramCode)) {
				return paramvo;
			}
		}
		return null;
	}
}
