/*
 * Maintains business-type setting records for the login organization's group and lets the user
 * save blank templates from a selected row to disk. The row's pk_type is looked up in idArray to
 * get a template id and display name. For an import template, the id selects a title from an XML
 * config and the bytes come from the templateDownload service. For a reply template, a text header
 * is built from the service's input fields. Id "48" takes its own path, writing three workbook
 * files into one chosen folder. Each successful save stores the parent folder as the next default
 * export directory.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.xml.XMLUtils;
import gbu.vo.foundation.BusinessException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.TemplateDownload;
import nc.vo.eprk.Billstatus_setVO;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TemplateDownloadUI extends BaseManagerUI {
	/**
	 * Service behind every lookup here (group plan, group org, input fields, template bytes); it
	 * must be set before any of these methods run.
	 */
	public TemplateDownload templateDownload;

	@Override
	public Object newFormObject() {
		Billstatus_setVO vo = new Billstatus_setVO();
		// A new record starts with the group's plan and the current organization.
		vo.setPk_plan(templateDownload.getGroupPlanRef());
		vo.setPk_org(getClientENV().getCurOrg());
		return vo;
	}

	public String getInitWhere() {
		StringBuilder sb = new StringBuilder();
		// Both conditions use the group org of the login org; pk_type is limited to
		// BusinesstypeRefVO rows whose pk_orgs holds that org in brackets, so org G1 matches a
		// pk_orgs value containing "[G1]".
		sb.append(" vo.pk_org = '")
				.append(templateDownload.getGroup_org(this.getClientENV().getPk_org()))
				.append("' and ")
				.append("vo.pk_type in ( ")
				.append("select rvo.pk from BusinesstypeRefVO rvo where rvo.pk_orgs like '%[")
				.append(templateDownload.getGroup_org(this.getClientENV().getPk_org()))
				.append("]%' )");
		return sb.toString();
	}

	public void setFieldState() {
		UIRefPane ref = (UIRefPane) this.getBillForm().getFormComponent(
				"pk_plan");
		// The form may not contain a pk_plan component, so the plan reference is filtered by the
		// group org only when it exists.
		if (null != ref) {
			ref.getRefModel().addWherePart(
					" pk_org='"
							+ templateDownload.getGroup_org(this.getClientENV()
									.getPk_org()) + "'");
		}
	}

	public String[] getKeyFields() {
		return new String[] { "pk_type" };
	}

	/**
	 * Each row holds a business type code, a template id and a display name; getId and getName
	 * scan it in order and take the first match, so "ContrList" gives id "29".
	 */
	private String[][] idArray = { { "PersoninfoAlter", "1", "员工一般信息变更" },
			{ "Person", "3", "新增人员" },
			{ "IdentifyinfoAlter", "4", "员工关键信息变更" },
			{ "BeneficiaryAlter", "5", "身故受益人信息变更" },
			{ "CorpContr", "6", "公共账户缴费" },
			{ "InnerMove", "7", "人员内部调动" },
			{ "PersonOut", "8", "人员转出" },
			{ "PaySpecial", "9", "特殊缴费" },
			{ "RamDraw", "10", "退休、出国、期领改趸领申请" },
			{ "Keep", "13", "人员保留" },
			{ "KeepReturn", "14", "保留人员回原计划" },
			{ "FreezeThaw", "15", "员工续期冻结、解冻" },
			{ "PersonIn", "16", "人员转入" },
			{ "KeepContr", "17", "保留账户缴费" },
			{ "ContrList", "29", "续期缴费" },
			{ "DeadDraw", "19", "死亡领取" },
			{ "Corporation", "2", "机构信息" },
			{ "RetireManyDraw", "33", "退休领取" },
			{ "Pay", "26", "支付领取" },
			{ "PayMonths", "48", "待遇支付" },
			{ "TransferAlter", "45", "转账信息变更" },
			{ "BasePayEdit", "56", "支付信息修改" }

	};

	/**
	 * Read through ConfigFactory; it must contain ui elements with id and title attributes.
	 */
	private static final String CONFIG_FILE = "input/file_up_UI_config.xml";

	public void onBillDownload() {
		Object[] vos = this.getBillTable().getSelectedObjects();

		// Only the first selected row is used.
		Billstatus_setVO vo = (Billstatus_setVO) vos[0];

		String businessType = vo.getPk_type();
		// Id "48" belongs to PayMonths, which is sent to the multi-file export below.
		String id = this.getId(businessType);

		// 添加支付的单独导出的excel的功能
		if (id.equals("48")) {
			this.exportPayMonthsTemplet();
			return;
		}

		// 选择保存的文件的路径
		JFileChooser jFileChooser = new JFileChooser();
		// The title is read before any dialog, so an unconfigured id throws BusinessException
		// without prompting; it also gives the default name, title plus ".xls", in the last export
		// directory.
		String title = this.getTitleByReadeConfigFile(id);
		jFileChooser.setSelectedFile(new File(
				this.getClientENV().getUserExportDir(), title + ".xls"));
		// Cancel, no selection or a blank path all end the action with nothing written.
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
			return;
		}
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}

		String dest_path = jFileChooser.getSelectedFile().getPath();
		if (StringUtils.isBlank(dest_path) == true) {
			return;
		}

		// 获取模板的标题行
		String[] fields = this.templateDownload.getInputFields(id,
				businessType);

		String strHead = StringUtils.join(fields, ",");
		try {
			File fs = new File(dest_path);
			// Any answer other than yes leaves the existing file untouched.
			if (fs.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, "文件已存在，是否覆盖？",
						"请注意！", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION
						|| subResult == JOptionPane.YES_OPTION) {
					;
				} else {
					return;
				}
			}
			// The finally block closes the stream even when fetching or writing the bytes fails.
			FileOutputStream fos = new FileOutputStream(fs);
			try {
				fos.write(this.templateDownload.getTemplateByte(title, id,
						businessType));
				fos.flush();
			} finally {
				fos.close();
			}
			this.show_MSG_DLG("模板保存成功!");
			this.getClientENV().setUserExportDir(fs.getParentFile());
		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("保存模板时发生异常!");
		}
	}

	public void onReplyDownload() {
		// 选择保存的文件的路径
		JFileChooser jFileChooser = new JFileChooser();

		Object[] vos = this.getBillTable().getSelectedObjects();
		Billstatus_setVO vo = (Billstatus_setVO) vos[0];

		String businessType = vo.getPk_type();

		// The default name is the display name from idArray followed by the reply suffix and
		// ".txt".
		String title = this.getName(businessType);
		jFileChooser.setSelectedFile(new File(this.getClientENV()
				.getUserExportDir(), title + "反馈.txt"));
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {
			return;
		}
		if (jFileChooser.getSelectedFile() == null) {
			return;
		}

		String dest_path = jFileChooser.getSelectedFile().getPath();
		if (StringUtils.isBlank(dest_path) == true) {
			return;
		}

		StringBuffer writeStr = new StringBuffer();

		// Only Corporation uses a different label for the first header column.
		if (!businessType.equals("Corporation")) {
			writeStr.append("<业务申请编号>,").append("<成功或失败>").append("\r\n");
		} else {
			writeStr.append("<客户端业务申请编号>,").append("<成功或失败>").append("\r\n");
		}

		// 获取模板的标题行
		String[] fields = this.templateDownload.getInputFields(businessType);
		// The field line is appended as a second line only when the service returns at least one
		// field.
		if (null != fields && fields.length > 0) {
			writeStr.append(StringUtils.join(fields, ","));
		}
		try {
			File fs = new File(dest_path);
			// This path asks no overwrite question, so an existing file is replaced.
			FileOutputStream fos = new FileOutputStream(fs);
			try {
				// The text is encoded with the JVM's default charset.
				fos.write(writeStr.toString().getBytes());
				fos.flush();
			} finally {
				fos.close();
			}
			this.show_MSG_DLG("模板保存成功!");
			this.getClientENV().setUserExportDir(fs.getParentFile());
		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("保存模板时发生异常!");
		}
	}

	/**
	 * 根据业务类型获取模板ID
	 * 
	 * @param businessType
	 * @return
	 */
	private String getId(String businessType) {
		// Stays null when no row matches.
		String id = null;
		for (int i = 0; i < idArray.length; i++) {
			if (idArray[i][0].equals(businessType)) {
				id = idArray[i][1];
				break;
			}
		}
		return id;
	}

	/**
	 * 根据业务类型获取模板标题
	 * 
	 * @param businessType
	 * @return
	 */
	private String getName(String businessType) {
		String name = null;
		for (int i = 0; i < idArray.length; i++) {
			if (idArray[i][0].equals(businessType)) {
				name = idArray[i][2];
				break;
			}
		}
		return name;
	}

	/**
	 * 隐藏卡片面板
	 */
	public void onCard() {
		// The empty body replaces the inherited card action with nothing.
		return;
	}

	/**
	 * 从配置文件中获取模板标题
	 * 
	 * @param inputId
	 * @return
	 */
	private String getTitleByReadeConfigFile(String inputId) {

		Document doc = null;

		String title = null;
		NodeList list = null;
		Element element = null;
		boolean flag = true;
		try {
			// The config is parsed on every call, and a parse or read error is rethrown as
			// BusinessException with the same message.
			doc = XMLUtils.getDocumentBuilder().parse(
					ConfigFactory.getInputStream(CONFIG_FILE));
		} catch (Exception e) {
			throw new BusinessException(e.getMessage());
		}

		list = doc.getElementsByTagName("ui");
		// The first ui element whose id equals inputId wins; if none matches, flag stays true and
		// the method throws.
		for (int i = 0; i < list.getLength(); i++) {
			element = (Element) list.item(i);
			if (inputId.equals(element.getAttribute("id"))) {
				flag = false;
				title = element.getAttribute("title");
				break;
			}
		}

		if (flag) {
			throw new BusinessException("功能节点注册或配置失败");
		}
		return title;
	}

	/**
	 * 导出待遇支付的EXCEL的模板
	 */
	private void exportPayMonthsTemplet() {
		// 选择保存的文件的路径
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(this.getClientENV()
				.getUserExportDir());
		// The default name has no extension because the chosen path is used as a folder.
		jFileChooser.setSelectedFile(new File(jFileChooser
				.getCurrentDirectory(), "待遇支付"));

		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION) {

			return;
		}
		if (jFileChooser.getSelectedFile() == null)
			return;
		String dest_path = jFileChooser.getSelectedFile().getPath();
		if (StringUtils.isBlank(dest_path) == true)

			return;
		try {

			File fs = new File(dest_path);

			// An existing path needs confirmation; otherwise mkdirs creates the path as a folder
			// to hold the three files.
			if (fs.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this,
						"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION
						|| subResult == JOptionPane.YES_OPTION) {
				} else
					return;
			} else {
				fs.mkdirs();
			}
			String id = "48";
			List outStreamList = getDownloadPayMonthsTempletOsList(dest_path,
					id);

			if (null != outStreamList && outStreamList.size() > 0) {
				for (int i = 0; i < outStreamList.size(); i++) {
					Map map = (Map) outStreamList.get(i);
					// Only entries with both a file and bytes are written.
					if (map.get("file") != null && map.get("bytes") != null) {
						File f = (File) map.get("file");
						byte[] bytes = (byte[]) map.get("bytes");
						FileOutputStream fos = new FileOutputStream(f);
						try {
							fos.write(bytes);
							fos.flush();
						} finally {
							fos.close();
						}
					}
				}
				// The message and the directory update happen only if at least one file was kept;
				// if every file was declined, nothing is shown.
				this.show_MSG_DLG("模板保存成功!");
				this.getClientENV().setUserExportDir(fs.getParentFile());
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("保存模板时发生异常!");
		}
	}

	/**
	 * 获取待遇支付的EXCEL文件及其内容
	 * 
	 * @param dest_path
	 * @param id
	 * @return
	 */
	private List getDownloadPayMonthsTempletOsList(String dest_path, String id) {
		List list = new ArrayList();

		String title1 = "待遇支付";
		boolean cansave1 = true;
		// The first template passes true and the other two pass false, each with its own path key.
		// The bytes are fetched before the overwrite question, so the service is called even for
		// files the user declines.
		byte[] bt1 = templateDownload.getPayMonthsTemplateByte(title1, id,
				"path1", "PayMonths", true);
		// A dest_path of "out" gives "out" + separator + title1 + ".xls".
		File fs1 = new File(dest_path + File.separator + title1 + ".xls");
		if (fs1.exists()) {
			int subResult = JOptionPane.showConfirmDialog(this, title1
					+ "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
			if (subResult == JOptionPane.YES_OPTION
					|| subResult == JOptionPane.YES_OPTION) {
			} else {
				// A declined file is left out of the list, so the existing file stays as it is.
				cansave1 = false;
			}
		}
		if (cansave1) {
			Map map = new HashMap();
			map.put("file", fs1);
			map.put("bytes", bt1);
			list.add(map);
		}

		String title2 = "待遇支付受益人信息";
		boolean cansave2 = true;
		byte[] bt2 = templateDownload.getPayMonthsTemplateByte(title2, id,
				"path3", "PayMonths", false);
		File fs2 = new File(dest_path + File.separator + title2 + ".xls");
		if (fs2.exists()) {
			int subResult = JOptionPane.showConfirmDialog(this, title2
					+ "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
			if (subResult == JOptionPane.YES_OPTION
					|| subResult == JOptionPane.YES_OPTION) {
			} else {
				cansave2 = false;
			}
		}
		if (cansave2) {
			Map map = new HashMap();
			map.put("file", fs2);
			map.put("bytes", bt2);
			list.add(map);
		}

		String title3 = "待遇支付领取规则";
		boolean cansave3 = true;
		byte[] bt3 = templateDownload.getPayMonthsTemplateByte(title3, id,
				"path4", "PayMonths", false);
		File fs3 = new File(dest_path + File.separator + title3 + ".xls");
		if (fs3.exists()) {
			int subResult = JOptionPane.showConfirmDialog(this, title3
					+ "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
			if (subResult == JOptionPane.YES_OPTION
					|| subResult == JOptionPane.YES_OPTION) {
			} else {
				cansave3 = false;
			}
		}
		if (cansave3) {
			Map map = new HashMap();
			map.put("file", fs3);
			map.put("bytes", bt3);
			list.add(map);
		}
		return list;
	}
}
