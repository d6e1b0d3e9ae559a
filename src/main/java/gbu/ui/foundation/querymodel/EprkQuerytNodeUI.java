/*
 * Declares two public methods, each taking a key value string, and both method bodies are empty.
 */
package gbu.ui.foundation.querymodel;

import gbu.ui.foundation.base.BaseBillUI;

public class EprkQuerytNodeUI {
	public void goExportPdf_bill(String filePath,String title,String billType,String pk_value){
		
	}
	public void goPrintView(BaseBillUI ui, String dest, String pk_value) {
		
	}
}
