/*
 * A Swing check box bound to a ParamVO, whose checked state is the parameter value as a Boolean;
 * it drives no dependencies.
 */
package gbu.ui.foundation.querymodel.param;

import gbu.vo.foundation.querymodel.ParamVO;

import javax.swing.JCheckBox;

public class ParamCheckBox extends JCheckBox implements ParamComponent{

    ParamVO paramvo;
    public ParamCheckBox(ParamVO paramvo){
        this.paramvo=paramvo;
    }
    @Override
    public void driveDependency(ParamComponent[] dependComs) {
        
    }

    @Override
    public ParamVO getBindParam() {
       return paramvo;
    }

    @Override
    public Object getParamValue() {
        return new Boolean(this.isSelected());
    }

    @Override
    public void setParamValue(Object obj) {
        // Only a Boolean true checks the box; null, a false Boolean or any other type such as a
        // String clears it.
        this.setSelected(obj!=null&&obj instanceof Boolean&&((Boolean)obj).booleanValue());
    }
    



}
