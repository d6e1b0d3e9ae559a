/*
 * Manager screen for encashment orders with status 1, 2 or 3 in organizations listed in OrgSub
 * under the client's organization. The two file fields, filename and affirm_filename, are tied to
 * table eprk_encashorder through the converters in getBillForm and the panes set up in init. Both
 * use the string "null" as the blob column, and the panes use the file-path columns filepath and
 * affirm_filepath. onDownload saves the order's file, fetched through the encashorder service, to
 * a path the user picks. onAffirm makes the user choose a confirmation file and sends its bytes
 * with the order to the service. Both refresh the list afterwards.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.FileChooserPane;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nc.itf.eprk.Encashorder;
import nc.vo.eprk.EncashorderVO;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class EncashorderUI extends BaseManagerUI {

	private static final long serialVersionUID = -8029620985967559990L;

	public Encashorder encashorder;

	@Override
	public Object newFormObject() {
		return new EncashorderVO();
	}

	@Override
	public void init() {
		super.init();
		UIRefPane con_pk_org = (UIRefPane) this.getQueryCardPanel().getFieldJComponent("pk_org");
		// Restricts the query card's organization reference to the client's organization and all
		// of its descendants, using an Oracle start with / connect by walk over sm_org.
		con_pk_org.getRefModel().addWherePart("pk_org in ("
				+ "select pk_org from sm_org t start with t.pk_org = '"
				+ this.getClientENV().getPk_org() + "'" + " connect by prior t.pk_org = t.parent_pk)");

		// getBillForm builds the form here if needed, so these components exist before they are
		// configured.
		BlobRefPane filename = (BlobRefPane) this.getBillForm().getFormComponent("filename");
		filename.setTable_name("eprk_encashorder");
		filename.setBlob_fieldName("null");
		filename.setPk_fieldName("pk_encashorder");
		filename.setFile_path("filepath");

		BlobRefPane affirm_filename = (BlobRefPane) this.getBillForm().getFormComponent("affirm_filename");
		affirm_filename.setTable_name("eprk_encashorder");
		affirm_filename.setBlob_fieldName("null");
		affirm_filename.setPk_fieldName("pk_encashorder");
		affirm_filename.setFile_path("affirm_filepath");
	}

	@Override
	public BillForm getBillForm() {
		if (billForm == null) {
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject) newFormObject();
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));

			// The display converter gets the companion property filenamebytes. The reverse
			// converter gets the table, the key column and the "null" blob column, which match the
			// pane settings in init.
			formModel.registerPropertyConverter("filename",
					new Pub_blobRefVOToStringConverter(formModel, "filenamebytes"),
					new ToPub_blobRefVOConverter(formModel, "eprk_encashorder", "pk_encashorder", "null"));

			formModel.registerPropertyConverter("affirm_filename",
					new Pub_blobRefVOToStringConverter(formModel, "affirm_filenamebytes"),
					new ToPub_blobRefVOConverter(formModel, "eprk_encashorder", "pk_encashorder", "null"));

			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			billForm = new BillForm(formDef, fds, formModel, this);
		}
		return billForm;
	}

	@Override
	public String getInitWhere() {
		// Statuses are compared as the strings '1', '2' and '3', and this filter is joined to the
		// organization restriction with and.
		String iniWhere = "vo.encash_status in ('1','2','3')";
		StringBuffer condtion = new StringBuffer();
		condtion.append("vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"
				+ this.getClientENV().getPk_org() + "')");
		condtion.append(" and " + iniWhere);
		return condtion.toString();
	}

	public void onDownload() {
		try {
			EncashorderVO vo = (EncashorderVO) this.getBillObject();
			String fileName = vo.getFilename();
			//JFileChooser 显示一个用于选择文件的简洁对话框
			JFileChooser jFileChooser = new JFileChooser();
			// The dialog opens in the last export directory with the stored file name preselected.
			// The folder finally chosen becomes the new export directory.
			jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
			jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(), fileName));
			//通常用返回值 JFileChooser.CANCEL_OPTION 或 JFileChooser.ERROR_OPTION 来确定用户操作结果
			if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
				return;
			}
			if (jFileChooser.getSelectedFile() == null) {
				return;
			}
			ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile().getParentFile());
			File file = jFileChooser.getSelectedFile();
			// An existing file is overwritten only after the user answers Yes; any other answer
			// returns before the service is called.
			if (file.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, fileName + "文件已存在,是否覆盖?", "请注意!",
						JOptionPane.YES_NO_OPTION);
				if (subResult != JOptionPane.YES_OPTION) {
					return;
				}
			}
			// The bytes are fetched only after every prompt has been passed, so cancelling never
			// calls the service. The stream is closed in finally even if the write fails.
			byte[] bytes = encashorder.download(vo);
			OutputStream fileos = new FileOutputStream(file);
			try {
				fileos.write(bytes);
			} finally {
				fileos.close();
			}
			this.show_MSG_DLG("下载成功！");
			this.onQuery();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void onAffirm() {
		try {
			EncashorderVO vo = (EncashorderVO) this.getBillObject();
			JLabel file_label = new JLabel("附件*");
			FileChooserPane filePane = new FileChooserPane();
			filePane.setOpaque(false);
			filePane.setPreferredSize(new Dimension(200, 25));

			JPanel panel = new JPanel(new GridLayout(1, 2));
			panel.add(file_label);
			panel.add(filePane);

			boolean flag = false;
			File file = null;
			// The dialog repeats until an existing file is chosen. Cancel or closing the window
			// returns without calling the service.
			while (!flag) {
				int option = JOptionPane.showConfirmDialog(this, panel, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
				if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
					return;
				}
				StringBuffer mess = new StringBuffer();
				file = filePane.getSelectedFile();
				// A missing or nonexistent file clears the chooser, shows the message and loops
				// back to the dialog.
				if (file == null || !file.exists()) {
					mess.append("附件不能为空！" + "\n");
					filePane.clear();
				}
				if (mess.toString().trim().length() == 0) {
					flag = true;
				} else {
					this.show_MSG_DLG(mess.toString());
				}
			}
			if (flag) {
				// The file is read into a buffer sized by available(). Its name is stored on the
				// vo before affirm sends the vo and the bytes together.
				InputStream fileis = new FileInputStream(file);
				byte[] bytes = new byte[fileis.available()];
				fileis.read(bytes);
				fileis.close();
				vo.setAffirm_filename(file.getName());
				encashorder.affirm(vo, bytes);

				this.onQuery();
			}
		} catch (BusinessException e) {
			// A business exception is rethrown as a new BusinessException that keeps only its
			// message; other exceptions are wrapped in RuntimeException.
			throw new BusinessException(e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
