/*
 * A drop-down of enumeration choices for a ParamVO. The constructor parses the param's consult
 * code through QueryUtils into a code-to-label map and wraps each entry as an item that displays
 * its label. It then preselects the item whose code equals a non-empty default value. The selected
 * item's code is reported as the parameter value, while setParamValue and driveDependency do
 * nothing, so the selection can only change through the UI.
 */
package gbu.ui.foundation.querymodel.param;

import gbu.util.foundation.querymodel.QueryUtils;
import gbu.vo.foundation.querymodel.ParamVO;

import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ParamCombox extends JComboBox implements ParamComponent{
    private ParamVO paramvo;
    private MyBoxItem[] boxItems;
    public ParamCombox(ParamVO paramvo){
        this.paramvo=paramvo;
        boxItems = getBoxItems();
        super.setModel(new DefaultComboBoxModel(boxItems));
        // If no code matches, the model keeps its initial selection, which is the first item when
        // there is one.
        if(paramvo.getDefaultValue()!=null&&!"".equals(paramvo.getDefaultValue())){
            for(int i=0;i<boxItems.length;i++){
                if(boxItems[i].getCode().equals(paramvo.getDefaultValue())){
                    this.setSelectedItem(boxItems[i]);
                }
                
            }
        }
    }
    public String getSelectedItemCode(){
        // With nothing selected, for example an empty enumeration, the cast yields null and
        // getCode throws NullPointerException.
        return ((MyBoxItem)this.getSelectedItem()).getCode();
    }
    public String getSelectedItemLabel(){
        return ((MyBoxItem)this.getSelectedItem()).getValue();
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
        return getSelectedItemCode();
    }

    @Override
    public void setParamValue(Object obj) {
    }
    
    

    private MyBoxItem[] getBoxItems() {
        Map enumMap = QueryUtils.parseEnum2Map(paramvo.getConsult_code());
        MyBoxItem[] boxItems = new MyBoxItem[enumMap.size()];
       // Item order follows the key iteration order of the map that parseEnum2Map returns.
       String[] keyArray = (String[])enumMap.keySet().toArray(new String[enumMap.size()]);
        for(int i=0;i<keyArray.length;i++){
            boxItems[i] = new MyBoxItem(keyArray[i].toString(),enumMap.get(keyArray[i]).toString());
        }
        return boxItems;
    }


    /**
     * Pairs a code with its display label; toString returns the label so the combo box renders
     * labels while callers read codes.
     */
    private class MyBoxItem{
        String code;
        String  value;
        public MyBoxItem(String code,String value){
            this.code=code;
            this.value=value;
        }
        public String getCode(){
            return this.code;
        }
        public String getValue(){
            return this.value;
        }
        public String toString(){
            return getValue();
        }
    }
}
