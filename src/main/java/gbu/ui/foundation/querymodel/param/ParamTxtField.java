/*
 * A text field for a free-text query parameter, capped at 40 characters. It strips all whitespace
 * when it loses focus and trims the text whenever the value is read.
 */
package gbu.ui.foundation.querymodel.param;

import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.querymodel.ParamVO;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class ParamTxtField extends UITextField implements ParamComponent{
    private ParamVO paramvo;
    public ParamTxtField(ParamVO paramvo){
         this.paramvo=paramvo;
         // A #CURMONTH# default turns a yyyy-MM-dd work date into yyyyMM by dropping the dashes
         // and keeping the first six characters.
         if("#CURMONTH#".equals(paramvo.getDefaultValue()))
         this.setText(ClientENV.getInstance().getWorkDate().replaceAll("-","").substring(0,6));
         this.setMaxLength(40);
         this.addFocusListener(new FocusAdapter()
         {
             public void focusLost(FocusEvent e)
             {
                String text = getText();
                // This removes inner whitespace as well as the ends, so typed spaces inside a code
                // disappear.
                text = text.replaceAll("\\p{javaWhitespace}", "");
                setText(text);
             }
         });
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
       // Reading the value also writes the trimmed text back into the field.
       String text = this.getText().trim();
       this.setText(text);
        return text;
    }

    @Override
    public void setParamValue(Object obj) {
        // null clears the field, and any other object is shown through toString.
        String text=obj==null?"":obj.toString();
        this.setText(text);
    }

}
