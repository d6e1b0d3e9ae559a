/*
 * Backs the Swing manager screen for account report records. New records start with the current
 * org and normal statuses, and the list is limited to orgs under the client's root org. Discarding
 * asks for a batch number and passes it to the accReport service. Downloading fetches a report's
 * bytes through that service and hands them, with the file name taken from the stored route, to
 * writeFile, which asks for a target directory, confirms any overwrite and writes the file.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.itf.eprk.AccReport;
import nc.vo.eprk.Acc_reportVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

import org.apache.commons.lang.StringUtils;

public class AccReportUI extends BaseManagerUI   {
	
	/**
	 * Remote report service; it is not assigned in this class and must be set before onDiscard or
	 * onDownload runs.
	 */
	public AccReport accReport;

	@Override
	public Object newFormObject() {
		Acc_reportVO vo = new Acc_reportVO();
		vo.setPk_org(getClientENV().getCurOrg());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		return vo;
	}
	@Override
	public String getInitWhere() {
		// Query fragment keeping records whose org is listed in OrgSub under the client's pk_org
		// as root_org, with billstatus equal to Billstatus.BACK's short code.
		return "vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '" + getClientENV().getPk_org()
				+ "' and sub.billstatus = " + Billstatus.BACK.getShort() + ") ";
	}
	@Override
	public void onDiscard() {
		JTextField field = new JTextField();
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		// If the first prompt is cancelled or closed, the method returns without calling the
		// service.
		if(JOptionPane.showConfirmDialog(AccReportUI.this, panel, " 请填写报表批号！ ",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)
		return;
		// Re-prompts with the same panel until the text is non-blank or the user cancels;
		// StringUtils.isBlank treats whitespace-only input as empty.
		while (StringUtils.isBlank(field.getText())) {
			show_MSG_DLG("请填写报表批号!");
			if (JOptionPane.showConfirmDialog(AccReportUI.this, panel, " 请填写报表批号！ ",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)
			return;
		}
		// The batch number is passed as typed, untrimmed.
		accReport.discard(field.getText());
	}
	public void afterDiscard() {
		refresh();
	}
	public void onDownload()
	{
		StringBuffer mess = new StringBuffer();
		Acc_reportVO vo = (Acc_reportVO) getBillObject();
		String report_route = vo.getReport_route();
		// A null or empty route only queues the warning text, so mess is non-empty only when no
		// file could be downloaded.
		if(report_route != null && !"".equals(report_route))
		{
			// Keeps the text after the last '/', e.g. "reports/q1/summary.xls" gives
			// "summary.xls"; with no '/' the whole route is used.
			String fileNameReport = report_route.substring(report_route.lastIndexOf("/") + 1);
			byte[] bytesReport = accReport.downloadReport(vo);
			writeFile(bytesReport,fileNameReport);
		}
		else
		{
			mess.append("报表文件不存在！\r\n");
		}
		if(mess.length() != 0){
			show_WARNING_DLG(mess.toString());
		}
	}

	/**
	 * Strips everything up to the later of the last '/' or '\'; e.g. "a\b/c.txt" gives "c.txt",
	 * and with neither present max(-1,-1)+1 = 0 keeps the whole name.
	 */
	private static String baseName(String fileName) {
		return fileName.substring(Math.max(fileName.lastIndexOf('/'),
				fileName.lastIndexOf('\\')) + 1);
	}

	public void writeFile(byte[] bytes, String fileName) {
		JFileChooser jFileChooser = new JFileChooser();

		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
			return;
		}
		// Covers a chooser result other than cancel that leaves no selection.
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}

		String path = jFileChooser.getSelectedFile().getPath();
		File f = new File(path);

		// A typed directory that does not exist yet is created before writing.
		if (!f.exists()) {
			f.mkdirs();
		}

		// With null bytes nothing is written and no message is shown.
		if (null != bytes) {
			try {
				File file = null;

				file = new File(path + "\\" + baseName(fileName));
				if (file.exists()) {
					int subResult = JOptionPane.showConfirmDialog(this,
							"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
					// Any answer but Yes leaves the existing file untouched and skips the success
					// message.
					if (subResult != JOptionPane.YES_OPTION) {
						return;
					}
				}
				FileOutputStream out = null;

				try {
					out = new FileOutputStream(file);
					out.write(bytes);
					out.close();
				} catch (Exception ex) {
					// Write failures surface as RuntimeException, so the success dialog is never
					// reached.
					throw new RuntimeException(ex);
				}
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			show_MSG_DLG("文件下载成功!");
		}
	}
}
