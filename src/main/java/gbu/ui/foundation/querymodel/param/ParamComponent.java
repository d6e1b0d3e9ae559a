/*
 * The contract every query-parameter widget keeps: its bound ParamVO, getting and setting its
 * value, and wiring to sibling components.
 */
package gbu.ui.foundation.querymodel.param;

import gbu.vo.foundation.querymodel.ParamVO;

public interface ParamComponent {
    public ParamVO getBindParam();
    public Object getParamValue();
    public void setParamValue(Object obj);
    public void driveDependency(ParamComponent[] dependComs);
}
