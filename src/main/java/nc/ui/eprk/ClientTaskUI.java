/*
 * Lists client tasks of the sub-organizations under the client's root organization and lets the
 * user show a task's failure or save its error file. Both actions use the selected Client_taskVO
 * and the clientTask service; the card view is switched off by an empty override.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.export.ExportFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;

import nc.itf.eprk.ClientTask;
import nc.vo.eprk.Client_taskVO;

/**
 * 客户端任务
 */
public class ClientTaskUI extends BaseManagerUI {

	/**
	 * Remote task service; it must be assigned before either action runs.
	 */
	public ClientTask clientTask;

	@Override
	public Object newFormObject() {
		return new Client_taskVO();
	}

	/**
	 * 查看异常
	 */
	public void onLookException(){
		Client_taskVO vo = (Client_taskVO)getBillObject();
		Throwable exception = clientTask.lookException(vo);
		// The Throwable returned by the service is displayed through the base error report.
		super.reportError(exception);
	}

	/**
	 * 下载异常文件
	 */
	public void onDownloadErrFile(){
		Client_taskVO vo = (Client_taskVO)getBillObject();
		// Bytes are fetched before the dialog opens, so the service is called even if the user
		// cancels.
		byte[] errfilebytes = clientTask.downloadErrFile(vo);
		JFileChooser jFileChooser = new JFileChooser();
		 jFileChooser.setFileFilter(new ExportFilter("txt"));
         int option = jFileChooser.showSaveDialog(this);
         if (JFileChooser.APPROVE_OPTION == option && jFileChooser.getSelectedFile() != null) {
            File outFile = jFileChooser.getSelectedFile();
            FileOutputStream fileInputStream = null;
            try {
             // Writes only after an approved choice with a file, under the name given by
             // addSuffix.
             File f = new File(addSuffix(outFile));
             fileInputStream = new FileOutputStream(f);
             fileInputStream.write(errfilebytes);
             fileInputStream.flush();
            }catch(FileNotFoundException e) {
             e.printStackTrace();
             // I/O failures are printed and rethrown unchecked; the stream is closed in finally
             // either way.
             throw new RuntimeException(e);
            }catch(IOException e){
             e.printStackTrace();
             throw new RuntimeException(e);
            }finally{
             if(fileInputStream!=null){
              try {
               fileInputStream.close();
              }catch (IOException e) {
               e.printStackTrace();
              }
             }
            }
         }
	}



	 private String addSuffix(File file) {
	        // The check ignores case: "err" becomes "err.txt", while "ERR.TXT" is kept.
	        if (!file.getPath().toLowerCase().endsWith(".txt")) { return file.getPath() + ".txt"; }
	        return file.getPath();
	    }


	@Override
	public void switchToCardView(Object formObject) {

	}

	@Override
	public String getInitWhere() {
		// Limits the list to tasks whose org is an OrgSub under the client's root org.
		return " vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"+getClientENV().getPk_org()+"') ";
	}

}
