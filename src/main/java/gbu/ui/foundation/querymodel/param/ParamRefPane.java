/*
 * A reference-picker widget for a query parameter, built from either a reference node name or a
 * ref model. The constructors apply defaults: the system work date or current org, and for one
 * node relative dates computed from the client work date. They then store the resulting value as
 * the DefaultValue client property. driveDependency stores the sibling components and registers
 * this pane as its button's listener. After that, each button press rebuilds a where clause from
 * the dependency expression, using the siblings' current values, and adds it to the ref model.
 */
package gbu.ui.foundation.querymodel.param;

import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.querymodel.ParamVO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

public class ParamRefPane extends UIRefPane implements ParamComponent,ActionListener{
    private ParamVO param;
    private ParamComponent[] dependComs;
    public ParamRefPane(String refNodeName,ParamVO param){
        this.param=param;
        this.setRefNodeName(refNodeName);
        this.setTextFieldVisible(true);
        // The 'in' operator enables multi-select, which makes getParamValue return a quoted,
        // comma-separated list instead of a single PK.
        if(param.getOperate_code().equalsIgnoreCase("in")){
            this.setMultiSelectedEnabled(true);
        }
       
        if("SYS:WORKDAY".equals(param.getDefaultValue()))
            this.setPK(ClientENV.getInstance().getWorkDate());
        if("SYS:CURORG".equals(param.getDefaultValue()))
            this.setPK(ClientENV.getInstance().getPk_org());
        // For this node, the default value may name a date relative to the client work date, such
        // as month_begin or last_year_end.
        if(refNodeName.equals("\u65e5\u5386")){
            String workDate = ClientENV.getInstance().getWorkDate();
            Calendar endcalendar=Calendar.getInstance();
            // The work date must parse as yyyy-MM-dd; a ParseException is rethrown unchecked and
            // aborts construction.
            DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
            try {
                endcalendar.setTime(df.parse(workDate));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            String refDate=(String)param.getDefaultValue();
            if ("month_begin".equalsIgnoreCase(refDate)) {
                endcalendar.set(Calendar.DAY_OF_MONTH, 1);
                this.setParamValue(df.format(endcalendar.getTime()));
            } else if ("month_end".equalsIgnoreCase(refDate)) {
                endcalendar.set(Calendar.MONTH, endcalendar.get(Calendar.MONTH));
                // For a work date of the 15th of February in a leap year, the day becomes the 1st,
                // plus one month gives March 1st, and minus one day gives February 29th.
                endcalendar.set(Calendar.DAY_OF_MONTH, 1);
                //下月第一天
                endcalendar.add(Calendar.MONTH, 1);
                //本月最后一天
                endcalendar.add(Calendar.DAY_OF_MONTH, -1);
                this.setParamValue(df.format(endcalendar.getTime()));
            } else if ("year_begin".equalsIgnoreCase(refDate)) {
                endcalendar.set(Calendar.MONTH, 0);
                endcalendar.set(Calendar.DAY_OF_MONTH, 1);
                this.setParamValue(df.format(endcalendar.getTime()));
            } else if ("year_end".equalsIgnoreCase(refDate)) {
                // January 1st plus 12 months is next January 1st, and stepping back one day gives
                // December 31st of the work year.
                endcalendar.set(Calendar.MONTH, 0);
                endcalendar.set(Calendar.DAY_OF_MONTH, 1);
                //明年第一天
                endcalendar.add(Calendar.MONTH, 12);
                //本年最后一天
                endcalendar.add(Calendar.DAY_OF_MONTH, -1);
                this.setParamValue(df.format(endcalendar.getTime()));
            }else if ("workday".equalsIgnoreCase(refDate)) {
                this.setParamValue(workDate);
            }else if ("last_year_begin".equalsIgnoreCase(refDate)) {
                // The year is shifted back first and the month and day are then fixed, so the
                // result is January 1st of the previous year.
                endcalendar.add(Calendar.YEAR, -1);
                endcalendar.set(Calendar.MONTH, 0);
                endcalendar.set(Calendar.DAY_OF_MONTH, 1);
                this.setParamValue(df.format(endcalendar.getTime()));
            } else if ("last_year_end".equalsIgnoreCase(refDate)) {
                endcalendar.add(Calendar.YEAR, -1);
                endcalendar.set(Calendar.MONTH, 11);
                endcalendar.set(Calendar.DAY_OF_MONTH, 31);
                this.setParamValue(df.format(endcalendar.getTime()));
            }
        }
        // This records whatever value the defaults produced, possibly null, under the DefaultValue
        // client property.
        putClientProperty("DefaultValue", getParamValue());
    }

    public ParamRefPane(AbstractRefModel refmodel,ParamVO param){
        this.param=param;
        this.setRefModel(refmodel);
        if(param.getOperate_code().equalsIgnoreCase("in")){
            this.setRefInputType(1);
            this.setMultiSelectedEnabled(true);
        }
        // The param's static where part is added to the model once, at construction.
        if(StringUtils.isNotBlank(param.getRefWherepart()))
            refmodel.addWherePart(param.getRefWherepart());
        if("SYS:CURORG".equals(param.getDefaultValue()))
            this.setPK(ClientENV.getInstance().getPk_org());
        putClientProperty("DefaultValue", getParamValue());
    }
    public void driveDependency(ParamComponent[] dependComs) {
        //解析表达式依赖参数
        String depend=param.getDependency();
        // Only a non-empty dependency expression makes the button listen and keeps the siblings;
        // otherwise dependComs stays null.
        if(depend!=null&&depend.length()>0){
            this.getUIButton().addActionListener(this);
            this.dependComs=dependComs;
        }
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        String depend=param.getDependency();
        //依赖表达式格式：前缀[条件前段#参数编码#条件后段]...
        String result="";
        // For example, with depend "and [pk_org='#org#'] and x=1" and sibling org holding 001, the
        // group yields "and pk_org='001'" and the trailing " and x=1" is appended.
        int firtKeyFlag=depend.indexOf("[");
        while(-1!=firtKeyFlag){
            // Each bracket group must hold two '#' markers before its ']', because the substrings
            // below assume that layout.
            int lastKeyflag=depend.indexOf("]",firtKeyFlag+1);
            String part_one=depend.substring(0,firtKeyFlag); 
            int sflag=depend.indexOf("#",firtKeyFlag+1);
            int eflag=depend.indexOf("#",sflag+1);
            String param_code=depend.substring(sflag+1,eflag); 
            String s_part_one=depend.substring(firtKeyFlag+1,sflag);
            String s_part_two=depend.substring(eflag+1,lastKeyflag);
            ParamComponent com=this.findDependComs(param_code);
            // If no sibling has the code, both the bracket group and the text before it are
            // dropped.
            if(com!=null){
                Object value=com.getParamValue();
                // An empty or null value becomes 1=1, so the clause stays valid without filtering;
                // the preceding text is kept.
                String param_exp=(value==null||value.equals(""))?" 1=1 ":s_part_one+value.toString()+s_part_two;
                result+=(part_one+param_exp);
            }
            // Parsing continues on the text after the closing bracket, and text left after the
            // last group is appended unchanged.
            depend=depend.substring(lastKeyflag+1,depend.length());
            firtKeyFlag=depend.indexOf("[");
            if(firtKeyFlag==-1&&depend.length()>0){
                result+=depend;
            }
          // Once the last group is consumed, the param's own where part is put in front with no
          // separator, so the expression's leading text has to supply the connector.
          if (firtKeyFlag==-1&&StringUtils.isNotBlank(param.getRefWherepart())) {
              if (StringUtils.isNotBlank(result))
                  result = param.getRefWherepart() + result;
              else {
                  result = param.getRefWherepart();
              }
          }
            
        }
        // An expression without '[' skips the loop and adds an empty string.
        this.getRefModel().addWherePart(result);
    }
    private ParamComponent findDependComs(String code){
        for(int i=0;i<dependComs.length;i++){
            // The first sibling whose bound code matches is returned; null means none matched.
            if(dependComs[i].getBindParam().getCode().equals(code)){
                return dependComs[i];
            }
        }
        return null;
    }
    @Override
    public ParamVO getBindParam() {
        return param;
    }

    @Override
    public Object getParamValue() {
        if(this.isMultiSelectedEnabled()){
            if(this.getRefPKs()==null||this.getRefPKs().length==0)
                return null;
            else{
                // For example, PKs a and b give 'a','b', which ParamWrapper later wraps in
                // parentheses for an 'in' clause.
                return "'"+StringUtils.join(this.getRefPKs(), "','")+"'";
            }
        }
        return getRefPK();
    }

    @Override
    public void setParamValue(Object obj) {
        this.setPK(obj);
    }

}
