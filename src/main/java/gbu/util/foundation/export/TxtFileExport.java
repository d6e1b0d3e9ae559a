/*
 * Renders a template from templet/reportexport/ through FreeMarkerUtil.transform and returns the
 * text.
 */
package gbu.util.foundation.export;

import java.util.Map;

public class TxtFileExport {

	/**
	 * Prefixed to the template name by plain concatenation, so it needs its trailing slash.
	 */
	public String template_path_root = "templet/reportexport/";

	public String Export(String template, Map map) {
		String out_text = FreeMarkerUtil.transform(template_path_root
				+ template, map);
		return out_text;
	}

}
