/*
 * Backs the Swing manager screen for account book records. New records get normal statuses and the
 * org reference whose pk matches the client's pk_org. The list is limited to orgs under the
 * client's root org. onDownload saves a record's attachment to a chosen directory, reading its
 * bytes through a SimpleBusiness remote object that is looked up once and cached.
 */
package nc.ui.eprk;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.AccountBook;
import nc.vo.eprk.Account_bookVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

public class AccountBookUI extends BaseManagerUI {
	public AccountBook accountBook;
	private SimpleBusiness simpleBusiness;

	@Override
	public Object newFormObject() {
		Account_bookVO vo = new Account_bookVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		OrgRefVO orgRefVO = null;
		// Only the first match is used; if none is found, pk_org stays unset on the new record.
		List list = accountBook.query("from OrgRefVO org where org.pk = '"
				+ getClientENV().getPk_org() + "'");
		if (list.size() > 0) {
			orgRefVO = (OrgRefVO) list.get(0);
			vo.setPk_org(orgRefVO);
		}
		return vo;
	}

	@Override
	public String getInitWhere() {
		return "vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '" + getClientENV().getPk_org()
				+ "' and sub.billstatus = " + Billstatus.BACK.getShort() + ") ";
	}

	public void onDownload() {
		Account_bookVO vo = (Account_bookVO) this.getBillObject();
		// Records without an attachment fail here, before any dialog opens.
		if (null == vo.getPk_pub_blob()) {
			throw new BusinessException("此条记录没有附件信息！");
		}

		JFileChooser jFileChooser = new JFileChooser();

		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
			return;
		}
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}

		String path = jFileChooser.getSelectedFile().getPath();
		File f = new File(path);

		if (!f.exists()) {
			f.mkdirs();
		}

		// Always true at this point because of the check above.
		if (null != vo.getPk_pub_blob()) {
			try {
				String refcode = vo.getPk_pub_blob().getName();
				File file = null;

				// The saved file takes the attachment's name, cut to its last path segment by
				// baseName.
				file = new File(path + "\\" + baseName(refcode));
				if (file.exists()) {
					int subResult = JOptionPane.showConfirmDialog(this,
							"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
					if (subResult != JOptionPane.YES_OPTION) {
						return;
					}
				}
				FileOutputStream out = null;

				try {
					out = new FileOutputStream(file);
					// The attachment's pk selects the eprk_pub_blob row; the remaining arguments
					// name its key, data and filepath columns.
					String pk = vo.getPk_pub_blob().getPk();
					out.write(getSimpleBusiness().getBytesFromDirOrData(
							"eprk_pub_blob", "pk_pub_blob", "data", pk,
							"filepath"));
					out.close();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				} finally {
					// Closes the stream if an error left it open; a second close of a
					// FileOutputStream has no effect, and close errors are ignored.
					if (out != null) {
						try {
							out.close();
						} catch (Exception closeEx) {
						}
					}
				}
			} catch (Exception ex) {
				// Failures are rethrown unchecked, so the success message appears only after a
				// complete write.
				throw new RuntimeException(ex);
			}
			show_MSG_DLG("文件下载成功!");
		}
	}
	
	private static String baseName(String fileName) {
		return fileName.substring(Math.max(fileName.lastIndexOf('/'),
				fileName.lastIndexOf('\\')) + 1);
	}

	/**
	 * Looks up the remote service on first use and returns the same instance afterwards.
	 */
	public SimpleBusiness getSimpleBusiness() {
		if (simpleBusiness == null) {
			simpleBusiness = (SimpleBusiness) RemoteObjectUtil
					.getRemoteObjec("simpleBusiness", SimpleBusiness.class);
		}
		return simpleBusiness;

	}

}
