/*
 * Builds the summary-export screen for PayBackVO master rows and their Beneficiary_draw_back_VO
 * child rows. The list shows only submitted records within the client's organization tree. onSum
 * sends the selected rows to the Pay service, which it reaches through the public pay field. It
 * asks for a target path via getDestPath and addSuffix, writes the returned bytes to that file,
 * and then re-runs the query.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.export.ExportFilter;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.base.ArraySet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.Pay;
import nc.vo.eprk.Beneficiary_draw_back_VO;
import nc.vo.eprk.PayBackVO;
import nc.vo.eprk.enumtype.Back_flag;

import org.apache.commons.lang.StringUtils;

public class PaySumUI extends BaseMasterDetailUI {
	public Pay pay;

	@Override
	public Object newFormObject() {
		// Gives each new master an empty child set, so callers always receive a non-null
		// beneficiary collection.
		PayBackVO vo = new PayBackVO();
		Set<Beneficiary_draw_back_VO> beneficiary_infoSet = new ArraySet();
		vo.setBeneficiary_infoset(beneficiary_infoSet);
		return vo;
	}

	@Override
	public String getInitWhere() {
		String pk_org = this.getClientENV().getPk_org();
		// Example: for client org "A" the clause becomes vo.back_flag ='<SUBMIT code>' and
		// vo.pk_org in (select ovo.pk_org from OrgSub ovo where ovo.root_org = 'A'), so submitted
		// rows of every organization listed under root A match.
		String condtion = " vo.back_flag ='";
		condtion += Back_flag.SUBMIT.getCode().toString() + "'";
		condtion += " and vo.pk_org in ( select ovo.pk_org from OrgSub ovo where ovo.root_org = '" + pk_org + "')";
		return condtion;
	}

	@Override
	public String[] getKeyFields() {
		return new String[] { "pk_org" };
	}

	@Override
	protected String[] getFilterListButton() {
		return new String[] { "Query", "Card", "Addline", "Deleteline", "Edit", "PayEdit", "Submit", "Back", "Return",
				"Import" };
	}

	@Override
	protected String[] getFilterCardButton() {
		// Holds the same names as the list view's set, except "Return".
		return new String[] { "Query", "Card", "Addline", "Deleteline", "Edit", "PayEdit", "Submit", "Back", "Import" };
	}

	@Override
	public Object newChildFormObject(Object obj, int index) {
		Beneficiary_draw_back_VO beneficiary_infoVO = new Beneficiary_draw_back_VO();
		// Links the new child row back to its parent master VO.
		beneficiary_infoVO.setPk_dead_draw((PayBackVO) obj);
		return beneficiary_infoVO;
	}

	@Override
	public BaseBusiness getBusinessProxy() {
		String businessName = "pay";
		try {
			// Reads the public field named by businessName through reflection, so the pay field
			// must stay public and keep that exact name. Any lookup failure surfaces as a
			// RuntimeException.
			return (BaseBusiness) this.getClass().getField(businessName).get(this);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void onSum() {
		OutputStream os = null;
		try {
			Object[] vos = this.getBillTable().getSelectedObjects();
			// With nothing selected no file is written, but the query below still runs.
			if (vos.length > 0) {
				String dest_path = this.getDestPath("xls");
				// Blank covers both results that stop the export: "" when the dialog is not
				// approved, and null when the user declines to overwrite. Either case returns
				// before the re-query.
				if (StringUtils.isBlank(dest_path)) {
					return;
				}
				File file = new File(dest_path);
				new HashMap<>();
				new ArrayList<>();
				// Only the file name, not the full path, is passed to the service along with the
				// selected rows.
				byte[] returnContent = pay.sum(file.getName(), vos);
				os = new FileOutputStream(file);
				os.write(returnContent);
				os.flush();
				os.close();
				this.show_MSG_DLG("文件下载成功!");
			}
			onQuery();
		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("文件下载时发生异常!");
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private String getDestPath(String type) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(ClientENV.getInstance().getUserExportDir());
		fileChooser.setFileFilter(new ExportFilter(type));
		int result = fileChooser.showSaveDialog(this);
		File file = fileChooser.getSelectedFile();
		// "" stays when no file is approved; null is set when an existing file is not to be
		// overwritten.
		String fPath = "";
		if ((file != null) && (result == JFileChooser.APPROVE_OPTION)) {
			File tFile = new File(addSuffix(file, type));
			if (tFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION) {
					fPath = tFile.getPath();
					// Also records the chosen file as the user's export location.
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

	private String addSuffix(File file, String type) {
		// Lowercases only for the comparison, so "SUM.XLS" is kept as is while "sum" becomes
		// "sum.xls".
		if (!file.getPath().toLowerCase().endsWith("." + type)) {
			return file.getPath() + "." + type;
		} else {
			return file.getPath();
		}
	}
}
