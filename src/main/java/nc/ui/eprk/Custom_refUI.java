/*
 * Custom reference definitions and their child data rows are edited on this screen. Each
 * definition carries three label strings that are used as headers for child table columns 0, 1 and
 * 2 (code, name, memo). Those headers are refreshed in two places: the list-selection listener
 * installed in init, and setFieldState on the form. validate rejects any two labels that are equal
 * and non-blank. The list is limited to the group org.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.itf.eprk.Custom_ref;
import nc.vo.eprk.Custom_refVO;
import nc.vo.eprk.Custom_refdataVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;

import org.apache.commons.lang.StringUtils;

/**
 * Editing mode and its master/detail behaviour come from BaseMasterDetailUI. This class supplies
 * the defaults, the label validation and the child column headers.
 */
public class Custom_refUI extends BaseMasterDetailUI {

	/**
	 * 功能描述：自定义参照
	 */
	public Custom_ref custom_ref;

	/*
	 * 功能描述：新建时vo赋初值
	 */
	@Override
	public Object newFormObject() {
		Custom_refVO vo = new Custom_refVO();
		// The default labels match the fallback headers used in init and setFieldState.
		vo.setPk_org(this.getClientENV().getPk_org());
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		vo.setName_label("名称");
		vo.setCode_label("编码");
		vo.setMemo_label("备注");
		// The child set starts empty so that rows can be added to a new definition.
		vo.setCustom_refdataset(new ArraySet<Custom_refdataVO>());
		return vo;
	}

	/*
	 * 功能描述：新建时 子级赋值
	 */
	@Override
	public Object newChildFormObject(Object parentFormObject, int childIndex) {
		Custom_refdataVO vo = new Custom_refdataVO();
		// Each child row points back to its parent definition.
		vo.setPk_custom_ref((Custom_refVO) parentFormObject);
		return vo;
	}

	/*
	 * 功能描述：UI初始化
	 */
	@Override
	public void init() {
		super.init();
		this.getBillTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// The listener acts only when something is selected, and it uses the first
				// selected object.
				if (e.getFirstIndex() >= 0 && Custom_refUI.this.getBillTable().getSelectedObjects().length > 0) {
					Custom_refVO vo = (Custom_refVO) Custom_refUI.this.getBillTable().getSelectedObjects()[0];
					// Only null falls back to the default header here; an empty string is shown as
					// it is.
					if (vo.get("code_label") != null) {
						Custom_refUI.this.getChildBillTable()[0].getTable().getColumnModel().getColumn(0).setHeaderValue(vo.get("code_label"));
						// updateUI refreshes the header so the new value set by setHeaderValue is
						// shown.
						Custom_refUI.this.getChildBillTable()[0].getTable().getTableHeader().updateUI();
					} else {
						Custom_refUI.this.getChildBillTable()[0].getTable().getColumnModel().getColumn(0).setHeaderValue("编码");
						Custom_refUI.this.getChildBillTable()[0].getTable().getTableHeader().updateUI();
					}

					if (vo.get("name_label") != null) {
						Custom_refUI.this.getChildBillTable()[0].getTable().getColumnModel().getColumn(1).setHeaderValue(vo.get("name_label"));
						Custom_refUI.this.getChildBillTable()[0].getTable().getTableHeader().updateUI();
					} else {
						Custom_refUI.this.getChildBillTable()[0].getTable().getColumnModel().getColumn(1).setHeaderValue("名称");
						Custom_refUI.this.getChildBillTable()[0].getTable().getTableHeader().updateUI();
					}

					if (vo.get("memo_label") != null) {
						Custom_refUI.this.getChildBillTable()[0].getTable().getColumnModel().getColumn(2).setHeaderValue(vo.get("memo_label"));
						Custom_refUI.this.getChildBillTable()[0].getTable().getTableHeader().updateUI();
					} else {
						Custom_refUI.this.getChildBillTable()[0].getTable().getColumnModel().getColumn(2).setHeaderValue("备注");
						Custom_refUI.this.getChildBillTable()[0].getTable().getTableHeader().updateUI();
					}
				}
			}
		});
	}

	/*
	 * 功能描述：自定义参照校验 对[参照编码显示]、[参照名称显示]、[参照备注显示]不能录入相同的值
	 */
	@Override
	public void validate() throws BusinessException {
		Custom_refVO vo = (Custom_refVO) this.getBillForm().getFormObject();
		boolean hasSame = false;
		// The label pairs are compared in turn, and the first equal pair stops the checks. Blank
		// labels are never compared. Example: code "A" and name "A" fail, while two blank labels
		// pass.
		if (StringUtils.isNotBlank(vo.getCode_label()) && StringUtils.isNotBlank(vo.getName_label()) && vo.getName_label().equals(vo.getCode_label())) {
			hasSame = true;
		}else if (StringUtils.isNotBlank(vo.getMemo_label()) && StringUtils.isNotBlank(vo.getName_label()) && vo.getName_label().equals(vo.getMemo_label())) {
			hasSame = true;
		} else if (StringUtils.isNotBlank(vo.getCode_label()) && StringUtils.isNotBlank(vo.getMemo_label()) && vo.getCode_label().equals(vo.getMemo_label())) {
			hasSame = true;
		}
		if (hasSame) {
			throw new BusinessException("[参照编码显示]、[参照名称显示]、[参照备注显示]不能录入相同的值！");
		}
	}
	
	/**
	 * 功能描述：字段值改变后无需处理
	 */
	@Override
	public void afterFieldChanger(String fieldName) {

	}

	/**
	 * 功能描述：按编码、名称、备注显示值设置子表列标题
	 */
	@Override
	public void setFieldState() {
		// Null or "" falls back to the default. Each header is set on both the form's child table
		// and getChildBillTable()[0].
		if (getBillForm().getValue("code_label") != null && !"".equals(getBillForm().getValue("code_label"))) {
			this.getBillForm().getChildBillTables()[0].getTable().getColumnModel().getColumn(0).setHeaderValue(getBillForm().getValue("code_label"));
			this.getBillForm().getChildBillTables()[0].getTable().getTableHeader().updateUI();
			getChildBillTable()[0].getTable().getColumnModel().getColumn(0).setHeaderValue(getBillForm().getValue("code_label"));
			getChildBillTable()[0].getTable().getTableHeader().updateUI();
		} else {
			this.getBillForm().getChildBillTables()[0].getTable().getColumnModel().getColumn(0).setHeaderValue("编码");
			this.getBillForm().getChildBillTables()[0].getTable().getTableHeader().updateUI();
			getChildBillTable()[0].getTable().getColumnModel().getColumn(0).setHeaderValue("编码");
			getChildBillTable()[0].getTable().getTableHeader().updateUI();
		}

		// Column 1 follows the same rule, using name_label or "名称".
		if (getBillForm().getValue("name_label") != null && !"".equals(getBillForm().getValue("name_label"))) {
			this.getBillForm().getChildBillTables()[0].getTable().getColumnModel().getColumn(1).setHeaderValue(getBillForm().getValue("name_label"));
			this.getBillForm().getChildBillTables()[0].getTable().getTableHeader().updateUI();
			getChildBillTable()[0].getTable().getColumnModel().getColumn(1).setHeaderValue(getBillForm().getValue("name_label"));
			getChildBillTable()[0].getTable().getTableHeader().updateUI();
		} else {
			this.getBillForm().getChildBillTables()[0].getTable().getColumnModel().getColumn(1).setHeaderValue("名称");
			this.getBillForm().getChildBillTables()[0].getTable().getTableHeader().updateUI();
			getChildBillTable()[0].getTable().getColumnModel().getColumn(1).setHeaderValue("名称");
			getChildBillTable()[0].getTable().getTableHeader().updateUI();
		}
		// Column 2 follows the same rule, using memo_label or "备注".
		if (getBillForm().getValue("memo_label") != null && !"".equals(getBillForm().getValue("memo_label"))) {
			this.getBillForm().getChildBillTables()[0].getTable().getColumnModel().getColumn(2).setHeaderValue(getBillForm().getValue("memo_label"));
			this.getBillForm().getChildBillTables()[0].getTable().getTableHeader().updateUI();
			getChildBillTable()[0].getTable().getColumnModel().getColumn(2).setHeaderValue(getBillForm().getValue("memo_label"));
			getChildBillTable()[0].getTable().getTableHeader().updateUI();
		} else {
			this.getBillForm().getChildBillTables()[0].getTable().getColumnModel().getColumn(2).setHeaderValue("备注");
			this.getBillForm().getChildBillTables()[0].getTable().getTableHeader().updateUI();
			getChildBillTable()[0].getTable().getColumnModel().getColumn(2).setHeaderValue("备注");
			getChildBillTable()[0].getTable().getTableHeader().updateUI();
		}

	}

	/*
	 * 功能描述：初始化查询条件
	 */
	@Override
	public String getInitWhere() {
		// The list shows only group_org records, and new records take getPk_org() as their org.
		return " pk_org = '" + this.getClientENV().getValue("group_org") + "'";
	}
}
