package gbu.bs.foundation.util;

import gbu.util.foundation.export.FreeMarkerUtil;

import java.util.Map;

public class TxtFileExport {
	public String template_path_root="templet/reportexport/";
	
	 /**
     * 根据不同的模板组装不同的打印数据
     * @param template 模板文件路径（相对于template_path_root）
     * @param map 模板数据
     * @return 组装完的  字符串
     */
	public String Export(String template,Map map){
		// The path is plain concatenation, so "daily.ftl" becomes
		// "templet/reportexport/daily.ftl"; a leading slash in template would give a double slash.
		return FreeMarkerUtil.transform(template_path_root+template, map);
	}
}
