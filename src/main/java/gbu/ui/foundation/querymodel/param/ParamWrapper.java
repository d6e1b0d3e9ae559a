/*
 * Converts a map from ParamVO keys to raw widget values into the map a query consumes. Each
 * non-added parameter is stored under its code as an SQL fragment. Added parameters are joined
 * with their relation into a single where string, and keys that are not ParamVO pass through
 * unchanged. getAddedParamValue builds each fragment according to the param's type and operator.
 */
package gbu.ui.foundation.querymodel.param;

import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.querymodel.ParamVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ParamWrapper {

    /**
     * 对参数 Map进行转化
     */
    public static Map wrapperParam(Map params) {

        Map result = new HashMap();
        String added_value = "";
        Iterator iter = params.keySet().iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if (obj instanceof ParamVO) {
                ParamVO param = (ParamVO) obj;
                String param_code = param.getCode();
               
               // A type 0 value that fails PublicCheck.inLimitBounds aborts the whole conversion
               // with a RuntimeException.
               if(params.get(param)!=null&&param.getType()==0){
                   if(!PublicCheck.inLimitBounds(params.get(param).toString().trim(),4))
                       throw new RuntimeException(param.getName()+" 参数值不能包含特殊字符!");
               }
                
                
                String value = "";
                if (param.getOperate_code().equalsIgnoreCase("in")) {
                    // An 'in' value must be a String; for example 'a','b' becomes ('a','b'), and
                    // null or blank becomes empty.
                    value = (params.get(param) == null
                            || StringUtils.isBlank((String) params.get(param))) ? "" : "("
                            + params.get(param) + ")";
                } else {
                    value = getAddedParamValue(param, params.get(param));
                }
                boolean isadded = param.isIsadded();
                if (isadded) {
                    // For example, relation and, code age and fragment ">= 18" append " and age >=
                    // 18"; empty fragments add nothing.
                    added_value = added_value
                            + ((value == null || value.length() == 0) ? "" : (" "
                                    + param.getRelation() + " "
                                    + param.getCode() + " " + value));
                } else {
                    // Non-added params keep their fragment, possibly empty, under their code.
                    result.put(param_code, value);
                }
            } else {
                result.put(obj, params.get(obj));
            }
        }
        // The where key is always set, is empty when no added param had a value, and overwrites
        // any passed-through where entry.
        result.put("where", added_value);
        return result;
    }

    private static String getAddedParamValue(ParamVO param, Object value) {
        String result = "";
        // Null or empty input yields an empty fragment.
        if (value == null || value.equals("")) {
        } else {
            String operate_code = param.getOperate_code();
            // operate_code may be operator@pattern; for like, each "value" in the pattern is
            // replaced by the input, so like@%value% with abc gives %abc%.
            String[] exps = operate_code.split("@");
            String operate = exps[0].trim();
            if (exps.length > 1) {
                String exp = exps[1].trim();
                if (operate.equalsIgnoreCase("like")) {
                    value = exp.replace("value", value.toString());
                }
            }
            int type = param.getType();
            boolean isadded = param.isIsadded();
            // For type 2 the value "all" means no filter and gives an empty fragment.
            if (type == 2) {
                result = value.toString().trim().equals("all") ? "" : (isadded ? operate
                        : "")
                        + " " + value.toString();
            } else if (type == 1) {
                result = (isadded ? operate : "") + " " + value.toString();
            } else if (type == 5) {
                // For type 5 a Boolean true maps to 'Y' and anything else to 'N', with no space
                // after the operator.
                if (value != null && value instanceof Boolean && ((Boolean) value).booleanValue()) {
                    result = (isadded ? operate : "") + "'Y'";
                }else{
                    result = (isadded ? operate : "") + "'N'";
                }
            } else {
                //单引号转义后作为字符串值
                String tempvalue=value.toString().replaceAll("'","''");
                // For example, an added param with operator = and input it's gives "= 'it''s' "; a
                // non-added param omits the operator.
                result = (isadded ? operate : "") + " '" + tempvalue.trim() + "' ";
            }
        }
        return result;
    }

}
