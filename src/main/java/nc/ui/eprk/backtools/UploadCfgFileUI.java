/*
 * Hosts the config-file upload panel as a ToftPanel page with a fixed title, ignoring clicked
 * ButtonObjects.
 */
package nc.ui.eprk.backtools;

import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;

public class UploadCfgFileUI  extends ToftPanel{

	public UploadCfgFileUI(){
		this.add(new UploadCfgFilePanel());
	}
	
	@Override
	public String getTitle() {
		return "配置文件上传工具";
	}

	@Override
	public void onButtonClicked(ButtonObject bo) {
		
	}

}
