/*
 * Holds one shared lookup of function registrations keyed by trimmed function code, and each set
 * call replaces the whole map.
 */
package gbu.ui.sm.desktop;

import gbu.vo.sm.FuncRegisterVO;

import java.util.HashMap;
import java.util.Map;

public class CommonContext{
	
	public static Map funcRegisterMap =new HashMap();
	
	public static void setFuncRegisterVO(FuncRegisterVO[] frs){
		funcRegisterMap.clear();
		for(int i=0;i<frs.length;i++){
			// A later entry with the same trimmed code replaces an earlier one, and lookups must
			// pass the code already trimmed.
			funcRegisterMap.put(frs[i].getFunCode().trim(), frs[i]);
		}
	}
	
	public static FuncRegisterVO getFuncRegisterVO(String code){
		return (FuncRegisterVO)funcRegisterMap.get(code);
	}
}
