/*
 * Lists configuration file records in a paginated table, filled either by a server query or by
 * scanning a local directory, and moves file contents between the local disk and the server.
 * onClientScan walks a chosen directory, fills the table with metadata records, remembers the base
 * path and marks the table as local. onUpload then reads the selected files' bytes relative to
 * that base path, sends the records through configfile.upload and shows the returned records.
 * onExport downloads the selected records and writes each one under a chosen directory. Querying
 * or uploading resets the local flag, and uploading also clears the base path.
 */
package gbu.ui.eprk;

import gbu.itf.eprk.Configfile;
import gbu.ui.eprk.dialog.ScanParamDlg;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.util.foundation.ComponentUtils;
import gbu.util.foundation.FileReader;
import gbu.util.foundation.IFileOutput;
import gbu.vo.eprk.ConfigfileVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.lang.UFDateTime;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ConfigfileUI extends BaseManagerUI {
	public Configfile configfile;
	/**
	 * Becomes true only after onClientScan fills the table from disk; onQuery and onUpload set it
	 * back to false.
	 */
	boolean isLocal = false;

	/**
	 * Directory chosen in the last scan; scanned file names are relative to it, and onUpload
	 * clears it after sending.
	 */
	private String basepath;

	public Object newFormObject() {
		return new ConfigfileVO();
	}

	@Override
	public void onQuery() {
		super.onQuery();
		isLocal = false;
	}

	@Override
	public boolean isPagination() {
		return true;
	}

	/**
	 * Loads size and full content into each selected record whose file exists under basepath;
	 * records without such a file are sent without bytes. Always returns null.
	 */
	public List onUpload() {
		List<ConfigfileVO> list = getSelecteds();
		for (int i = 0; i < list.size(); i++) {
			ConfigfileVO vo = list.get(i);
			File f = new File(basepath + File.separator + vo.getFile_name());
			if (f != null && f.exists() && f.isFile()) {
				try {
					RandomAccessFile file = new RandomAccessFile(f, "r");
					try {
						vo.file_size = new Long(file.length());
						// Content is read into an int-indexed array, so a 3 GB file (above
						// 2147483647 bytes) throws here and aborts the whole upload before
						// anything is sent.
						if (vo.file_size > Integer.MAX_VALUE) {
							throw new BusinessException("文件太大无法传输");
						}
						byte[] content =
								new byte[(int) vo.file_size.longValue()];
						file.read(content);
						vo.setBytes(content);
					} finally {
						file.close();
					}
				} catch (FileNotFoundException e1) {
					throw new BusinessException("文件没有找到:" + basepath +
							File.separator + vo.getFile_name());
				} catch (IOException e) {
					throw new BusinessException("文件读取错误:" + basepath +
							File.separator + vo.getFile_name());
				}
			}
		}
		list = configfile.upload(list);
		getBillTable().clear();
		getBillTable().addAll(list);
		isLocal = false;
		// No further upload can read file contents until another scan sets basepath again.
		basepath = null;
		return null;
	}

	/**
	 * Returns a new list of the selected rows, which is empty when nothing is selected.
	 */
	public List getSelecteds() {
		Object[] sel = getBillTable().getSelectedObjects();
		ArrayList list = new ArrayList();
		if (sel != null) {
			for (int i = 0; i < sel.length; i++) {
				list.add(sel[i]);
			}
		}
		return list;
	}

	public boolean isIsLocal() {
		return isLocal;
	}

	public void setIsLocal(boolean l) {
		isLocal = l;
	}

	public void onDelete() {
		if (show_YESNO_DLG("是否确定删除") != JOptionPane.YES_OPTION) {
			return;
		}
		List vos = getSelecteds();
		configfile.delete(vos);
		show_MSG_DLG("本次处理成功 " + vos.size() + " 条记录!");
		refresh();
	}

	public void onExport() {
		JFileChooser jfc = new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File dir = jfc.getSelectedFile();
			String path = dir.toString() + File.separator;
			List vos = getSelecteds();
			vos = configfile.download(vos);
			int ti = 0;
			for (int i = 0; i < vos.size(); i++) {
				ConfigfileVO vo = (ConfigfileVO) vos.get(i);
				String temp = path + vo.getFile_name();
				File f = new File(temp);
				try {
					// A name such as "../x.cfg" resolves outside the chosen directory; the
					// IOException is caught below, so that record is skipped.
					if (!isInside(dir, f)) {
						throw new IOException("文件路径不在导出目录内:" + temp);
					}
					// Creates subdirectories for names like "conf/app.xml" that came from a scan.
					f.getParentFile().mkdirs();
					f.createNewFile();
					RandomAccessFile raf = new RandomAccessFile(f, "rw");
					try {
						// Truncating first keeps an older, longer file from leaving trailing
						// bytes.
						raf.setLength(0);
						raf.write(vo.getBytes());
					} finally {
						raf.close();
					}
					// Counts only files written without an exception; failures are printed and
					// skipped.
					ti++;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ti > 0) {
				show_MSG_DLG("成功导出" + ti + "个文件到目录:" + path);
			} else {
				show_MSG_DLG("没有导出文件，请查看日志");
			}
		}
	}

	/**
	 * Canonical paths resolve "..". The trailing separator makes "/out2/a" fail against base
	 * "/out/", even though it starts with "/out".
	 */
	private static boolean isInside(File dir, File f) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return f.getCanonicalPath().startsWith(base);
	}

	/**
	 * Cancelling the dialog leaves the table and basepath unchanged.
	 */
	public void onClientScan() {
		ScanParamDlg dlg = new ScanParamDlg(this, null);
		ComponentUtils.center(dlg);
		dlg.setVisible(true);
		if (!dlg.okOption()) {
			return;
		}
		basepath = dlg.getScanpath();
		String[] acceptfiles = dlg.getAcceptFiles();
		String[] acceptDirs = dlg.getAcceptDirs();
		int depth = dlg.getScanDepth();
		final List vos = new ArrayList();
		FileReader fr = new FileReader(basepath, depth, acceptDirs,
				acceptfiles, new IFileOutput() {
					public void output(File f) throws Exception {
						// path relative to the scanned base directory
						String relativePath = f.getPath().substring(
								basepath.length() + 1);
						// file_type keeps the dot after the last one, e.g. "sub\a.xml" gives
						// ".xml"; with no dot, or a trailing one, it stays unset.
						int i = relativePath.lastIndexOf(".");
						RandomAccessFile fis = new RandomAccessFile(f, "r");
						ConfigfileVO vo = new ConfigfileVO();
						if (i >= 0 && i < (relativePath.length() - 1)) {
							vo.file_type = relativePath.substring(i);
						}
						// Backslashes become '/', so names have the same form whichever platform
						// scanned them.
						vo.file_name = relativePath.replaceAll("\\\\", "/");
						vo.file_size = new Long(fis.length());
						vo.last_time = (new UFDateTime(f.lastModified()))
								.toString();
						vos.add(vo);
						fis.close();
					}
				});
		// vos is read right after load returns, replacing the table's rows.
		fr.load();
		getBillTable().clear();
		getBillTable().addAll(vos);
		isLocal = true;
	}
}
