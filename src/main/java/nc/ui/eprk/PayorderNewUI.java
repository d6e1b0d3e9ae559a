/*
 * Maintains payment-order bills: it configures the bill form, lists bills for the client's
 * organisation tree, downloads a bill's attachment and confirms a payment. `init` limits the
 * organisation reference on the query panel and wires two attachment panes, `filename` and
 * `affirm_filename`, to the `eprk_payorder` table. `getBillForm` builds the form model once, with
 * matching converters for those two fields. `onDownload` and `onAffirm` read the current bill
 * object and call the `payorder` proxy, then requery so the list shows the server's result.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.FileChooserPane;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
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
import java.math.BigDecimal;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nc.itf.eprk.Payorder;
import nc.vo.eprk.PayorderVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/**
 * 缴费通知单
 * 
 */
public class PayorderNewUI extends BaseManagerUI {

	private static final long serialVersionUID = -7239390569969261364L;
	/**
	 * Business proxy returned by `getBusinessProxy` and called by `onDownload` and `onAffirm`; it
	 * is public and not assigned in this class, so it must be set before those actions run.
	 */
	public Payorder payorder;

	@Override
	public BaseBusiness getBusinessProxy() {
		return payorder;
	}

	public void init() {
		super.init();
			UIRefPane con_pk_org=(UIRefPane) getQueryCardPanel().getFieldJComponent("pk_org");
			// Uses an Oracle `start with ... connect by prior` query over `sm_org.parent_pk`, so
			// the reference lists the client's own organisation plus every descendant.
			con_pk_org.getRefModel().addWherePart("pk_org in " +
					"(select pk_org from sm_org t start with t.pk_org = '"+getClientENV().getPk_org()+"' connect by prior t.pk_org = t.parent_pk)");
			
			/**
			 * 单据的附件设置
			 */
			BlobRefPane filename = (BlobRefPane) this.getBillForm().getFormComponent("filename");
			filename.setTable_name("eprk_payorder");//需要上传附件的表名
			filename.setBlob_fieldName("null");//附件blob字段，这里为null即可
			filename.setPk_fieldName("pk_payorder");//表的主键字段
			filename.setFile_path("filepath");//文件路径字段
			
			/**
			 * 确认按钮附件设置
			 */
			BlobRefPane affirm_filename = (BlobRefPane) this.getBillForm().getFormComponent("affirm_filename");
			affirm_filename.setTable_name("eprk_payorder");//需要上传附件的表名
			affirm_filename.setBlob_fieldName("null");//附件blob字段，这里为null即可
			affirm_filename.setPk_fieldName("pk_payorder");//表的主键字段
			affirm_filename.setFile_path("affirm_filepath");//文件路径字段
	}
	
	@Override
	public BillForm getBillForm() {
		// Lazily built and cached in `billForm`, so converters and the validator are registered
		// only on the first call.
		if (billForm == null) {
			FieldDefSource fds = this.getBillDef().getFieldDefSources()[0];// 主表
			FormDef formDef = this.getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject) this.newFormObject();
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			// 字段转换
			formModel.registerPropertyConverter("filename", new Pub_blobRefVOToStringConverter(formModel, "filenamebytes"), 
					new ToPub_blobRefVOConverter(formModel,"eprk_payorder","pk_payorder","null"));
			formModel.registerPropertyConverter("affirm_filename", new Pub_blobRefVOToStringConverter(formModel, "affirm_filenamebytes"), 
					new ToPub_blobRefVOConverter(formModel,"eprk_payorder","pk_payorder","null"));
			
			BillRuleSource billRuleSource = this.createRulesSource();
			
			// The rule source is given the main-table field definitions before the validator is
			// created around it.
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			
			this.billForm = new BillForm(formDef, fds, formModel, this);// 主单据表体
		}
		return billForm;
	}

	public String getInitWhere() {
		// Only `pay_status` values '1', '2' and '3' are listed; the filter is ANDed onto the
		// organisation condition below.
		String iniWhere = "vo.pay_status in ('1','2','3')";
		return "vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '"
				+ getClientENV().getPk_org() + "')" + " and " + iniWhere;
	}
	@Override
	public Object newFormObject() {
		return new PayorderVO();
	}

	//下载
	public void onDownload() {
		// Defaults the save dialog to the user's export directory and the bill's `filename`. It
		// returns without writing on cancel, on no selection, or when overwrite is declined. It
		// writes the bytes from `payorder.download` and closes the stream in `finally`. Any
		// exception is rethrown wrapped in a `RuntimeException`.
		try {
			PayorderVO vo = (PayorderVO) getBillObject();
			String fileName=vo.getFilename();
			JFileChooser jFileChooser = new JFileChooser();
			jFileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
			jFileChooser.setSelectedFile(new File(jFileChooser.getCurrentDirectory(), fileName));
			if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
				return;
			if (jFileChooser.getSelectedFile() == null)
				return;
			// The export directory is remembered before the overwrite prompt, so it changes even
			// when the user then declines to overwrite.
			ClientENV.getInstance().setUserExportDir(jFileChooser.getSelectedFile().getParentFile());
			File file = jFileChooser.getSelectedFile();
			if (file.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, fileName+"文件已存在,是否覆盖?", 
						"请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult != JOptionPane.YES_OPTION)
					return;
			}
			byte[] bytes=payorder.download(vo);
			OutputStream fileos = new FileOutputStream(file);
			try {
				fileos.write(bytes);
			} finally {
				fileos.close();
			}
			show_MSG_DLG("下载成功！");
			onQuery();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * A yes/no prompt comes first; only after that is the 3x2 dialog for amount, date and
	 * attachment built.
	 */
	public void onAffirm() {
		int subResult = JOptionPane.showConfirmDialog(this, "您是否确认此笔缴费?", 
				"请注意!", JOptionPane.YES_NO_OPTION);
		if (subResult != JOptionPane.YES_OPTION)
			return;
		
		try {
			PayorderVO vo = (PayorderVO) getBillObject();
			
			JLabel cash_label = new JLabel("缴费金额*");
			JLabel date_label = new JLabel("缴费日期*");
			JLabel file_label = new JLabel("附件*");

			UITextField cash_field = new UITextField();
			// `getMaxLength(18, 2)` gives `getAllLength(16, 2)`: 16 % 3 = 1, so n = 5, and the
			// result is 5 + 2 + 2 + 16 = 25.
			cash_field.setMaxLength(getMaxLength(18, 2));
			cash_field.setTextType("BigDecimal");
			cash_field.setNumPoint(2);
			cash_field.setMinValue(BigDecimal.ZERO);

			UIRefPane ref_date = new UIRefPane();
			ref_date.setReturnCode(false);//参照值类型设置(true为编码，false为名称)
			ref_date.setRefInputType(1);//参照输入设置
			ref_date.setRefNodeName("日历");//参照名称,按参照名称来

			FileChooserPane filePane = new FileChooserPane();
			filePane.setOpaque(false);
			filePane.setPreferredSize(new Dimension(200, 25));

			final JPanel panel = new JPanel(new GridLayout(3, 2));
			panel.add(cash_label);
			panel.add(cash_field);
			panel.add(date_label);
			panel.add(ref_date);
			panel.add(file_label);
			panel.add(filePane);
			boolean flag = false;
			BigDecimal cash = null;
			String cash_date = null;
			File file = null;
			// The same panel is reshown on each pass, so entered values survive a failed check.
			// Cancel or close leaves the bill untouched. All missing-field messages are gathered
			// into one dialog. A missing or nonexistent file also clears the file pane.
			while (!flag) {
				int option = JOptionPane.showConfirmDialog(this, panel, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
				if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
					return;
				}
				StringBuffer mess = new StringBuffer();
				cash = (BigDecimal) cash_field.getValue();
				if (cash == null) {
					mess.append("缴费金额不能为空！\n");
				}
				cash_date = ref_date.getText();
				if (StringUtils.isBlank(cash_date)) {
					mess.append("缴费日期不能为空!\n");
				}
				file = filePane.getSelectedFile();
				if (file == null || !file.exists()) {
					mess.append("附件不能为空！\n");
					filePane.clear();
				}
				if (mess.toString().trim().length() != 0) {
					this.show_MSG_DLG(mess.toString());
				} else {
					flag = true;
				}
			}

			// The loop only ends by returning or by setting `flag`, so this branch always runs
			// once reached.
			if (flag) {
				InputStream fileis = new FileInputStream(file);
				byte[] bytes = new byte[fileis.available()];
				fileis.read(bytes);
				fileis.close();
				// Amount, date text and the attachment's file name go on the VO, while the file
				// contents go separately to `payorder.affirm`.
				vo.setCash(cash);
				vo.setCash_date(cash_date);
				vo.setAffirm_filename(file.getName());
				payorder.affirm(vo, bytes);
				onQuery();
			}
		} catch (BusinessException e) {
			throw new BusinessException(e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}
	private int getMaxLength(int maxLength, int digit) {
		return getAllLength(maxLength - digit, digit);
	}
	
	/**
	 * `n` equals the number of three-digit group boundaries in the integer part: 6 digits give 1
	 * and 7 give 2. Integer parts of three or fewer digits instead use n = 2, for example 3 digits
	 * with 2 decimals gives 7.
	 */
	private int getAllLength(int integer, int fraction) {
		int n = 2;
		if (integer > 3) {
			n = integer % 3 == 0 ? (integer / 3 - 1) : integer / 3;
			return n + 2 + fraction + integer;
		} else
			return n + integer + fraction;
	}
	
}
