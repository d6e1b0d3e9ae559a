/*
 * Shows a file reference field with choose, download and delete buttons, and keeps the chosen
 * file's bytes, name and primary key in a BlobRefModel. Choosing a file reads it into the model
 * with a null key, and a null key marks the file as not yet saved. Download and the remote delete
 * both need a non-null key and non-empty text. They fetch or remove the stored content through a
 * SimpleBusiness service that is looked up lazily. The table, key column, blob column and path
 * settings decide where downloads read from, and a fixed default table is used when no table name
 * is set.
 */
package gbu.ui.foundation.beans;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.util.foundation.FileUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import nc.itf.eprk.InfoManage;

/**
 * 文件上传参照控件，选择文件后保存入库！
 * 
 */
public class BlobRefPane extends UIRefPane {

	private boolean showDownload;

	/**
	 * Choose button: opens a file chooser and loads the selected file into the model.
	 */
	private JButton bbutton;

	private JButton downloadbutton;

	private JButton deletebutton;

	/**
	 * 远程调用的simplebusiness接口
	 */
	SimpleBusiness simpleBusiness;

	/**
	 * 数据库存储信息 pk字段名
	 */
	public String pk_fieldName;

	/**
	 * 数据库存储信息表名称
	 */
	public String table_name;

	/**
	 * 数据库存储信息 blob字段名
	 */
	public String blob_fieldName;

	public String file_path;

	/**
	 * Kept private so callers must go through the flag constructor.
	 */
	private BlobRefPane() {
	}

	public BlobRefPane(boolean flag) {
		super();
		showDownload = flag;
	}

	/**
	 * 初始化控件
	 */
	protected void initialize() {
		bbutton = new JButton();
		downloadbutton = new JButton();
		deletebutton = new JButton();

		// Each pane gets its own BlobRefModel, and every handler below casts getRefModel() back to
		// it, so putting a model of another type here would make those casts throw
		// ClassCastException.
		this.setRefModel(new BlobRefModel());
		this.setName("UIRefPane");
		this.setLayout(new java.awt.BorderLayout());
		this.setRequestFocusEnabled(false);
		this.setSize(122, 22);
		this.setPreferredSize(new java.awt.Dimension(122, 22));

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// 放上面板
		panel.add(this.getUITextField(), BorderLayout.CENTER);
		// Each button gets a normal icon, a gray disabled icon and a pressed icon, all loaded from
		// the classpath.
		ImageIcon bbIcon = new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/选择blue.png"));
		ImageIcon downIcon = new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/下载blue.png"));
		ImageIcon delIcon = new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/删除blue.png"));

		ImageIcon bbdisabledIcon = new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/选择gray.png"));
		ImageIcon downdisabledIcon = new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/下载gray.png"));
		ImageIcon deldisabledIcon = new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/删除gray.png"));

		ImageIcon bbpressedIcon = new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/选择blue2.png"));
		ImageIcon downpressedIcon = new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/下载blue2.png"));
		ImageIcon delpressedIcon = new ImageIcon(getClass().getResource(
				"/style/0000/images/buttonbar/删除blue2.png"));

		bbutton.setIcon(bbIcon);
		downloadbutton.setIcon(downIcon);
		deletebutton.setIcon(delIcon);

		bbutton.setDisabledIcon(bbdisabledIcon);
		downloadbutton.setDisabledIcon(downdisabledIcon);
		deletebutton.setDisabledIcon(deldisabledIcon);

		bbutton.setPressedIcon(bbpressedIcon);
		downloadbutton.setPressedIcon(downpressedIcon);
		deletebutton.setPressedIcon(delpressedIcon);

		bbutton.setBorderPainted(false);
		downloadbutton.setBorderPainted(false);
		deletebutton.setBorderPainted(false);

		JPanel panel1 = new JPanel();
		// Button widths follow the width of the normal icon, with a fixed height of 20, and the
		// buttons sit left to right as choose, download, delete.
		bbutton.setPreferredSize(new Dimension(bbIcon.getIconWidth(), 20));
		downloadbutton.setPreferredSize(new Dimension(downIcon.getIconWidth(),
				20));
		deletebutton.setPreferredSize(new Dimension(delIcon.getIconWidth(), 20));
		panel1.setLayout(new BorderLayout());
		panel1.add(bbutton, BorderLayout.WEST);
		panel1.add(downloadbutton, BorderLayout.CENTER);
		panel1.add(deletebutton, BorderLayout.EAST);

		// 加入控件
		this.add(panel, BorderLayout.CENTER);
		this.add(panel1, BorderLayout.EAST);

		setDisplayedEnabled(true);

		// 添加按钮事件
		bbutton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// 选择数据
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setCurrentDirectory(ClientENV.getInstance()
						.getUserInputDir());
				// Any outcome other than approval, whether cancel or error, leaves the model
				// untouched.
				int result = fileChooser.showOpenDialog(BlobRefPane.this);
				if (result != JFileChooser.APPROVE_OPTION) {
					return;
				}
				File file = fileChooser.getSelectedFile();
				// A null selection after approval clears the key, content and code, so the model
				// never holds a half-set file.
				if (file == null) {
					((BlobRefModel) getRefModel()).setPk(null);

					// 更新参照对象
					((BlobRefModel) getRefModel()).setFile(null);

					// 设置文件编码
					((BlobRefModel) getRefModel()).setCode(null);

					return;
				}

				// The parent folder is remembered so the next chooser opens there.
				ClientENV.getInstance().setUserInputDir(file.getParentFile());

				// 校验文件
				if (file.length() > 1024 * 1024 * 10) {
					((BlobRefModel) getRefModel()).setPk(null);

					// 更新参照对象
					((BlobRefModel) getRefModel()).setFile(null);

					// 设置文件编码
					((BlobRefModel) getRefModel()).setCode(null);
					// Files larger than 1024 * 1024 * 10 = 10,485,760 bytes are rejected after the
					// model has been cleared, so an oversize pick also discards any file chosen
					// earlier.
					JOptionPane.showMessageDialog(BlobRefPane.this, "文件不能大于10M，请确认!");
					return;
				}
				// The whole file is read into memory, and the key is then reset to null so
				// download stays refused until the content is saved and given a key.
				byte[] filebyte = FileUtils.readFile(file);

				((BlobRefModel) getRefModel()).setPk(null);

				// 更新参照对象
				((BlobRefModel) getRefModel()).setFile(filebyte);

				((BlobRefModel) getRefModel()).setName(file.getName());

				// The absolute path is stored as a client property under FILEPATH for other code
				// to read; the model keeps only the bytes and the file name, which serves as both
				// name and code.
				BlobRefPane.this.putClientProperty("FILEPATH", file
						.getAbsolutePath());

				// 设置文件编码
				((BlobRefModel) getRefModel()).setCode(file.getName());

				// 显示在文本域中！
				BlobRefPane.this.getUITextField().setText(file.getPath());

				// 触发值改变事件！
				BlobRefPane.this.fireValueChanged(new ValueChangedEvent(
						BlobRefPane.this));
				// Delete becomes usable even without a key; in that case it takes the unsaved
				// branch and only clears the pane.
				deletebutton.setEnabled(true);
			}

		});

		// 下载事件 未保存不可以下载
		downloadbutton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0) {
				// Text and key together decide whether the file is saved: empty text or a null key
				// means nothing is stored remotely yet.
				String filename = BlobRefPane.this.getUITextField().getText();

				String pk = ((BlobRefModel) getRefModel()).getPk();
				// pk未保存的文件！！
				if (filename == null || "".equals(filename) || pk == null) {
					JOptionPane.showMessageDialog(BlobRefPane.this, "文件未保存无法下载!");
					return;
				}
				// 下载
				BlobRefPane.this.ondownload();

			}
		});

		deletebutton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent arg0) {
				String filename = BlobRefPane.this.getUITextField().getText();

				String pk = ((BlobRefModel) getRefModel()).getPk();
				// Unsaved file: after confirmation the pane is cleared locally with no remote
				// call, and both download and delete are disabled.
				if (filename == null || "".equals(filename) || pk == null) {
					int m = JOptionPane.showConfirmDialog(BlobRefPane.this,
							"文件未保存是否确认删除所选择的文件?", "确认",
							JOptionPane.YES_NO_OPTION);

					if (m != JOptionPane.YES_OPTION) {
						return;
					}
					// 将界面置空！
					((BlobRefModel) getRefModel()).setFile(null);

					// 设置文件编码
					((BlobRefModel) getRefModel()).setCode(null);

					((BlobRefModel) getRefModel()).setName(null);

					((BlobRefModel) getRefModel()).setPk(null);
					// Clears the pane's own key as well as the model's, so the two agree.
					BlobRefPane.this.setPK(null);

					// 触发值改变事件！
					BlobRefPane.this.fireValueChanged(new ValueChangedEvent(
							BlobRefPane.this));
					deletebutton.setEnabled(false);
					downloadbutton.setEnabled(false);
					return;
				}

				// 删除表中数据！
				BlobRefPane.this.ondelete();
				// ondelete returns early when the user declines and leaves the key set, so this
				// check keeps both buttons enabled in that case.
				if (((BlobRefModel) getRefModel()).getPk() == null) {
					// 将界面置空！
					deletebutton.setEnabled(false);
					// These run only once ondelete has cleared the stored pk.
					downloadbutton.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 功能描述：实现具体的下载 返回类型：void
	 */
	public void ondownload() {
		// Download only delegates to the export flow, which asks for a target directory.
		this.onExport();
	}

	/**
	 * 功能描述：删除上传文件 参数说明： 返回类型：void
	 */
	public void ondelete() {
		// This is a second confirmation; declining returns before any remote call, so the model
		// keeps its key.
		int m = JOptionPane.showConfirmDialog(this, "是否确认删除文件?", "确认",
				JOptionPane.YES_NO_OPTION);

		if (m != JOptionPane.YES_OPTION) {
			return;
		}
		String pk = ((BlobRefModel) getRefModel()).getPk();

		// Removes the stored record by key before the pane is cleared; if this call throws, the
		// lines below do not run and the pane keeps its content.
		this.getSimpleBusiness().delectPub_blob(pk);

		// 将界面置空！
		((BlobRefModel) getRefModel()).setFile(null);

		// 设置文件编码
		((BlobRefModel) getRefModel()).setCode(null);

		((BlobRefModel) getRefModel()).setName(null);

		((BlobRefModel) getRefModel()).setPk(null);
		BlobRefPane.this.setPK(null);
		// 触发值改变事件！
		BlobRefPane.this.fireValueChanged(new ValueChangedEvent(
				BlobRefPane.this));
	}

	// 将文件导出到所选目录
	public void onExport() {
		// Starts in the remembered export directory.
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		// The filter shows only entries that are not files, which matches the directories-only
		// selection mode set below.
		FileFilter filerfilter = new FileFilter() {
			@Override
			public boolean accept(File f) {
				return !f.isFile();
			}

			@Override
			public String getDescription() {
				return "目录";
			}

		};

		jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jFileChooser.setFileFilter(filerfilter);

		// Only an explicit cancel returns here; otherwise the chosen directory is remembered for
		// the next export.
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		if (jFileChooser.getSelectedFile() == null)
			return;

		String path = jFileChooser.getSelectedFile().getPath();
		ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile());
		boolean b = false;
		try {
			String refcode = ((BlobRefModel) this.getRefModel()).getName();
			// 下载操作
			File file = null;
			b = true;
			// The target is the chosen directory joined with the model's stored name by the
			// platform separator, so the file keeps the name it was chosen under.
			file = new File(path + java.io.File.separator + refcode);
			if (file.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?",
						"请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult != JOptionPane.YES_OPTION) {
					return;
				}
			}

			// A FileNotFoundException, such as a target that cannot be opened for writing, is
			// shown to the user; any other failure is wrapped in RuntimeException and rethrown,
			// and the stream is closed in every case.
			FileOutputStream out2 = null;
			try {

				out2 = new FileOutputStream(file);
				String pk = ((BlobRefModel) this.getRefModel()).getPk();
				// Writes the fetched bytes to the file; the success message appears only if this
				// returns normally.
				downloadFile(out2, pk);

				JOptionPane.showMessageDialog(this, "下载完毕!");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, e.getMessage());
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException(ex);
			} finally {
				if (out2 != null)
					out2.close();
			}
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 设置是否启用：选择按钮和删除按钮随参数启用，文本框始终不可编辑，
	 * 文本为空时下载和删除按钮不可用
	 */
	public void setEnabled(boolean enabled) {
		// The previous state is captured first so the property change event can report both the
		// old and the new value.
		boolean oldenabled = this.isEnabled();
		this.fieldEnabled = enabled;
		this.bbutton.setEnabled(enabled); // 可录入
		// The text field is disabled whatever the flag says, so the user cannot type a path.
		this.getUITextField().setEnabled(false);
		// Download is turned on regardless of the flag so a read-only pane can still download;
		// both download and delete are switched off whenever the text is blank.
		this.downloadbutton.setEnabled(true); // 下载必须可用
		this.deletebutton.setEnabled(enabled);
		if (this.getUITextField().getText().trim().equals("")) {
			this.downloadbutton.setEnabled(false);
			this.deletebutton.setEnabled(false);
		}

		this.firePropertyChange("enabled", Boolean.valueOf(oldenabled),
				Boolean.valueOf(enabled));
	}

	/**
	 * Looked up once by name and cached in the field, so later calls reuse the same object.
	 */
	public SimpleBusiness getSimpleBusiness() {
		if (this.simpleBusiness == null) {
			this.simpleBusiness = (SimpleBusiness) RemoteObjectUtil
					.getRemoteObjec("simpleBusiness", SimpleBusiness.class);
		}
		return this.simpleBusiness;
	}

	public String getPk_fieldName() {
		return pk_fieldName;
	}

	public void setPk_fieldName(String pk_fieldName) {
		this.pk_fieldName = pk_fieldName;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getBlob_fieldName() {
		return blob_fieldName;
	}

	public void setBlob_fieldName(String blob_fieldName) {
		this.blob_fieldName = blob_fieldName;
	}

	/**
	 * @return the deletebutton
	 */
	public JButton getDeletebutton() {
		return deletebutton;
	}

	/**
	 * @param deletebutton
	 *            the deletebutton to set
	 */
	public void setDeletebutton(JButton deletebutton) {
		this.deletebutton = deletebutton;
	}

	/**
	 * @return the downloadbutton
	 */
	public JButton getDownloadbutton() {
		return downloadbutton;
	}

	public JButton getBbutton() {
		return bbutton;
	}

	/**
	 * Looked up lazily by name in the getter below unless set from outside first.
	 */
	public InfoManage infoManage;

	public InfoManage getInfoManage() {
		if (infoManage == null) {
			infoManage = (InfoManage) RemoteObjectUtil.getRemoteObjec("infoManage", InfoManage.class);
		}
		return infoManage;
	}

	public void setInfoManage(InfoManage infoManage) {
		this.infoManage = infoManage;
	}

	/**
	 * <p>
	 * 根据pk下载文件内容：设置了表名时从该表读取，
	 * 否则从eprk_pub_blob读取。
	 * @param out2 文件输出流
	 * @param pk
	 * @throws IOException
	 */
	private void downloadFile(FileOutputStream out2, String pk)
			throws IOException {
		// 使用设置的表信息
		if (table_name != null) {
			// With a table name set, the configured key column, blob column and file_path are
			// passed; file_path stays null unless it has been set.
			out2.write((this.getSimpleBusiness().getBytesFromDirOrData(
					table_name, pk_fieldName, blob_fieldName, pk, file_path)));
		} else {

			// Without a table name, a fixed default table, key column, data column and path column
			// are used, so the three other settings are ignored.
			out2.write((this.getSimpleBusiness().getBytesFromDirOrData(
					"eprk_pub_blob", "pk_pub_blob", "data", pk, "filepath")));
		}
	}

	/**
	 * 根据pk从blob字段读取文件并写入输出流
	 * 
	 * @param out2
	 * @param pk
	 */
	private void downloadByBlob(FileOutputStream out2, String pk) {
		// Reads through getBytes instead of getBytesFromDirOrData, and an IOException while
		// writing is printed and swallowed, so the caller sees no failure.
		try {
			if (table_name != null) {
				out2.write((this.getSimpleBusiness().getBytes(table_name,
						pk_fieldName, blob_fieldName, pk)));
			} else {
				out2.write((this.getSimpleBusiness().getBytes(pk)));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the file_path
	 */
	public String getFile_path() {
		return file_path;
	}

	/**
	 * @param file_path
	 *            the file_path to set
	 */
	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

}
