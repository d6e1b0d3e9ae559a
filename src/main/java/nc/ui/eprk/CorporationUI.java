/*
 * A Swing management screen for corporation records. It creates new records with normal statuses,
 * validates form input, limits which characters key text fields accept, and filters the list to
 * organisations under the client's root org. Export actions ask for a save path through
 * getDestPath, call process with an action name and the client org key, write the returned bytes
 * to that file and re-query. onSubmit and onAlterSubmit first export the spreadsheet, then zip a
 * returned text payload in memory and pass it to corporation.uploadFileAndSendMessage with a type
 * code. Other actions send a chosen file to the server, or run affirm or back for the current card
 * or each selected row, then refresh.
 */
package nc.ui.eprk;

import com.thoughtworks.xstream.XStream;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.FileChooserPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.FileUtils;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nc.itf.eprk.Corporation;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

public class CorporationUI extends BaseManagerUI {
	/**
	 * Service facade used by validation, the submit counts, the apply and serial numbers, and
	 * affirm and back; it must be set before any of those methods run.
	 */
	public Corporation corporation;
	/**
	 * Transient, so Java serialization skips it; only getBillDef uses it, to fetch the template
	 * XML.
	 */
	public transient SimpleBusiness simpleBusiness;

	public String[] getValueFieldName() {
		return new String[] { "corp_no", "name" };
	}

	/**
	 * 创建billformObject
	 */

	@Override
	public Object newFormObject() {
		// A new record starts with both bill status and data status set to NORMAL before the user
		// edits it.
		CorporationVO corporationVO = new CorporationVO();
		corporationVO.setBillstatus(Billstatus.NORMAL.getShort());
		corporationVO.setDatastatus(Datastatus.NORMAL.getShort());
		return corporationVO;
	}

	/**
	 * 校验数据
	 * 
	 * @throws BusinessException
	 */
	@Override
	public void validate() throws BusinessException {
		// billObject holds the record as loaded, while newVo is rebuilt from the current form
		// values.
		CorporationVO oldVo = (CorporationVO) billObject;
		CorporationVO newVo = (CorporationVO) getBillForm().getFormObject();
		FormItemDef[] itemdefs = getBillDef().getFormDefs()[0]
				.getFormItemDefs();
		Object postcode = getBillForm().getValue("postcode");
		// Every check appends to one buffer so the user sees all problems together; a single
		// BusinessException is thrown only after all checks have run.
		StringBuffer errorMsg = new StringBuffer();
		String mobile = (String) getBillForm().getValue("mobile");
		// A null or empty mobile skips the check; any other value must be exactly 11 characters
		// long, so a 10-digit entry fails.
		if ((mobile != null) && (!mobile.equals("")) && (mobile.length() != 11))
			errorMsg.append("[手机号码]长度必须为11位！\n");
		String email = (String) getBillForm().getValue("email");
		if ((email != null) && (!email.equals(""))
				&& (!PublicCheck.checkEmailAddress(email))) {
			errorMsg.append("[电子邮件]格式不正确！\n");
		}
		// checkPostcode returns an empty string for a valid code and a message otherwise; it is
		// called a second time to append that message.
		if (!"".equals(PublicCheck.checkPostcode((String) postcode)))
			errorMsg.append(PublicCheck.checkPostcode((String) postcode) + "\n");
		// Server-side checks on rule parameters and on name uniqueness within newVo's pk_org; a
		// null or empty result means the check passed.
		String rulewarnMess = corporation.checkRuleParamHasSet(newVo);
		if ((rulewarnMess != null) && (!"".equals(rulewarnMess))) {
			errorMsg.append(rulewarnMess + "\n");
		}
		String error = corporation.checkUniqueOrgName(newVo.getPk_org(),
				newVo.getName());
		if ((error != null) && (!"".equals(error))) {
			errorMsg.append(error + "\n");
		}

		// errorMsg cannot be null here, so only whether it is empty decides if validation fails.
		if ((errorMsg != null) && (!"".equals(errorMsg.toString()))) {
			throw new BusinessException(errorMsg.toString());
		}
		boolean ismod = false;
		for (int i = 0; i < itemdefs.length; ++i) {
			if (!getBillDef().getFieldDefSources()[0].getFieldDef(
					itemdefs[i].getField()).isEditable())
				continue;
			Object oldValue = oldVo.get(itemdefs[i].getField());
			Object newValue = newVo.get(itemdefs[i].getField());
			if ((oldValue != null) && (!oldValue.equals(newValue))) {
				ismod = true;
				return;
			}
			if ((newValue != null) && (!newValue.equals(oldValue))) {
				ismod = true;
				return;
			}
		}
	}

	/**
	 * 设置字段状态
	 */
	@Override
	public void setFieldState() {
		// corp_no is restricted to letters and digits only while the form is editable; mobile and
		// phone are restricted every time. For phone the other-character setting is left as it
		// was.
		if (getBillForm().isEditable()) {
			UITextField code = (UITextField) getBillForm().getFormComponent(
					"corp_no");
			code.setAllowAlphabetic(true);
			code.setAllowNumeric(true);
			code.setAllowOtherCharacter(false);
			code.setAllowUnicode(false);
		}
		UITextField mobile = (UITextField) getBillForm().getFormComponent(
				"mobile");
		mobile.setAllowAlphabetic(false);
		mobile.setAllowNumeric(true);
		mobile.setAllowOtherCharacter(false);
		mobile.setAllowUnicode(false);

		UITextField phone = (UITextField) getBillForm().getFormComponent(
				"phone");
		phone.setAllowAlphabetic(false);
		phone.setAllowNumeric(true);
		phone.setAllowUnicode(false);
	}

	/**
	 * 返回过滤的条件
	 */

	@Override
	public String getInitWhere() {
		// Query condition: keep only records whose pk_org is a sub-org of the client's org, where
		// the OrgSub row has BACK status. The client org key is concatenated straight into the
		// string.
		String conditon = " vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"
				+ getClientENV().getPk_org()
				+ "' and sub.billstatus = "
				+ Billstatus.BACK.getShort() + " ) ";
		return conditon;
	}

	/**
	 * 获取需要提交的单位数
	 */
	public int getSubmitCorpNum() {
		return corporation.getSubmitCorpNum(getClientENV().getPk_org());
	}

	/**
	 * Stops with a message when the service reports zero units to export; otherwise it saves the
	 * byte array returned by the "submit" action under the chosen path.
	 */
	public void onSubmitOld() {
		int needSubmitCorpNum = this.corporation.getSubmitCorpNum(getClientENV()
				.getPk_org());
		if (needSubmitCorpNum == 0) {
			show_MSG_DLG("没有需要导出的单位信息！");
			return;
		}
		String apply_no = corporation.getApply_no();
		String dest_path = getDestPath("客户树创建_维护_" + apply_no, "xls");
		if (StringUtils.isBlank(dest_path)) {
			return;
		}
		dest_path.substring(0, dest_path.indexOf("客户树创建_维护_"));
		String file_name = "客户树创建_维护_" + apply_no + ".xls";
		Object response = null;
		FileOutputStream fos = null;
		try {
			response = process(
					"submit",
					new Object[] { getClientENV().getPk_org(), apply_no });

			byte[] bytes = (byte[]) response;
			// The stream is closed here and again in finally; FileOutputStream.close on a stream
			// that is already closed does nothing.
			fos = new FileOutputStream(dest_path);
			fos.write(bytes);
			fos.flush();
			fos.close();
			show_MSG_DLG("下载成功!");
			onQuery();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same flow as onSubmitOld, but it uses the "downloadExlFile" action and a caller-supplied
	 * apply number; onSubmit calls it before zipping.
	 */
	public void downloadExlFile(String apply_no) {
		int needSubmitCorpNum = this.corporation.getSubmitCorpNum(getClientENV()
				.getPk_org());
		if (needSubmitCorpNum == 0) {
			show_MSG_DLG("没有需要导出的单位信息！");
			return;
		}
		String dest_path = getDestPath("客户树创建_维护_" + apply_no, "xls");
		if (StringUtils.isBlank(dest_path))
			return;
		Object response = null;
		FileOutputStream fos = null;
		try {
			response = process(
					"downloadExlFile",
					new Object[] { getClientENV().getPk_org(), apply_no });
			byte[] bytes = (byte[]) response;
			fos = new FileOutputStream(dest_path);
			fos.write(bytes);
			fos.flush();
			fos.close();
			show_MSG_DLG("下载成功!");
			onQuery();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage());
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Unlike downloadExlFile, this skips the count check and always opens the save dialog.
	 */
	public void downloadAlterExlFile(String apply_no) {
		String dest_path = getDestPath("客户树创建_维护_" + apply_no, "xls");
		if (StringUtils.isBlank(dest_path))
			return;

		Object response = null;
		FileOutputStream fos = null;
		try {
			response = process("downloadAlterExlFile",
					new Object[] { getClientENV().getPk_org(), apply_no });
			byte[] bytes = (byte[]) response;
			fos = new FileOutputStream(dest_path);
			fos.write(bytes);
			fos.flush();
			fos.close();
			show_MSG_DLG("下载成功!");
			onQuery();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage());
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public void onSubmit() {
		String apply_no = corporation.getApply_no();
		// A null accModel becomes 0. For apply_no A1 and serial_no S1, fileName is A1_0_S1.zip and
		// the zip entry is A1_0_S1.txt.
		Integer accModel = corporation.getAccModel() == null ? Integer
				.valueOf(0) : corporation.getAccModel();
		String serial_no = corporation.getSerial_no();
		String fileName = apply_no + "_" + accModel + "_" + serial_no + ".zip";
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zip = null;
		try {
			// downloadExlFile handles its own cancel and errors without throwing, so onSubmit goes
			// on to the server call whatever the export did.
			downloadExlFile(apply_no);
			Object response = process(
					"submitBoc",
					new Object[] { getClientENV().getPk_org(), apply_no,
							serial_no });
			Map resultMap = (Map) response;
			zip = new ZipOutputStream(bos);
			zip.putNextEntry(new ZipEntry(apply_no + "_" + accModel + "_"
					+ serial_no + ".txt"));

			// The map value under the key Conrpotion must be a byte array, or the cast throws and
			// the catch ends the submit.
			zip.write((byte[]) resultMap.get("Conrpotion"));
			zip.closeEntry();
			zip.flush();
			onQuery();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage());
			// Returning here means nothing is uploaded when building the payload fails.
			return;
		} finally {
			if (zip != null)
				try {
					zip.close();
				} catch (IOException e) {
					show_MSG_DLG("下载失败!");
				}
		}
		// The upload runs after finally because ZipOutputStream.close writes the end of the
		// archive into bos. If close throws, a failure message is shown, but the upload still runs
		// with whatever bytes bos holds.
		corporation.uploadFileAndSendMessage(serial_no, fileName,
				bos.toByteArray(), "I01");
	}

	/**
	 * Differs from onSubmit: accModel is always 0, submitAlterBoc does not receive serial_no, and
	 * the type code is I02.
	 */
	public void onAlterSubmit() {
		String apply_no = corporation.getApply_no();
		Integer accModel = Integer.valueOf(0);
		String serial_no = corporation.getSerial_no();
		String fileName = apply_no + "_" + accModel + "_" + serial_no + ".zip";
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zip = null;
		try {
			downloadAlterExlFile(apply_no);
			Object response = process("submitAlterBoc",
					new Object[] { getClientENV().getPk_org(), apply_no });
			Map resultMap = (Map) response;
			zip = new ZipOutputStream(bos);
			zip.putNextEntry(new ZipEntry(apply_no + "_" + accModel + "_"
					+ serial_no + ".txt"));

			zip.write((byte[]) resultMap.get("Conrpotion"));
			zip.closeEntry();
			zip.flush();
			onQuery();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage());
			return;
		} finally {
			if (zip != null)
				try {
					zip.close();
				} catch (IOException e) {
					show_MSG_DLG("下载失败!");
				}
		}
		corporation.uploadFileAndSendMessage(serial_no, fileName,
				bos.toByteArray(), "I02");
	}

	/**
	 * Asks for one attachment and reads the whole file into memory, then sends it with its name.
	 * There is no try/catch here, so exceptions from process reach the caller.
	 */
	public void onSubmitProcess() {
		String apply_no = corporation.getApply_no();
		JPanel panel1 = new JPanel();
		panel1.add(new JLabel("上传附件*："));
		FileChooserPane filePane = new FileChooserPane();
		filePane.setOpaque(false);
		filePane.setPreferredSize(new Dimension(200, 25));
		panel1.add(filePane);
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(panel1);
		if (JOptionPane.showConfirmDialog(this, panel, " 请选择要上传的文件 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null) != JOptionPane.OK_OPTION)
			return;
		File selectedFile = filePane.getSelectedFile();
		if (selectedFile == null) {
			show_MSG_DLG("没有选择要上传的文件");
			return;
		}
		byte[] bytes = FileUtils.readFile(selectedFile);
		String filename = selectedFile.getName();
		process(
				"submitProcess",
				new Object[] { getClientENV().getPk_org(), apply_no, bytes,
						filename });
		show_MSG_DLG("提交管理人成功!");
		onQuery();
	}

	/**
	 * Returns an empty string on cancel or when no file is chosen, and null when the user declines
	 * to overwrite. Callers test with isBlank, which covers both. The export directory is
	 * remembered only when an overwrite is confirmed. If the overwrite prompt is closed without an
	 * answer, fPath stays empty.
	 */
	private String getDestPath(String fileName, String type) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(ClientENV.getInstance()
				.getUserExportDir());
		fileChooser.setSelectedFile(new File(fileName + "." + type));
		fileChooser.setFileFilter(new ExportFilter(type));
		int result = fileChooser.showSaveDialog(this);
		File file = fileChooser.getSelectedFile();
		String fPath = "";
		if ((file != null) && (result == JFileChooser.APPROVE_OPTION)) {
			File tFile = new File(addSuffix(file, type));
			if (tFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this,
						"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
					fPath = tFile.getPath();
					ClientENV.getInstance().setUserExportDir(tFile);
				} else if (subResult == JOptionPane.NO_OPTION) {
					fPath = null;
				}
			} else {
				fPath = tFile.getPath();
			}
		}
		return fPath;
	}

	/**
	 * The suffix test ignores case: report.XLS is kept as it is, and report becomes report.xls.
	 */
	private String addSuffix(File file, String type) {
		if (!file.getPath().toLowerCase().endsWith("." + type)) {
			return file.getPath() + "." + type;
		}
		return file.getPath();
	}

	public void onConfirm() {
		JPanel panel = new JPanel();
		panel.add(new JLabel("反馈文件："));
		FileChooserPane filePane = new FileChooserPane();
		filePane.setOpaque(false);
		filePane.setPreferredSize(new Dimension(200, 25));
		panel.add(filePane);
		if (JOptionPane.showConfirmDialog(this, panel, " 请选择要反馈的文件 ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null) != JOptionPane.OK_OPTION)
			return;
		File selectedFile = filePane.getSelectedFile();
		if (selectedFile == null) {
			show_MSG_DLG("没有选择要反馈的文件");
			return;
		}
		byte[] bytes = FileUtils.readFile(selectedFile);
		// The server returns the confirmed count as a String, which is shown in the success
		// message.
		Object response = process(
				"confirm", new Object[] { getClientENV().getPk_org(), bytes });
		String count = (String) response;
		show_MSG_DLG("确认成功，共确认" + count + "家单位信息！");
		onQuery();
	}

	public void onDownloadTemplet() {
		// Saves the template bytes from corporation.getTemplateByte as a txt file under the chosen
		// path.
		String dest_path = getDestPath("机构信息反馈", "txt");
		if (StringUtils.isBlank(dest_path))
			return;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(dest_path);
			fos.write(corporation.getTemplateByte());
			fos.flush();
			fos.close();
			show_MSG_DLG("模板保存成功!");
		} catch (Exception e) {
			e.printStackTrace();
			show_MSG_DLG("保存模板时发生异常!");
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public void onAffirm() {
		if (show_YESNO_DLG("账管人是否已将单位基本信息更新?") != JOptionPane.YES_OPTION)
			return;
		// In card mode the returned record replaces the shown one. In list mode each selected row
		// is affirmed in turn, the returned objects are not kept, and the list is reloaded
		// instead.
		if (isIscard()) {
			CorporationVO vo = (CorporationVO) getBillObject();
			vo = corporation.affirm(vo);
			refreshBillObject(vo);
		} else {
			Object[] vos = getBillTable().getSelectedObjects();
			for (int i = 0; i < vos.length; ++i) {
				CorporationVO vo = (CorporationVO) vos[i];
				vo = corporation.affirm(vo);
			}
			onQuery();
		}
	}

	/**
	 * Returns the number of selected rows only when every one has UNBACK status and a non-null
	 * account_corp_no; a single failing row gives 0. With three valid rows the result is 3; if the
	 * second has no account number it is 0. An empty selection also gives 0.
	 */
	public int getCanAllAffirm() {
		Object[] vos = getBillTable().getSelectedObjects();
		int f = 0;
		for (int i = 0; i < vos.length; ++i) {
			CorporationVO vo = (CorporationVO) vos[i];
			if ((vo.getBillstatus().shortValue() != Billstatus.UNBACK
					.getShort().shortValue())
					|| (vo.getAccount_corp_no() == null)) {
				f = 0;
				break;
			}
			++f;
		}

		return f;
	}

	public int getCanAllSubmit() {
		return getSubmitCorpNum();
	}

	public int getCanAffirmCorpNum() {
		return this.corporation.getCanAffirmCorpNum(getClientENV().getPk_org());
	}

	/**
	 * Built when the instance is created from the superclass's filtered button keys plus Submit,
	 * Confirm and AlterSubmit.
	 */
	String[] filterCardButton = (String[]) ArrayUtils.addAll(
			super.getFilterCardButton(), new String[] { "Submit", "Confirm",
					"AlterSubmit" });

	@Override
	protected String[] getFilterCardButton() {
		return this.filterCardButton;
	}

	/**
	 * 加载单据模板
	 */
	@Override
	public BillDef getBillDef() {
		// Loaded lazily once: template XML from simpleBusiness is parsed with XStream.
		// setFieldDefToMap is then called on each field source, so that getFieldDef lookups such
		// as those in validate can find fields by name.
		if (billDef == null) {
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			String xml = simpleBusiness.getBillDef(getBillDefName(),
					getBusinesstype(), getClientENV().getPk_org());
			billDef = (BillDef) xs.fromXML(new StringReader(xml));
			for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
		}
		return billDef;
	}

	public void onBackUnSubmit() {
		CorporationVO vo = (CorporationVO) getBillObject();
		String code = vo.getBusiness_apply_no();
		JTextField field = new JTextField();
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200, 25));
		panel.add(field);
		if (JOptionPane.showConfirmDialog(this, panel, "请确认客户端业务申请编号", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)
			return;
		// Asks again while the field is empty; cancelling at any prompt aborts without changes.
		while (field.getText().equals("")) {
			show_MSG_DLG("请确认客户端业务申请编号!");
			if (JOptionPane.showConfirmDialog(this, panel, "请确认客户端业务申请编号",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)
				return;
		}
		// Only an exact match with the record's business apply number lets backUnSubmit run.
		if (!field.getText().equals(code)) {
			show_MSG_DLG("请确认客户端业务申请编号不一致,请修改!");
			return;
		}
		vo = corporation.backUnSubmit(vo);
		onQuery();
	}

	/**
	 * 单位回退
	 */
	public void onBack() {
		if (show_YESNO_DLG("确定回退确认?") != JOptionPane.YES_OPTION)
			return;
		// Same card and list handling as onAffirm, calling back on the service instead of affirm.
		if (isIscard()) {
			CorporationVO vo = (CorporationVO) getBillObject();
			vo = corporation.back(vo);
			refreshBillObject(vo);
		} else {
			Object[] vos = getBillTable().getSelectedObjects();
			for (int i = 0; i < vos.length; ++i) {
				CorporationVO vo = (CorporationVO) vos[i];
				vo = corporation.back(vo);
			}
			onQuery();
		}
	}
}
